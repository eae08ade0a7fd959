package com.evvibex.intel.event;

/**
 * This enum describes the reason as to why a user is being kicked out and forced to
 * re-authenticate.
 */
public enum KickedOutCause {

    /**
     * Each cause is a bare constant with no attached message or code.
     */
    MASTER_PASSWORD_CHANGED,

    SESSION_EXPIRED,

    SERVER_ERROR_CREDENTIALS,

    SERVER_ERROR_TRY_AGAIN,

    ERROR_UNKNOWN
}
