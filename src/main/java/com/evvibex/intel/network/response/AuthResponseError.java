package com.evvibex.intel.network.response;

import unnamed.AuthenticationFactor;

/**
 * Fixed failed authentication response that reports its own error code, ERROR as the next factor
 * and false from succeeded, regardless of any other state.
 */
public class AuthResponseError extends SimpleAuthenticationResponse {
    private final String errorCode;
    /**
     * Returns a new empty YapNextStepData on each call, so callers always get a non-null object.
     */
    @Override
    public YapNextStepData getNextStepData() {
        return new YapNextStepData();
    }

    public AuthResponseError(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Answers from this class's own final field, not from any inherited error storage.
     */
    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public AuthenticationFactor getNextFactor() {
        return AuthenticationFactor.ERROR;
    }

    @Override
    public boolean succeeded() {
        return false;
    }
}
