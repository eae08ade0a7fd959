/*
 * Unchecked exception reporting a blob whose current version differs from the expected version.
 */
package com.evvibex.exception;

public class VersionException extends RuntimeException{

    public VersionException(int currentVersion, int expectedVersion) {
        super("Inconsistent versions on blob currentVersion " + currentVersion + " expected version " + expectedVersion);
    }
}
