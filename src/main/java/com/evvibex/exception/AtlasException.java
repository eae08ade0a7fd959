/*
 * Checked exception that wraps an underlying failure with a message.
 */
package com.evvibex.exception;

public class AtlasException extends Exception {

    public AtlasException(String cause, Throwable throwable) {
        super(cause, throwable);
    }
}
