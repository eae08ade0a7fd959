/*
 * Wraps an authentication reply behind the AuthenticationResponse contract. Error and success
 * status come from the inherited responseResult. The next factor, email, step data and out-of-band
 * devices come from the nested RiskAnalysisInfo. Accessors that read these nested objects return
 * null, an empty list or AuthenticationFactor.ERROR when the object is missing. The setters create
 * the nested objects on demand, so a response can also be built locally to carry a failure or a
 * chosen next factor.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthenticationFactor;

public class MprResponse extends IdApiResponse implements AuthenticationResponse {

	@SerializedName("cloudKey")
    @Expose
    protected String cloudKey;

    @SerializedName("ErrorCode")
    @Expose
    protected String errorCode;

    @SerializedName("ErrorDescription")
    @Expose
    protected String errorDescription;

    @SerializedName("idToken")
    @Expose
    protected String idToken;

    @SerializedName("riskAnalysisInfo")
    @Expose
    protected RiskAnalysisInfo riskAnalysisInfo;

    @SerializedName("IsSuccess")
    @Expose
    protected Boolean succeeded;

    @SerializedName("transactionId")
    @Expose
    protected String transactionId;

    @Override
    public String getAuthTransactionId() {
        return transactionId;
    }

    @Override
    public String getCloudKey() {
        return cloudKey;
    }

    @Override
    public String getEmail() {
        return riskAnalysisInfo != null ? riskAnalysisInfo.getEmail() : null;
    }

    @Override
    public String getErrorCode() {
        // The code is read from the inherited responseResult, so setErrorCode below decides what a
        // later read sees; null when that block is absent.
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

    @Override
    public AuthenticationFactor getNextFactor() {
        // With no risk block the answer is ERROR; otherwise the raw nextStep integer, which may
        // itself be null, goes to AuthenticationFactor.fromStep.
        return riskAnalysisInfo != null ? AuthenticationFactor.fromStep(riskAnalysisInfo.nextStep) : AuthenticationFactor.ERROR;
    }

    @Override
    public GenericNexStepData getNextStepData() {
        return riskAnalysisInfo != null ? riskAnalysisInfo.getNextStepData() : null;
    }

    @Override
    public List<? extends GenericOobDevice> getOobDevices() {
        // A new empty list is returned instead of null so callers can iterate without a check;
        // adding to it changes nothing in this response.
        return riskAnalysisInfo != null ? riskAnalysisInfo.getOobDevices() : new ArrayList<>();
    }

    public RiskAnalysisInfo getRiskAnalysisInfo() {
        return riskAnalysisInfo;
    }

    /**
     * True only when a step number is present and maps to SUCCESS or NONE; a missing risk block or
     * null nextStep gives false. The assignments inside the condition keep fromStep to a single
     * call.
     */
    public boolean noNextFactor() {
        final Integer nextStep;
        final AuthenticationFactor nextFactor;
        return riskAnalysisInfo != null
                && (nextStep = riskAnalysisInfo.nextStep) != null
                && ((nextFactor = AuthenticationFactor.fromStep(nextStep)) == AuthenticationFactor.SUCCESS || nextFactor == AuthenticationFactor.NONE);
    }

    /**
     * After this call getEmail returns the value set, because RiskAnalysisInfo in turn creates its
     * own NextStepDataV2 when needed.
     */
    public void setEmail(String email) {
        if (riskAnalysisInfo == null) {
            riskAnalysisInfo = new RiskAnalysisInfo();
        }
        riskAnalysisInfo.setEmail(email);
    }

    @Override
    public void setErrorCode(String errorCode) {
        if (responseResult == null) {
            responseResult = new ResponseResultV2();
        }
        // Setting a code also stores the success flag as FALSE, so a response given an error code
        // is recorded as failed even if it was marked successful before.
        responseResult.setSucceeded(Boolean.FALSE);
        responseResult.setErrorCode(errorCode);
    }

    /**
     * Unlike setErrorCode, this leaves the success flag as it is, so set a code as well when
     * recording a failure.
     */
    @Override
    public void setErrorDescription(String errorDescription) {
        if (responseResult == null) {
            responseResult = new ResponseResultV2();
        }
        responseResult.setErrorDescription(errorDescription);
    }

    @Override
    public void setNextFactor(AuthenticationFactor nextFactor) {
        if (riskAnalysisInfo == null) {
            riskAnalysisInfo = new RiskAnalysisInfo();
        }
        // Stores the factor's step number, which getNextFactor later turns back through fromStep;
        // a null factor throws NullPointerException.
        riskAnalysisInfo.nextStep = nextFactor.getStep();
    }

    /**
     * Does the same as setNextFactor under another name, outside the interface overrides.
     */
    public void setNextStep(AuthenticationFactor nextStepData) {
        if (this.riskAnalysisInfo == null) {
            this.riskAnalysisInfo = new RiskAnalysisInfo();
        }
        this.riskAnalysisInfo.nextStep = nextStepData.getStep();
    }

    @Override
    public boolean succeeded() {
        // False when no result block exists, so a reply without one counts as a failure.
        return responseResult != null && responseResult.succeeded();
    }

}
