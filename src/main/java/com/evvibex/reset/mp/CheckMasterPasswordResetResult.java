/*
 * Holds the outcome of a master password reset check, built through its two factory methods: a
 * failure carries an error code, while a success leaves errorCode null, so getError returns null
 * in that case.
 */
package com.evvibex.reset.mp;

public class CheckMasterPasswordResetResult {
    String errorCode;
    boolean success;

    public static CheckMasterPasswordResetResult createFailureResult(String errorCode) {
        CheckMasterPasswordResetResult result = new CheckMasterPasswordResetResult();
        result.success = false;
        result.errorCode = errorCode;
        return result;
    }

    public static CheckMasterPasswordResetResult createSuccessResult() {
        CheckMasterPasswordResetResult result = new CheckMasterPasswordResetResult();
        result.success = true;
        return result;
    }

    public String getError() {
        return errorCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
