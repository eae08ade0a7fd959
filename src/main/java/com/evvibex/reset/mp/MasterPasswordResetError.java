/*
 * Maps master password reset error code strings to enum constants and back, with UNKNOWN_ERROR as
 * the fallback for any unrecognised code.
 */
package com.evvibex.reset.mp;

/**
 * Master Password Reset Error Enum
 */
public enum MasterPasswordResetError {
    EMAIL_NOT_EXIST("E8000"),
    DEVICE_NOT_TRUSTED("E8001"),
    INSUFFICIENT_FACTORS("E8002"),
    USER_DISABLED("E8004"),
    TOO_MANY_ATTEMPTS("E8008"),
    AUTHENTICATION_FAILED("E3002"),
    INVALID_PARAMETERS("E1000"),
    FACTOR_TIMEOUT("E800"),
    UNKNOWN_ERROR("");

    private final String errorCode;
    private MasterPasswordResetError(String errorCode){
        this.errorCode = errorCode;
    }
    /**
     * The lookup scans the constants in declaration order and uses exact equals rather than prefix
     * matching. "E8000" returns EMAIL_NOT_EXIST, not FACTOR_TIMEOUT, and a null or unlisted code
     * returns UNKNOWN_ERROR.
     */
    public static MasterPasswordResetError getErrorFromErrorCode(String errcode){
        for (MasterPasswordResetError error : MasterPasswordResetError.values()){
            if (error.errorCode.equals(errcode))
                return error;
        }
        return UNKNOWN_ERROR;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
