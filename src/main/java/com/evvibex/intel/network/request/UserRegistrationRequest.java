/*
 * Builds a user registration body from cohort data, an OTP signature and user details.
 * processCohortData or initNeutralSubscriptionData must run first: each stores the cohort map and
 * builds deviceData, and the getters read straight from that map. setOtpInfo then writes the OTP
 * fields into deviceData. setUserData and setPolicyVersion complete the body.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.model.OtpSigningInfo;
import com.evvibex.utils.StringUtils;

import java.util.Map;

public class UserRegistrationRequest implements OtpRequest {

    @Expose
    @SerializedName("deviceData")
    protected DeviceData deviceData;

    @Expose
    @SerializedName("policyVersion")
    protected int policyVersion;
    @Expose
    @SerializedName("subscriptionData")
    protected SubscriptionData subscriptionData;
    @Expose
    @SerializedName("cohortData")
    protected Map<String, Object> cohortData;
    @Expose
    @SerializedName("userData")
    protected UserData userData;

    /**
     * Reads the "affiliate_id" cohort entry. cohortData must already be set, and a non-String
     * value fails the cast.
     */
    public String getAffiliateId() {
        return (String) cohortData.get("affiliate_id");
    }

    public Map<String, Object> getCohort() {
        return cohortData;
    }

    public String getDistinctId() {
        return (String) cohortData.get("distinct_id");
    }

    /**
     * Keeps the cohort map but sends an empty subscription section. It passes a fixed "1265" where
     * processCohortData passes the cohort's affiliate id.
     */
    public void initNeutralSubscriptionData(Map<String, Object> cohortData, String tkDeviceId) {
        this.cohortData = cohortData;
        this.subscriptionData = new SubscriptionData();

        this.deviceData = new DeviceData("1265", tkDeviceId);
    }

    public void processCohortData(Map<String, Object> cohortData, String tkDeviceId) {
        this.cohortData = cohortData;
        String subscriptionType = (String) cohortData.get("subscription_type");
        String subscriptionId = (String) cohortData.get("subscription_id");

        // A subscription entry is written only when both type and id are non-empty. For example,
        // type "promo_id" with id "P1" sets promoCode to "P1", while an unrecognised type leaves
        // the new SubscriptionData empty.
        if (!StringUtils.isEmpty(subscriptionType) && !StringUtils.isEmpty(subscriptionId)) {
            if (subscriptionData == null) {
                this.subscriptionData = new SubscriptionData();
            }
            switch (subscriptionType) {
                case "activation_code":
                    subscriptionData.activationCode = subscriptionId;
                    break;
                case "branding_id":
                    subscriptionData.brandingId = subscriptionId;
                    break;
                case "promo_id":
                    subscriptionData.promoCode = subscriptionId;
                    break;
                case "provision_id":
                    subscriptionData.provisionId = subscriptionId;
                    break;
            }

        }
        String affiliateId = (String) cohortData.get("affiliate_id");
        // deviceData is rebuilt on every call, so OTP values set earlier through setOtpInfo stay
        // on the discarded object; call setOtpInfo afterwards.
        this.deviceData = new DeviceData(affiliateId, tkDeviceId);
    }

    @Override
    public void setOtpInfo(OtpSigningInfo otpSigningInfo) {
        // Creates DeviceData when no cohort method has run yet. The device id from the signing
        // info overwrites any id set there.
        if (this.deviceData == null) {
            this.deviceData = new DeviceData();
        }
        this.deviceData.otpData.otpType = otpSigningInfo.getType();
        this.deviceData.otpData.otp = otpSigningInfo.getToken();
        this.deviceData.otpData.challenge = otpSigningInfo.getChallenge();
        this.deviceData.setDeviceId(otpSigningInfo.getTkDeviceId());
    }

    @Override
    public void setPolicyVersion() {
        // Until this runs, the field keeps the int default 0.
        policyVersion = 1;
    }

    public void setUserData(String fullName, String email, String authToken, String clientId) {
        this.userData = new UserData(fullName, email, authToken, clientId);
    }
}
