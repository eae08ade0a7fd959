/*
 * Bundles the outcome of a session authentication. At construction it copies the transaction id
 * and result out of a SessionAuthResponse and keeps them with the device token and OTP signing
 * info passed in. The error getters and succeeded() read that copied result and treat a missing
 * one as no error text and as failure.
 */
package com.evvibex.intel.manager;

import com.evvibex.intel.model.OtpSigningInfo;
import com.evvibex.intel.model.SoftwareDeviceToken;
import com.evvibex.intel.network.response.ResponseResultV2;
import com.evvibex.intel.network.response.SessionAuthResponse;

public class DeviceAuthenticatedData {
    protected SoftwareDeviceToken softwareDeviceToken;
    protected String oAuthTransId;
    protected ResponseResultV2 responseResultV2;

    private OtpSigningInfo otpSigningInfo;

    /**
     * The response must be non-null, since both of its values are read here; only the result it
     * returns may be null.
     */
    public DeviceAuthenticatedData(SoftwareDeviceToken softwareDeviceToken, SessionAuthResponse response, OtpSigningInfo otpSigningInfo) {
        this.softwareDeviceToken = softwareDeviceToken;
        oAuthTransId = response.getOAuthTransId();
        responseResultV2 = response.getResponseResult();
        this.otpSigningInfo = otpSigningInfo;
    }

    public String getErrorCode() {
        if (responseResultV2 != null) return responseResultV2.getErrorCode();
        return null;
    }

    public String getErrorDescription() {
        if (responseResultV2 != null) return responseResultV2.getErrorDescription();
        return null;
    }

    public String getOAuthTransId() {
        return oAuthTransId;
    }

    public OtpSigningInfo getOtpSigningInfo() {
        return otpSigningInfo;
    }

    public SoftwareDeviceToken getSoftwareDeviceToken() {
        return softwareDeviceToken;
    }

    /**
     * False when no result object was present, so a missing result never counts as success.
     */
    public boolean succeeded() {
        return responseResultV2 != null && responseResultV2.succeeded();
    }
}
