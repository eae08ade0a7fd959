/*
 * Holds the token and result block shared by these JSON API replies, and answers the
 * AbstractIdApiResponse queries from that block. Each error setter creates the result object if it
 * is missing. A reply with no parsed result therefore reads as failed, with an empty code and
 * description.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YapResponse implements AbstractIdApiResponse {

    @Expose
    @SerializedName ("IdToken") protected String        idToken;
    @Expose
    @SerializedName ("ResponseResult") protected ResponseResultV1 responseResult;

    public YapResponse() {
    }

    public YapResponse(String errorCode) {
        this.withErrorCode(errorCode);
    }

    /**
     * Classifies a code by exact match against a fixed set, and any other code, including an empty
     * one, gives false. A null argument throws NullPointerException, because a switch on a null
     * String does.
     */
    public static boolean isServerError(String errorCode) {
        switch (errorCode) {
            case "TKA125":
            case "TKA126":
            case "OA-4999":
            case "E500":
            case "TK105":
            case "TK110":
                return true;
            default:
                return false;
        }
    }

    @Override
    public String getErrorCode() {
        return responseResult == null ? "" : responseResult.errorCode;
    }

    @Override
    public String getErrorDescription() {
        return responseResult == null ? "" : responseResult.errorDescription;
    }

    @Override
    public boolean succeeded() {
        return responseResult != null && responseResult.succeeded;
    }

    public String getIdToken() {
        return idToken;
    }

    public GenericResponseResult getResponseResult() {
        return responseResult;
    }

    /**
     * Creates the result block if it is absent and always clears the success flag, so recording a
     * code also marks the reply as failed.
     */
    @Override
    public void setErrorCode(String errorCode) {
        if (responseResult == null) {
            responseResult = new ResponseResultV1();
        }
        responseResult.succeeded = false;
        responseResult.errorCode = errorCode;
    }

    @Override
    public void setErrorDescription(String errorDescription) {
        if (responseResult == null) {
            responseResult = new ResponseResultV1();
        }
        responseResult.succeeded = false;
        responseResult.errorDescription = errorDescription;
    }

    /**
     * Has the same effect as setErrorCode but returns this for chaining, which the error
     * constructor relies on.
     */
    public YapResponse withErrorCode(String errorCode) {
        if (responseResult == null) {
            responseResult = new ResponseResultV1();
        }
        responseResult.succeeded = false;
        responseResult.errorCode = errorCode;
        return this;
    }
}
