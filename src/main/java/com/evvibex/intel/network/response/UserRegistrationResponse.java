/*
 * Models the reply to user registration: cloud key, cohort data, tokens and the risk info that
 * decides the next step. createError builds a failed instance locally. getNextStep and
 * hasNoNextStep both read riskAnalysisInfo.nextStep, and neither reports success when the risk
 * block is missing.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import unnamed.AuthenticationFactor;

public class UserRegistrationResponse extends IdApiResponse {

	@SerializedName("cloudKey")
    @Expose
    protected String cloudKey;

    @SerializedName("cohortData")
    @Expose
    protected Map<String, Object> cohortData;

    @SerializedName("enrollmentNextStep")
    @Expose
    protected Long enrollmentNextStep;

    @SerializedName("idToken")
    @Expose
    protected String idToken;

    @SerializedName("oAuthTransId")
    @Expose
    protected String oAuthTransId;

    @SerializedName("riskAnalysisInfo")
    @Expose
    protected RiskAnalysisInfo riskAnalysisInfo;

    /**
     * Besides a failed result carrying the code, creates a risk block whose nextStep holds ERROR's
     * ordinal. Distinct enum constants have distinct ordinals, so hasNoNextStep returns false for
     * this instance.
     */
    public static UserRegistrationResponse createError(String remoteErrorCode) {
        UserRegistrationResponse userRegistration = new UserRegistrationResponse();
        userRegistration.responseResult = new ResponseResultV2();
        userRegistration.responseResult.setSucceeded(Boolean.FALSE);
        userRegistration.responseResult.setErrorCode(remoteErrorCode);
        userRegistration.riskAnalysisInfo = new RiskAnalysisInfo();
        userRegistration.riskAnalysisInfo.nextStep = AuthenticationFactor.ERROR.ordinal();
        return userRegistration;
    }

    public String getBcaResyncToken() {
        return riskAnalysisInfo != null ? riskAnalysisInfo.getBcaResyncToken() : null;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public Map<String, Object> getCohortData() {
        return cohortData;
    }

    public String getIdToken() {
        return idToken;
    }

    /**
     * With no risk block the answer is ERROR; otherwise the stored integer, possibly null, goes
     * through AuthenticationFactor.fromStep.
     */
    public AuthenticationFactor getNextStep() {
        return riskAnalysisInfo != null ? AuthenticationFactor.fromStep(riskAnalysisInfo.nextStep) : AuthenticationFactor.ERROR;
    }

    /**
     * Compares the stored step with SUCCESS's ordinal. nextStep is an Integer, so the null check
     * must come first, or the == comparison would unbox null and throw NullPointerException.
     */
    public boolean hasNoNextStep() {
        return riskAnalysisInfo != null
                && riskAnalysisInfo.nextStep != null
                && riskAnalysisInfo.nextStep == AuthenticationFactor.SUCCESS.ordinal();
    }

}
