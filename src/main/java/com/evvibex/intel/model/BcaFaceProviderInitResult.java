/*
 * Reports the outcome of starting the face provider. It is built by chaining with* calls on a new
 * instance, which starts as a failure with error code -1 and an empty message.
 */
package com.evvibex.intel.model;

import com.intel.bca.client.lib.BcaError;

/**
 * Result of the face provider initialization, with its error if it failed.
 */
public class BcaFaceProviderInitResult {

    boolean success = false;
    BcaError error = new BcaError(-1);
    String errorMessage = "";

    public BcaFaceProviderInitResult() {}

    public BcaError getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public BcaFaceProviderInitResult withBcaError(int bcaErrorCode, String errorMessage) {
        this.error = new BcaError(bcaErrorCode);
        this.success = false;
        this.errorMessage = errorMessage;
        return this;
    }

    public BcaFaceProviderInitResult withErrorMessage(String errorMessage) {
        // Keeps whatever BcaError was set earlier, so without withBcaError the code stays -1.
        this.success = false;
        this.errorMessage = errorMessage;
        return this;
    }

    public BcaFaceProviderInitResult withSuccess() {
        // Leaves any earlier error and message in place; only the flag changes.
        this.success = true;
        return this;
    }
}
