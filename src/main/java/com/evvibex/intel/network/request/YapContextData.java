/*
 * Context section of a YapRequest body, with affiliate id, culture, device details and OTP info.
 * Each part is filled on demand: generateDeviceInfo takes a fresh device snapshot, and
 * withCurrentCulture reads the locale at call time. initOptInfo lazily creates the OTP block that
 * YapRequest hands out.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.tools.LocaleHelper;

public class YapContextData {
    @SerializedName("affiliateId") @Expose
    String affiliateId;
    @SerializedName("culture") @Expose
    String culture;
    @SerializedName("deviceInfo") @Expose
    private YapDeviceInfo deviceInfo;
    @SerializedName("otpInfo") @Expose
    private OtpInfo otpInfo;

    public YapContextData() {}

    public void generateDeviceInfo() {
        deviceInfo = YapDeviceInfo.generateDeviceInfo();
    }

    public OtpInfo getOtpInfo() {
        return otpInfo;
    }

    /**
     * Returns the existing OtpInfo when present, so repeated calls share one instance.
     */
    public OtpInfo initOptInfo() {
        if(otpInfo == null) {
            otpInfo = new OtpInfo();
        }
        return otpInfo;
    }

    public void setOtpInfo(OtpInfo otpInfo) {
        this.otpInfo = otpInfo;
    }

    public YapContextData withAffiliateId(String affiliateId) {
        this.affiliateId = affiliateId;
        return this;
    }

    public YapContextData withCurrentCulture() {
        this.culture = LocaleHelper.getCulture();
        return this;
    }

}
