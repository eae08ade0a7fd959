package com.evvibex.api.v0.exceptions;

/**
 * Raised when an action requires that the user is logged into an account already.
 */
public class AccountLoginRequiredException extends RuntimeException {

    public AccountLoginRequiredException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Unchecked, so callers need not declare it; this form has no message.
     */
    public AccountLoginRequiredException() {
        super();
    }
}
