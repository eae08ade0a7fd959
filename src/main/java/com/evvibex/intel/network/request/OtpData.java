/*
 * Read-only OTP block whose challenge is carried under the JSON key qn; the OTP type is serialized
 * but has no getter.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpData {
    @Expose
    @SerializedName("qn")
    protected String challenge;

    @Expose
    @SerializedName("otp")
    protected String otp;

    @Expose
    @SerializedName("otpType")
    protected String otpType;

    public String getChallenge() {
        return challenge;
    }

    public String getOtp() {
        return otp;
    }


}
