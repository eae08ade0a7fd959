/*
 * Mutable OTP block holding the code, its type and the challenge under key qn.
 * GCMRequest.setOtpInfo and RequestHelper fill qn from the challenge of a signing result and otp
 * from its token.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpInfo {

    @Expose
    @SerializedName("otp")
    private String otp;

    @Expose
    @SerializedName("otpType")
    private String otpType;

    @Expose
    @SerializedName("qn")
    private String qn;

    public String getOtp() {
        return otp;
    }



    public String getOtpType() {
        return otpType;
    }

    public String getQn() {
        return qn;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpType(String otpType) {
        this.otpType = otpType;
    }

    public void setQn(String qn) {
        this.qn = qn;
    }
}
