/*
 * Unchecked exception built from a message, alone or with a cause; the
 * UnsupportedEncodingException overload wins at compile time but behaves like the Throwable one.
 */
package com.evvibex.intel.exception;

import java.io.UnsupportedEncodingException;

public class SoftwareDeviceTokenException extends RuntimeException {

    public SoftwareDeviceTokenException(String message){
        super(message);
    }
    public SoftwareDeviceTokenException(String message, UnsupportedEncodingException e) {
        super(message,e);
    }

    public SoftwareDeviceTokenException(String s, Throwable e) {
        super(s,e);
    }
}
