/*
 * Maps the V1 result block, with its error code, description and success flag, from JSON onto the
 * GenericResponseResult contract.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseResultV1 implements GenericResponseResult {

    @SerializedName("ErrorCode")
    @Expose
    protected String errorCode;

    @SerializedName("ErrorDescription")
    @Expose
    protected String errorDescription;

    @SerializedName("IsSuccess")
    @Expose
    protected Boolean succeeded;

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public void setSucceeded(Boolean succeeded) {
        this.succeeded = succeeded;
    }

    @Override
    public boolean succeeded() {
        // Unboxes the Boolean field, so a flag that is absent from the JSON and never set throws
        // NullPointerException here.
        return succeeded;
    }

}
