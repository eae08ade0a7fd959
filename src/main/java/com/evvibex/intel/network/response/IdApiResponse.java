/*
 * Base for ID API replies, in which a single ResponseResultV2 holds success, code and description.
 * The no-argument constructor leaves it null, as does parsing a reply without responseResult. In
 * that state the getters return null, succeeded returns false, and the setters create it on first
 * use.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdApiResponse implements AbstractIdApiResponse {
    @Expose
    @SerializedName("responseResult")
    protected ResponseResultV2 responseResult;

    public IdApiResponse() {
    }

    /**
     * Builds a failed result that carries the given code.
     */
    public IdApiResponse(String errorCode) {
        responseResult = new ResponseResultV2();
        responseResult.setErrorCode(errorCode);
        responseResult.setSucceeded(false);
    }

    @Override
    public String getErrorCode() {
        return responseResult != null ? responseResult.getErrorCode() : null;
    }

    @Override
    public String getErrorDescription() {
        return responseResult != null ? responseResult.getErrorDescription() : null;
    }

    public ResponseResultV2 getResponseResult() {
        return responseResult;
    }

    /**
     * Changes only the code; the succeeded flag stays as it was.
     */
    @Override
    public void setErrorCode(String errorCode) {
        if (responseResult == null) {
            responseResult = new ResponseResultV2();
        }
        responseResult.setErrorCode(errorCode);
    }

    @Override
    public void setErrorDescription(String errorDescription) {
        if (responseResult == null) {
            responseResult = new ResponseResultV2();
        }
        responseResult.setErrorDescription(errorDescription);
    }

    @Override
    public boolean succeeded() {
        return responseResult != null && responseResult.succeeded();
    }
}
