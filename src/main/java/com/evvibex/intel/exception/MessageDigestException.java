/*
 * Checked exception that wraps a detail message and the underlying cause.
 */
package com.evvibex.intel.exception;

public class MessageDigestException extends Exception {
    public MessageDigestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
