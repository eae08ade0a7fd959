/*
 * Represents a session-authentication reply carrying an OAuth transaction id and risk info, with
 * factories that build success or failure instances locally. Success state lives in the inherited
 * responseResult, which setSucceeded creates on demand.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionAuthResponse extends IdApiResponse {

	@SerializedName("oAuthTransId")
    @Expose
    protected String oAuthTransId;

    @SerializedName("riskAnalysisInfo")
    @Expose
    protected RiskAnalysisInfo riskAnalysisInfo;

    public SessionAuthResponse() {
        super();
    }

    public SessionAuthResponse(String errorCode) {
        super(errorCode);
    }

    public static SessionAuthResponse createFailedResponse(String remoteErrorCode) {
        return new SessionAuthResponse(remoteErrorCode);
    }

    /**
     * Builds a success response without a server reply; setSucceeded creates the result block
     * before the id is stored.
     */
    public static SessionAuthResponse createSuccessResponse(String oAuthTransId) {
        SessionAuthResponse sessionAuthResponse = new SessionAuthResponse();
        sessionAuthResponse.setSucceeded(true);
        sessionAuthResponse.oAuthTransId = oAuthTransId;
        return sessionAuthResponse;
    }

    @Override
    public String getErrorCode() {
        // Returns an empty string rather than null when no result block exists, so callers can
        // compare codes without a null check.
        return responseResult != null ? responseResult.getErrorCode() : "";
    }

    public String getOAuthTransId() {
        return oAuthTransId;
    }

    public void setSucceeded(boolean succeeded) {
        if (responseResult == null) {
            responseResult = new ResponseResultV2();
        }
        responseResult.setSucceeded(succeeded);
    }

    @Override
    public boolean succeeded() {
        // Treats a missing result block as failure.
        return responseResult != null ? responseResult.succeeded() : false;
    }

}
