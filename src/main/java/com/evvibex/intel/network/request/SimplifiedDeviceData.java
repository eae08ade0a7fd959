/*
 * Serializable device section with a device id, platform type, device type and a nested OTP block.
 * otpData is created with the object, while the three strings stay null until set; only deviceId
 * has public accessors.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimplifiedDeviceData {
    @Expose
    @SerializedName("deviceId")
    protected String deviceId;
    @Expose
    @SerializedName("devicePlatformType")
    protected String devicePlatformType;
    @Expose
    @SerializedName("deviceType")
    protected String deviceType;
    @Expose
    @SerializedName("otpData")
    protected OtpData otpData = new OtpData();

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
