/*
 * An unchecked exception whose only constructor sets no message or cause.
 */
package com.evvibex.api.v0.exceptions;

public class UpdateRequiredException extends RuntimeException {

    public UpdateRequiredException() {
    }
}
