/*
 * Gson fills the @Expose fields from the dashboard JSON, and the getters derive everything else on
 * demand, reading a missing field as empty or false. The current device is the one flagged current
 * in devices, and trust, security level and Account.setSecurityLevel all go through it.
 * Subscription answers read only the first listed subscription, while getProfileUid searches them
 * all. Factors are created on first access, so reading them can change the object.
 */
package unnamed;

import com.evvibex.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The account as the identity server's dashboard describes it: devices, factors, subscription and
 * profile. Kept in the account state and saved with it.
 */
public class DashboardInformation {

    /**
     * Plan, PaymentInfo and EmailStatus are snapshots built fresh on each call, so later changes
     * to the dashboard do not update them.
     */
    public static class Plan {
        private final boolean assetLimited;

        Plan(boolean assetLimited) {
            this.assetLimited = assetLimited;
        }

        public boolean isAssetLimited() {
            return assetLimited;
        }
    }

    public static class PaymentInfo {
        private final String url;

        PaymentInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The account's own record, whose security level is the current device's group code.
     */
    public class Account {
        /**
         * Account is an inner class and writes straight into the current device object held by
         * this dashboard; if there is no current device, the call does nothing.
         */
        public void setSecurityLevel(int securityGroup) {
            TrustedDevice current = getCurrentDevice();
            if (current != null) {
                current.setSecurityGroup(securityGroup);
            }
        }
    }

    public static class EmailStatus {
        private final boolean confirmed;

        EmailStatus(boolean confirmed) {
            this.confirmed = confirmed;
        }

        public boolean isConfirmed() {
            return confirmed;
        }
    }

    /**
     * Some JSON keys differ from the field names (fName, isPremium, profileFactors), so keep the
     * SerializedName values when renaming fields.
     */
    @Expose
    @SerializedName("devices")
    private TrustedDevice[] devices;
    @Expose
    @SerializedName("profileFactors")
    private ProfileFactors factors;
    /**
     * Boxed Booleans stay null when their key is absent; isPremium and getEmailStatus read null as
     * false.
     */
    @Expose
    @SerializedName("isPremium")
    private Boolean premium;
    @Expose
    @SerializedName("subscriptions")
    private SubscriptionInfo[] subscriptions;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("fName")
    private String fullName;
    @Expose
    @SerializedName("emailConfirmed")
    private Boolean emailConfirmed;

    public DashboardInformation() {
    }

    /**
     * Copies the device list (not the devices) so the copy can be reordered or filtered alone.
     */
    public DashboardInformation(DashboardInformation other) {
        // Only the devices array is cloned; the subscriptions array and the factors object stay
        // shared, so changing them through either copy affects both.
        this.devices = other.devices != null ? other.devices.clone() : null;
        this.factors = other.factors;
        this.premium = other.premium;
        this.subscriptions = other.subscriptions;
        this.email = other.email;
        this.fullName = other.fullName;
        this.emailConfirmed = other.emailConfirmed;
    }

    public void setDevices(TrustedDevice[] devices) {
        this.devices = devices;
    }

    public void setFactors(ProfileFactors factors) {
        this.factors = factors;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public void setSubscriptions(SubscriptionInfo[] subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Never null.
     */
    public List<TrustedDevice> getDevices() {
        // Returns a new modifiable list on each call; adding or removing entries leaves the array
        // untouched, but the elements are the same device objects.
        return devices != null ? new ArrayList<TrustedDevice>(Arrays.asList(devices)) : new ArrayList<TrustedDevice>();
    }

    /**
     * The device this app runs on, or null when the server did not flag one.
     */
    public TrustedDevice getCurrentDevice() {
        // If several devices are flagged current, the first one in array order wins.
        for (TrustedDevice device : getDevices()) {
            if (device.isCurrentDevice()) {
                return device;
            }
        }
        return null;
    }

    public TrustedDevice getDeviceById(String deviceId) {
        for (TrustedDevice device : getDevices()) {
            // A null id matches nothing, not even a device whose id is null.
            if (deviceId != null && deviceId.equals(device.getDeviceId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Replaces the listed device with the same id; a device not listed is ignored.
     */
    public void updateDevice(TrustedDevice device) {
        if (devices == null || device == null) {
            return;
        }
        // The loop does not stop at the first match, so every entry with that id is replaced; a
        // device with a null id replaces nothing.
        for (int i = 0; i < devices.length; i++) {
            if (device.getDeviceId() != null && device.getDeviceId().equals(devices[i].getDeviceId())) {
                devices[i] = device;
            }
        }
    }

    public Account getAccount() {
        // Each call makes a new Account bound to this instance.
        return new Account();
    }

    public boolean isCurrentDeviceTrusted() {
        TrustedDevice current = getCurrentDevice();
        return current != null && current.isTrusted();
    }

    /**
     * The level of the current device; without one, the master password alone.
     */
    public FingerprintSecurityLevel getSecurityLevel() {
        TrustedDevice current = getCurrentDevice();
        // With no device flagged current, the result is BASIC_MP even when devices is not empty.
        if (current == null) {
            return FingerprintSecurityLevel.BASIC_MP;
        }
        return FingerprintSecurityLevel.from(current.getSecurityGroup(), current.getAuthenticationFactor());
    }

    private ProfileFactors getFactors() {
        // Because factors is created here, callers never see null factors, and setFpEnrolled on an
        // account without factors writes into this new object.
        if (factors == null) {
            factors = new ProfileFactors();
        }
        return factors;
    }

    public boolean hasEnrolledFace() {
        return getFactors().getFace().isEnrolled();
    }

    public ProfileFactors.Factor getFingerprintFactor() {
        return getFactors().getFingerprint();
    }

    public void setFpEnrolled(boolean enrolled) {
        getFingerprintFactor().setEnrolled(enrolled);
    }

    public boolean isPremium() {
        return premium != null && premium;
    }

    /**
     * A redeemed activation code makes the account premium.
     */
    public void setActivated(boolean activated) {
        // setActivated(false) stores false rather than null; both read as not premium.
        this.premium = activated;
    }

    /**
     * Free accounts have a limited number of logins.
     */
    public Plan getPlan() {
        // assetLimited is the inverse of isPremium, so a missing isPremium key gives a limited
        // plan.
        return new Plan(!isPremium());
    }

    /**
     * The account's subscription (the first one listed), or null.
     */
    public SubscriptionInfo getSubscription() {
        // Only the first entry counts, and an empty array behaves like a missing one.
        return subscriptions != null && subscriptions.length > 0 ? subscriptions[0] : null;
    }

    /**
     * The subscriptions, one per profile of the account.
     */
    public List<SubscriptionInfo> getProfiles() {
        // Unlike getDevices, this can return null, and the list is backed by the array: set writes
        // through, while add and remove throw.
        return subscriptions != null ? Arrays.asList(subscriptions) : null;
    }

    /**
     * The profile id of the first subscription that has one, or null.
     */
    public String getProfileUid() {
        if (subscriptions != null) {
            for (SubscriptionInfo subscription : subscriptions) {
                // Entries for which StringUtils.isEmpty holds are skipped; if the first
                // subscription has an empty profile id and the second has p1, the result is p1.
                if (!StringUtils.isEmpty(subscription.getProfileUid())) {
                    return subscription.getProfileUid();
                }
            }
        }
        return null;
    }

    public boolean hasActiveSubscription() {
        // getSubscription is called twice, but both calls read the same first entry, so the null
        // test also covers the second call.
        return getSubscription() != null && getSubscription().isSubscriptionActive();
    }

    public boolean shouldShowPremiumPopup() {
        return getSubscription() != null && getSubscription().isShowPremiumPopup();
    }

    public boolean isPaymentEnabled() {
        return getSubscription() != null && getSubscription().getShowPurchaseButton();
    }

    public PaymentInfo getPaymentInfo() {
        // Without a subscription, a PaymentInfo is still returned, with a null url.
        return new PaymentInfo(getSubscription() != null ? getSubscription().getRenewUrl() : null);
    }

    public EmailStatus getEmailStatus() {
        return new EmailStatus(emailConfirmed != null && emailConfirmed);
    }
}
