/*
 * Builds the JSON body that registers a push token together with one-time-password proof for a
 * device. The constructor fills fixed defaults and device details. setOtpInfo copies a signing
 * result into the nested OTP block and the device id, and isRequestValid checks that those copied
 * values are present before the request is sent.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.model.OtpSigningInfo;
import com.evvibex.utils.StringUtils;

public class GCMRequest implements OtpRequest {

    @Expose
    @SerializedName("deviceId")
    String deviceId;

    @Expose
    @SerializedName("deviceInfo")
    YapDeviceInfo deviceInfo;
    @Expose
    @SerializedName("otpInfo")
    OtpInfo otpInfo;

    @Expose
    @SerializedName("policyVersion")
    protected int policyVersion;

    @Expose
    @SerializedName("pushToken")
    String pushToken;

    @Expose
    @SerializedName("tokenType")
    Integer tokenType;

    public GCMRequest() {
        // Fixed token type sent with every instance; no setter changes it.
        tokenType = 5;

        otpInfo = new OtpInfo();

        deviceInfo = YapDeviceInfo.generateDeviceInfo();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public OtpInfo getOtpInfo() {
        return this.otpInfo;
    }

    public boolean isRequestValid() {
        // Requires the device id, the OTP and the challenge (qn) to be non-empty; the OTP type is
        // not checked.
        return this.otpInfo != null && !StringUtils.isEmpty(this.deviceId) && !StringUtils.isEmpty(otpInfo.getOtp()) && !StringUtils.isEmpty(otpInfo.getQn());
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setOtpInfo(OtpSigningInfo otpSigningInfo) {
        if (otpInfo == null)
            otpInfo = new OtpInfo();

        otpInfo.setOtp(otpSigningInfo.getToken());
        otpInfo.setQn(otpSigningInfo.getChallenge());
        otpInfo.setOtpType(otpSigningInfo.getType());
        // Overwrites any id set earlier through setDeviceId.
        this.deviceId = otpSigningInfo.getTkDeviceId();
    }

    @Override
    public void setPolicyVersion() {
        policyVersion = 1;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
