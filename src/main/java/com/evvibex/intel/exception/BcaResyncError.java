/*
 * Throwable that carries a resync token string given when it is created.
 */
package com.evvibex.intel.exception;

public class BcaResyncError extends Throwable {
    private final String bcaResyncToken;

    public BcaResyncError(String bcaResyncToken) {
        this.bcaResyncToken = bcaResyncToken;
    }
}
