/*
 * Throwable that keeps an error code and description in protected fields; getMessage() stays null
 * because neither value is passed to the superclass.
 */
package com.evvibex.intel.exception;

public class SessionAuthException extends Throwable {

    protected String errorCode;
    protected String errorDescription;

    public SessionAuthException(String errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }
}
