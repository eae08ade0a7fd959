/*
 * Gson data holder for a call's outcome: the error code, the error description and the success
 * flag, read through the GenericResponseResult methods.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result block with lower-camel-case JSON keys. ResponseResultV1 holds the same values under
 * capitalized keys.
 */
public class ResponseResultV2 implements GenericResponseResult {

    @SerializedName("errorCode")
    @Expose
    protected String errorCode;

    @SerializedName("errorDescription")
    @Expose
    protected String errorDescription;

    /**
     * The flag is boxed, so a response without isSuccess leaves it null rather than false.
     */
    @SerializedName("isSuccess")
    @Expose
    protected Boolean succeeded;

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * Accepts null, which succeeded() then reports as false.
     */
    @Override
    public void setSucceeded(Boolean succeeded) {
        this.succeeded = succeeded;
    }

    /**
     * An absent isSuccess reads as false.
     */
    @Override
    public boolean succeeded() {
        // The null check runs before the unboxing, so unboxing never meets null.
        return succeeded != null && succeeded;
    }
}
