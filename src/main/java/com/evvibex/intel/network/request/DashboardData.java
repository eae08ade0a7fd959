/*
 * Dashboard section holding a preferred culture, which defaults to en-US, and a trusted-device
 * object created along with the instance. The device id and trust setters write through to that
 * object, so they change whichever device was last passed to setDeviceData.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.TrustedDevice;

public class DashboardData {
    private static final String DEFAULT_CULTURE_ES_UN = "en-US";
    @Expose
    @SerializedName("PreferredCulture")
    private String preferredCulture = DEFAULT_CULTURE_ES_UN;
    @Expose
    private TrustedDevice deviceData = new TrustedDevice();

    public TrustedDevice getDeviceData() {
        return this.deviceData;
    }

    public String getDeviceId() {
        return this.deviceData.getDeviceId();
    }

    /**
     * Passing null here makes getDeviceId, setDeviceId and setIsDeviceTrusted fail with a
     * NullPointerException.
     */
    public void setDeviceData(TrustedDevice trustedDevice) {
        this.deviceData = trustedDevice;
    }

    public void setDeviceId(String deviceId) {
        this.deviceData.setDeviceId(deviceId);
    }

    public void setIsDeviceTrusted(boolean isDeviceTrusted) {
        this.deviceData.setTrusted(isDeviceTrusted);
    }
}
