/*
 * Holds the V1 next-step payload: resync token, verification email and OOBDevices list under
 * capitalized JSON keys. It sits behind the same GenericNexStepData interface as NextStepDataV2.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.network.request.GenericOobDevice;
import com.evvibex.intel.network.request.OobDeviceV1;

import java.util.List;

public class YapNextStepData implements GenericNexStepData {

	@SerializedName("BCAResyncToken")
    @Expose
    private String bcaResyncToken;

    @SerializedName("VerificationEmail")
    @Expose
    private String email;

    @SerializedName("OOBDevices")
    @Expose
    private List<OobDeviceV1> oobDevices;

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
        // Returns the list as parsed, so it is null when the key was absent; NextStepDataV2
        // returns an empty list in that case.
        return oobDevices;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Prints as (devices,token,email), with each absent part shown as null and the list printed
     * through its own toString.
     */
    @Override
    public String toString() {
        return "(" + oobDevices + "," + bcaResyncToken + "," + email + ")";
    }
}
