/*
 * Unchecked exception that carries only a detail message supplied by the caller.
 */
package com.evvibex.intel.exception;

public class OtpSigningException extends RuntimeException {
    public OtpSigningException(String detailMessage) {
        super(detailMessage);
    }
}
