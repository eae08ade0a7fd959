package com.evvibex.api.v0.exceptions;

/**
 * Raised when an action needs the master password in order to decrypt some data.
 */
public class MasterPasswordRequiredException extends Exception {

    /**
     * Checked, unlike the login exception; the message is always the same.
     */
    public MasterPasswordRequiredException() {
        super("This action requires to provide the Master Password in order to decrypt some data.");
    }
}
