/*
 * Dashboard reply parsed from JSON: subscriptions, trusted devices, profile factors, names, email,
 * culture and the premium flag. getDashboardInformation copies most of these into a
 * DashboardInformation, and getCurrentDeviceInfo picks the device marked as current. Error state
 * comes from the inherited responseResult.
 */
package com.evvibex.intel.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.DashboardInformation;
import unnamed.ProfileFactors;
import unnamed.SubscriptionInfo;
import unnamed.TrustedDevice;

public class GetDashboardInfoResponse extends IdApiResponse {
    @Expose
    @SerializedName("subscriptions")
    public SubscriptionInfo[] subscriptions;
    @Expose
    @SerializedName("devices")
    private TrustedDevice[] devices;
    @Expose
    @SerializedName("profileFactors")
    private ProfileFactors factors;
    @Expose
    @SerializedName("lName")
    private String lName;
    /**
     * Read from the JSON key fName but kept as fullName, separate from lName.
     */
    @Expose
    @SerializedName("fName")
    private String fullName;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("preferredCulture")
    private String preferredCulture;
    @Expose
    @SerializedName("isPremium")
    private Boolean premium;

    /**
     * Builds a failed response through IdApiResponse; no dashboard fields are set.
     */
    public GetDashboardInfoResponse(String errorCode) {
        super(errorCode);
    }

    public GetDashboardInfoResponse() {
    }

    /**
     * Scans in order and returns the first device whose isCurrentDevice is true, or null when none
     * is. devices must be non-null, as it is not checked here.
     */
    public TrustedDevice getCurrentDeviceInfo() {
        for (TrustedDevice device : devices) {
            if (device.isCurrentDevice()) {
                return device;
            }
        }
        return null;
    }

    /**
     * Copies devices, factors, premium, subscriptions, email and fullName; lName and
     * preferredCulture are not carried over. The raw premium field is passed, so it may be null,
     * unlike the value from getPremium.
     */
    public DashboardInformation getDashboardInformation() {
        DashboardInformation result = new DashboardInformation();
        result.setDevices(devices);
        result.setFactors(factors);
        result.setPremium(premium);
        result.setSubscriptions(subscriptions);
        result.setEmail(email);
        result.setFullName(fullName);
        return result;
    }

    public TrustedDevice[] getDevices() {
        return devices;
    }

    public String getEmail() {
        return email;
    }

    public ProfileFactors getFactors() {
        return factors;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPreferredCulture() {
        return preferredCulture;
    }

    /**
     * Treats a missing isPremium as false, so callers never see null.
     */
    public Boolean getPremium() {
        return premium == null ? false : premium;
    }

    public void setDevices(TrustedDevice[] devices) {
        this.devices = devices;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public void setFactors(ProfileFactors factors) {
        this.factors = factors;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getlName() {
        return lName;
    }

    public void setPreferredCulture(String preferredCulture) {
        this.preferredCulture = preferredCulture;
    }

    public void setPremium(Boolean isPremium) {
        this.premium = isPremium;
    }
}
