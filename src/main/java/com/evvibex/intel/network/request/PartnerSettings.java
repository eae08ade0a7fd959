/*
 * Partner configuration parsed from JSON: the support URL, dashboard settings for phone and
 * tablet, asset limits, affiliate details and policy defaults. Phone dashboard settings take
 * precedence over tablet ones wherever the dashboard is read or written. The support URL is
 * rewritten on read when it still points at an outdated support host.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.utils.StringUtils;

import java.util.List;

public class PartnerSettings {
    /**
     * Replacement target for support URLs that still use the old host below.
     */
    private static final String NEW_MCAFEE_TK_SUPPORT_URL = "https://new-support.example/webcenter/portal/cp";
    private static final String OLD_INTEL_TK_SUPPORT_URL_NO_SCHEME = "old-support.example";
    private static final String OLD_INTEL_TK_SUPPORT_URL = "http://" + OLD_INTEL_TK_SUPPORT_URL_NO_SCHEME;

    @Expose
    @SerializedName("customerSupportUrl")
    protected String customerSupportUrl;

    @Expose
    @SerializedName("tabletDashboardSettings")
    private DashboardSettings tabletDashboardSettings;

    @Expose
    @SerializedName("phoneDashboardSettings")
    private DashboardSettings phoneDashboardSettings;

    @Expose
    @SerializedName("assetSettings")
    private PartnerAssetSettings assetSettings;

    @Expose
    @SerializedName("affiliateType")
    private String affiliateType;

    @Expose
    @SerializedName("affiliateName")
    public String affiliateName;

    @Expose
    @SerializedName("affiliateId")
    public Integer affiliateId;

    @Expose
    @SerializedName("policySettings")
    public PolicySettings policySettings;

    public PartnerAssetSettings getAssetSettings() {
        return assetSettings;
    }

    /**
     * Walks through the dashboard, its feature settings and the cobranding type, and returns 0
     * when any of them is missing.
     */
    public Integer getCobrandingType() {
        if (getDashboardSettings() != null) {
            if (getDashboardSettings().featureSettings != null) {
                if (getDashboardSettings().featureSettings.cobrandingType != null) {
                    return getDashboardSettings().featureSettings.cobrandingType;
                }
            }
        }

        return 0;
    }

    /**
     * Returns the phone settings when present, otherwise the tablet settings, which may also be
     * null.
     */
    public DashboardSettings getDashboardSettings() {
        if (phoneDashboardSettings != null) {
            return phoneDashboardSettings;
        }

        return tabletDashboardSettings;
    }

    /**
     * First replaces the old host with its http scheme wherever it occurs, otherwise a value that
     * starts with the bare host. With the scheme-prefixed old host followed by a path, the result
     * is the new URL followed by the same path. Any other value, including null or empty, is
     * returned as stored.
     */
    public String getValidCustomerSupportUrl() {
        if (!StringUtils.isEmpty(customerSupportUrl)) {
            if (customerSupportUrl.contains(OLD_INTEL_TK_SUPPORT_URL)) {
                return customerSupportUrl.replace(OLD_INTEL_TK_SUPPORT_URL, NEW_MCAFEE_TK_SUPPORT_URL);
            }
            else if (customerSupportUrl.startsWith(OLD_INTEL_TK_SUPPORT_URL_NO_SCHEME)) {
                return customerSupportUrl.replace(OLD_INTEL_TK_SUPPORT_URL_NO_SCHEME, NEW_MCAFEE_TK_SUPPORT_URL);
            }
        }
        return customerSupportUrl;
    }


    /**
     * Writes into whichever settings getDashboardSettings returns. Phone settings are created only
     * when both are null, and feature settings are created on demand, so when only tablet settings
     * exist the tablet entry is changed.
     */
    public void setCobrandingType(Integer cobrandingType) {
        if (getDashboardSettings() == null) {
            phoneDashboardSettings = new DashboardSettings();
        }

        if (getDashboardSettings().featureSettings == null) {
            getDashboardSettings().featureSettings = new FeatureSettings();
        }

        if (getDashboardSettings() != null) {
            if (getDashboardSettings().featureSettings != null) {
                getDashboardSettings().featureSettings.cobrandingType = cobrandingType;
            }

        }

    }

    public static class DashboardSettings {
        @Expose
        @SerializedName("logoSettings")
        public List<LogoInformation> logoSettings;

        @Expose
        @SerializedName("featureSettings")
        public FeatureSettings featureSettings;
    }

    public static class LogoInformation {
        @Expose
        @SerializedName("logoLocation")
        public Integer logoLocation;

        @Expose
        @SerializedName("filePathUrl")
        public String filePathUrl;

        /**
         * Treats logoLocation as a bit mask that must contain every bit of location; logoLocation
         * must be non-null because it is unboxed. With logoLocation 6 and location 2, 6 & 2 is 2,
         * so the result is true; with location 1, 6 & 1 is 0, so it is false.
         */
        public boolean supportsLocation(int location) {
            return (logoLocation & location) == location;
        }
    }

    public static class FeatureSettings {
        @Expose
        @SerializedName("autoLockTimerInMinutes")
        public Long autoLockTimerInMinutes;
        @Expose
        @SerializedName("livenessOptionEnabled")
        public Boolean livenessOptionEnabled;
        @Expose
        @SerializedName("cobrandingType")
        public Integer cobrandingType;
    }

    public static class PolicySettings {
        @Expose
        @SerializedName("defaultLivenessType")
        public String defaultLivenessType;

        @Expose
        @SerializedName("defaultFactor")
        public String defaultFactor;
    }

}
