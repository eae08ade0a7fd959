/*
 * Throwable that carries only a message string, with no cause attached.
 */
package com.evvibex.intel.exception;

public class IliException extends Throwable {
    public IliException (String message){
        super(message);
    }
}
