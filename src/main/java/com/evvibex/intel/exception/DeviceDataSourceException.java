/*
 * Throwable that wraps a descriptive message together with its underlying cause.
 */
package com.evvibex.intel.exception;

public class DeviceDataSourceException extends Throwable {
    public DeviceDataSourceException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
