/*
 * Carries the server's risk-analysis verdict: integer nextStep and altNextStep codes and an
 * optional NextStepDataV2 payload. Getters forward to the payload and return null or a new empty
 * list when it is absent. The response classes in this package read and write nextStep directly
 * through package access.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.ArrayList;
import java.util.List;

public class RiskAnalysisInfo {

	@SerializedName("altNextStep")
    @Expose
    protected Integer altNextStep;

    @SerializedName("nextStep")
    @Expose
    protected Integer nextStep;

    @SerializedName("nextStepData")
    @Expose
    protected NextStepDataV2 nextStepData;

    public String getBcaResyncToken() {
        return nextStepData != null ? nextStepData.getBcaResyncToken() : null;
    }

    public String getEmail() {
        return nextStepData != null ? nextStepData.getEmail() : null;
    }

    public NextStepDataV2 getNextStepData() {
        return nextStepData;
    }

    public List<? extends GenericOobDevice> getOobDevices() {
        return nextStepData != null ? nextStepData.getOobDevices() : new ArrayList<>();
    }

    /**
     * Creates the payload on first use, so an email can be stored even when the reply arrived
     * without nextStepData.
     */
    public void setEmail(String email) {
        if (this.nextStepData == null) {
            this.nextStepData = new NextStepDataV2();
        }
        this.nextStepData.setEmail(email);
    }

}
