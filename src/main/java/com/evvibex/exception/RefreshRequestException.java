/*
 * Checked exception that carries only a message for a failed refresh request.
 */
package com.evvibex.exception;

public class RefreshRequestException extends Exception {

    public RefreshRequestException(String detailMessage) {
        super(detailMessage);
    }

}
