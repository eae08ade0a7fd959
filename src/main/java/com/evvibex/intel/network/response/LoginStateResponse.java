/*
 * Login-state reply in which nextStep and altNextStep decide the next factor and NextStepData
 * supplies the email and OOB devices. idToken, cloudKey, authCode and the redirect URL carry the
 * remaining results, and the auth code and redirect URL can also be set locally. The error
 * constructors put ERROR's ordinal in nextStep, so such responses always have a step.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.List;

import unnamed.AuthenticationFactor;

public class LoginStateResponse extends YapResponse implements AuthenticationResponse {
    @Expose
    @SerializedName("nextStep")
    protected Integer nextStep;
    @Expose
    @SerializedName("altNextStep")
    protected Integer altNextStep;
    @Expose
    @SerializedName("state")
    protected String state;
    @Expose
    @SerializedName("authCode")
    protected String authCode;
    @Expose
    @SerializedName("cloudKey")
    protected String cloudKey;
    /**
     * Unlike the other keys here this one is capitalized, so the JSON must use NextStepData.
     */
    @Expose
    @SerializedName("NextStepData")
    protected YapNextStepData nextStepData;
    @Expose
    @SerializedName("idToken")
    protected String idToken;
    /**
     * Read from the redirectUri key.
     */
    @Expose
    @SerializedName("redirectUri")
    protected String redirectUrl;

    public LoginStateResponse(String errorCode) {
        super(errorCode);
        this.nextStep = AuthenticationFactor.ERROR.ordinal();
    }

    @Override
    public YapNextStepData getNextStepData() {
        return nextStepData;
    }

    public LoginStateResponse(String errorCode, String errorDescription) {
        super(errorCode);
        setErrorDescription(errorDescription);
        this.nextStep = AuthenticationFactor.ERROR.ordinal();
    }

    public LoginStateResponse() {
        super();
    }

    public String getAuthCode() {
        return authCode;
    }

    /**
     * Always null, because this class has no transaction id field.
     */
    @Override
    public String getAuthTransactionId() {
        return null;
    }

    @Override
    public String getCloudKey() {
        return cloudKey;
    }

    @Override
    public String getEmail() {
        if (nextStepData != null) {
            return nextStepData.getEmail();
        }
        return null;
    }

    /**
     * Prefers the parsed idToken and falls back to the inherited getIdToken when it is null.
     */
    @Override
    public String getIdToken() {
        return idToken == null ? super.getIdToken() : idToken;
    }

    /**
     * nextStep wins when both are present, altNextStep is used only when nextStep is null, and
     * ERROR is returned when both are null. For example, nextStep null and altNextStep 3 give
     * fromStep(3).
     */
    @Override
    public AuthenticationFactor getNextFactor() {
        if (nextStep != null) {
            return AuthenticationFactor.fromStep(nextStep);
        }
        if (altNextStep != null) {
            return AuthenticationFactor.fromStep(altNextStep);
        }
        return AuthenticationFactor.ERROR;
    }

    @Override
    public List<? extends GenericOobDevice> getOobDevices() {
        if (nextStepData != null) {
            return nextStepData.getOobDevices();
        }
        return null;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * nextFactor must be non-null. The value from getStep goes into nextStep and altNextStep is
     * left unchanged, but nextStep now takes precedence over it in getNextFactor.
     */
    @Override
    public void setNextFactor(AuthenticationFactor nextFactor) {
        nextStep = nextFactor.getStep();
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
