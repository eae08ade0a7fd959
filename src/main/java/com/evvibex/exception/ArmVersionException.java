/*
 * Checked exception for a local blob whose version differs from the code's; one constructor builds
 * the message from both numbers.
 */
package com.evvibex.exception;

public class ArmVersionException extends Exception{

    public ArmVersionException(String detailMessage) {
        super(detailMessage);
    }

    public ArmVersionException(int blobVersion, int codeVersion) {
        super("current code version, " + codeVersion + " doesn't match the the blob local one, " + blobVersion);
    }
}
