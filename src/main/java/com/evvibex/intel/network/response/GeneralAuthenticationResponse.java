/*
 * Maps an authentication reply whose JSON uses capitalized keys. Most AuthenticationResponse
 * methods read straight from the fields. Email and OOB devices come through the nested
 * nextStepData, and the next factor comes from the integer nextStep. nextStepData may be null
 * after parsing, and only setEmail creates it, so reads must handle its absence.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.List;

import unnamed.AuthenticationFactor;

public class GeneralAuthenticationResponse extends YapResponse implements AuthenticationResponse {
    @Expose
    @SerializedName("FlowId")
    protected String flowId;
    @Expose
    @SerializedName("ActiveSession")
    protected boolean activeSession;
    @Expose
    @SerializedName("State")
    protected String state;
    @Expose
    @SerializedName("RedirectUri")
    protected String redirectUri;
    @Expose
    @SerializedName("OAuthTransId")
    protected String oAuthTransId;
    @Expose
    @SerializedName("CloudKey")
    protected String cloudKey;
    @Expose
    @SerializedName("NextStepData")
    protected YapNextStepData nextStepData;
    @Expose
    @SerializedName("idToken")
    protected String idToken;
    @Expose
    @SerializedName("NextStep")
    protected Integer nextStep;

    public GeneralAuthenticationResponse(String errorCode) {
        super(errorCode);
    }

    public GeneralAuthenticationResponse() {
        super();
    }

    @Override
    public YapNextStepData getNextStepData() {
        return nextStepData;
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
     * Null when the reply had no NextStepData.
     */
    @Override
    public String getEmail() {
        if (nextStepData != null) {
            return nextStepData.getEmail();
        }
        return null;
    }

    /**
     * Prefers the idToken parsed here and falls back to the inherited getIdToken only when it is
     * null.
     */
    @Override
    public String getIdToken() {
        return idToken == null ? super.getIdToken() : idToken;
    }

    /**
     * A missing NextStep yields ERROR; otherwise AuthenticationFactor.fromStep converts the
     * integer.
     */
    @Override
    public AuthenticationFactor getNextFactor() {
        if (nextStep == null) {
            return AuthenticationFactor.ERROR;
        }
        return AuthenticationFactor.fromStep(nextStep);
    }

    @Override
    public List<? extends GenericOobDevice> getOobDevices() {
        if (nextStepData != null) {
            return nextStepData.getOobDevices();
        }
        return null;
    }

    /**
     * Creates nextStepData first if it is absent, so the email is kept even on a reply that had
     * none.
     */
    public void setEmail(String email) {
        if (nextStepData == null) {
            nextStepData = new YapNextStepData();
        }
        nextStepData.setEmail(email);
    }

    /**
     * Stores the enum ordinal; a null factor is stored as ERROR's ordinal.
     */
    @Override
    public void setNextFactor(AuthenticationFactor nextFactor) {
        nextStep = nextFactor == null ? AuthenticationFactor.ERROR.ordinal() : nextFactor.ordinal();
    }
}
