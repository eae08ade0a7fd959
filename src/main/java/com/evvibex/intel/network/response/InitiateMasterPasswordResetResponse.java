/*
 * Reply to starting a master password reset. It exposes the next step, alternative next step,
 * attempts left, factor timeout and OAuth transaction id as read-only values on top of
 * IdApiResponse's error handling.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitiateMasterPasswordResetResponse extends IdApiResponse {

    @Expose
    @SerializedName("factorTimeout")
    Integer factorTimeout;
    @Expose
    @SerializedName("altNextStep")
    Integer altNextStep;
    @Expose
    @SerializedName("attemptLeft")
    Integer attemptLeft;
    @Expose
    @SerializedName("oAuthTransId")
    String oAuthTransId;
    @Expose
    @SerializedName("nextStep")
    Integer nextStep;

    public InitiateMasterPasswordResetResponse(String errorCode) {
        super(errorCode);
    }

    public InitiateMasterPasswordResetResponse() {
        super();
    }

    /**
     * These getters return the raw boxed values, so each is null when its key was absent from the
     * JSON.
     */
    public Integer getAltNextStep() {
        return altNextStep;
    }

    public Integer getAttemptLeft() {
        return attemptLeft;
    }

    public Integer getFactorTimeout() {
        return factorTimeout;
    }

    public Integer getNextStep() {
        return nextStep;
    }

    public String getoAuthTransId() {
        return oAuthTransId;
    }
}
