/*
 * Checked exception that carries only a message about a local blob.
 */
package com.evvibex.exception;

public class LocalBlobException extends Exception {

    public LocalBlobException(String detailMessage) {
        super(detailMessage);
    }
}
