/*
 * Holds the V2 next-step payload: a resync token, the verification email and the out-of-band
 * device list, read through the GenericNexStepData interface.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.network.request.GenericOobDevice;
import com.evvibex.intel.network.request.OobDeviceV2;

import java.util.ArrayList;
import java.util.List;

public class NextStepDataV2 implements GenericNexStepData {

	@SerializedName("bcaResyncToken")
    @Expose
    protected String bcaResyncToken;

    @SerializedName("verificationEmail")
    @Expose
    protected String email;

    @SerializedName("oobDevices")
    @Expose
    protected List<OobDeviceV2> oobDevicesV2;

    @Override
    public String getBcaResyncToken() {
        return bcaResyncToken;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public List<? extends GenericOobDevice> getOobDevices() {
        // A missing device list becomes a new empty list so callers need no null check;
        // YapNextStepData, the V1 form, returns its list as parsed.
        return oobDevicesV2 != null ? oobDevicesV2 : new ArrayList<>();
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
