/*
 * Authentication reply in the ID API format. Success and errors live in the inherited
 * responseResult, while email, next step, next step data and OOB devices sit inside the nested
 * riskAnalysisInfo. When that object is absent, getters fall back to null, ERROR or an empty list,
 * and setters create it on first write. noNextFactor tells callers whether the flow has reached
 * SUCCESS or NONE.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthenticationFactor;

public class IdApiAuthenticationResponse extends IdApiResponse implements AuthenticationResponse {

    @Expose
    @SerializedName("riskAnalysisInfo")
    protected RiskAnalysisInfo riskAnalysisInfo;
    @Expose
    @SerializedName("oAuthTransId")
    protected String oAuthTransId;
    @Expose
    @SerializedName("idToken")
    protected String idToken;
    @Expose
    @SerializedName("redirectUrl")
    protected String redirectUrl;
    @Expose
    @SerializedName("cloudKey")
    protected String cloudKey;
    @Expose
    @SerializedName("authCode")
    protected String authCode;

    public IdApiAuthenticationResponse() {
        super();
    }

    public IdApiAuthenticationResponse(String errorCode) {
        super(errorCode);
    }

    /**
     * super sets the code and marks the result failed, then the description is added to that same
     * result.
     */
    public IdApiAuthenticationResponse(String errorCode, String errorDescription) {
        super(errorCode);
        setErrorDescription(errorDescription);
    }

    @Override
    public String getAuthTransactionId() {
        return oAuthTransId;
    }

    @Override
    public String getCloudKey() {
        return cloudKey;
    }

    /**
     * Null when the reply had no riskAnalysisInfo.
     */
    @Override
    public String getEmail() {
        if (riskAnalysisInfo != null) {
            return riskAnalysisInfo.getEmail();
        }
        return null;
    }

    @Override
    public String getErrorCode() {
        return responseResult != null ? responseResult.getErrorCode() : null;
    }

    @Override
    public String getErrorDescription() {
        return responseResult != null ? responseResult.getErrorDescription() : null;
    }

    @Override
    public String getIdToken() {
        return idToken;
    }

    /**
     * Without riskAnalysisInfo the factor is ERROR; otherwise its nextStep integer goes through
     * AuthenticationFactor.fromStep.
     */
    @Override
    public AuthenticationFactor getNextFactor() {
        if (riskAnalysisInfo != null) {
            return AuthenticationFactor.fromStep(riskAnalysisInfo.nextStep);
        } else {
            return AuthenticationFactor.ERROR;
        }
    }

    @Override
    public GenericNexStepData getNextStepData() {
        if (riskAnalysisInfo != null) {
            return riskAnalysisInfo.getNextStepData();
        } else {
            return null;
        }
    }

    /**
     * Returns a new empty list rather than null when riskAnalysisInfo is absent, so callers can
     * iterate without a null check.
     */
    @Override
    public List<? extends GenericOobDevice> getOobDevices() {
        if (riskAnalysisInfo != null) {
            return riskAnalysisInfo.getOobDevices();
        } else {
            return new ArrayList<>();
        }
    }

    public RiskAnalysisInfo getRiskAnalysisInfo() {
        return riskAnalysisInfo;
    }

    /**
     * True only when nextStep is present and maps to SUCCESS or NONE; a missing riskAnalysisInfo
     * or nextStep gives false. For example, a nextStep that fromStep maps to SUCCESS returns true,
     * while one that maps to any other factor returns false.
     */
    public boolean noNextFactor() {
        if (riskAnalysisInfo != null && riskAnalysisInfo.nextStep != null) {
            AuthenticationFactor nextFactor = AuthenticationFactor.fromStep(riskAnalysisInfo.nextStep);
            return AuthenticationFactor.SUCCESS == nextFactor || AuthenticationFactor.NONE == nextFactor;
        }
        return false;
    }

    public void setEmail(String email) {
        if (riskAnalysisInfo == null) {
            riskAnalysisInfo = new RiskAnalysisInfo();
        }
        riskAnalysisInfo.setEmail(email);
    }

    /**
     * Unlike IdApiResponse.setErrorCode, this also marks the result failed, so a response that had
     * succeeded reports failure once an error code is set.
     */
    @Override
    public void setErrorCode(String errorCode) {
        if (responseResult == null) {
            responseResult = new ResponseResultV2();
        }
        responseResult.setSucceeded(false);
        responseResult.setErrorCode(errorCode);
    }

    @Override
    public void setErrorDescription(String errorDescription) {
        if (responseResult == null) {
            responseResult = new ResponseResultV2();
        }

        responseResult.setErrorDescription(errorDescription);
    }

    /**
     * nextFactor must be non-null, since its getStep is read; riskAnalysisInfo is created first if
     * it is missing.
     */
    @Override
    public void setNextFactor(AuthenticationFactor nextFactor) {
        if (riskAnalysisInfo == null) {
            riskAnalysisInfo = new RiskAnalysisInfo();
        }
        riskAnalysisInfo.nextStep = nextFactor.getStep();
    }

    /**
     * Same steps as setNextFactor, offered under a name outside the interface.
     */
    public void setNextStep(AuthenticationFactor nextFactor) {
        if (riskAnalysisInfo == null) {
            riskAnalysisInfo = new RiskAnalysisInfo();
        }
        riskAnalysisInfo.nextStep = nextFactor.getStep();
    }

    @Override
    public boolean succeeded() {
        return responseResult != null && responseResult.succeeded();
    }
}
