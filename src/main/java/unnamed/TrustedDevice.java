/*
 * Gson-mapped model of one device on the account, read from the server's device list and also
 * filled in and sent back. Every field is a boxed type, so a key missing from the JSON stays null.
 * Each getter turns that null into a default: false for flags through isSet, 0 for the lock time,
 * BASIC for the group, PASSWORD for the factor and PHONE for the kind. The copy constructor lets
 * DeviceUpdateBuilder start from a listed device and change only some settings.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A device of the account as the identity server lists it (dashboard), and the device settings the
 * app sends back to it (profile update, factor removal).
 */
public class TrustedDevice implements Serializable {

    /**
     * Form factor of this app's device, as sent to the server.
     */
    public enum Type {
        PHONE(1),
        TABLET(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Platform {
        ANDROID(1);

        private final int value;

        Platform(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Kind of a listed device; the first two share their values with Type.
     */
    public enum DeviceType {
        PHONE(1),
        TABLET(2),
        PC(3),
        MAC(4),
        LINUX(5);

        private final int value;

        DeviceType(int value) {
            this.value = value;
        }

        /**
         * An unknown or missing value is a phone.
         */
        static DeviceType fromValue(Integer value) {
            // value is checked for null before the comparison unboxes it, so a missing deviceType
            // gives PHONE instead of a NullPointerException. 3 gives PC, and 9 gives PHONE.
            for (DeviceType type : values()) {
                if (value != null && type.value == value) {
                    return type;
                }
            }
            return PHONE;
        }
    }

    @Expose
    @SerializedName("deviceId")
    private String deviceId;
    @Expose
    @SerializedName("deviceName")
    private String deviceName;
    @Expose
    @SerializedName("aliasName")
    private String aliasName;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("lastAccessTime")
    private String lastAccessTime;
    /**
     * Raw kind number; getDeviceType maps it through DeviceType.fromValue.
     */
    @Expose
    @SerializedName("deviceType")
    private Integer deviceType;
    @Expose
    @SerializedName("isCurrentDevice")
    private Boolean currentDevice;
    @Expose
    @SerializedName("isTrusted")
    private Boolean trusted;
    @Expose
    @SerializedName("isActive")
    private Boolean active;
    @Expose
    @SerializedName("oobEnabled")
    private Boolean oobEnabled;
    @Expose
    @SerializedName("supportsOob")
    private Boolean supportsOob;
    @Expose
    @SerializedName("supportsGcm")
    private Boolean supportsGcm;
    @Expose
    @SerializedName("fingerprintAvailable")
    private Boolean fingerprintAvailable;
    @Expose
    @SerializedName("fingerprintEnabled")
    private Boolean fingerprintEnabled;
    @Expose
    @SerializedName("autoLockTime")
    private Long autoLockTime;
    @Expose
    @SerializedName("securityGroup")
    private Integer securityGroup;
    /**
     * Holds the factor's step number, not the enum; the accessors convert it through
     * AuthenticationFactor.getStep and fromStep.
     */
    @Expose
    @SerializedName("authFactor")
    private Integer authenticationFactor;
    @Expose
    @SerializedName("factorType")
    private Integer factorType;
    /**
     * Set only through setFactorTypes; the array is kept as given, not copied.
     */
    @Expose
    @SerializedName("factorTypes")
    private Integer[] factorTypes;

    /**
     * Leaves every field null, so every getter returns its default until a value is set or read
     * from JSON.
     */
    public TrustedDevice() {
    }

    /**
     * Copies each field by hand, so a new field must be added here too or DeviceUpdateBuilder
     * copies will lose it. factorTypes is an array, so the two objects share the same array.
     */
    public TrustedDevice(TrustedDevice other) {
        this.deviceId = other.deviceId;
        this.deviceName = other.deviceName;
        this.aliasName = other.aliasName;
        this.model = other.model;
        this.lastAccessTime = other.lastAccessTime;
        this.deviceType = other.deviceType;
        this.currentDevice = other.currentDevice;
        this.trusted = other.trusted;
        this.active = other.active;
        this.oobEnabled = other.oobEnabled;
        this.supportsOob = other.supportsOob;
        this.supportsGcm = other.supportsGcm;
        this.fingerprintAvailable = other.fingerprintAvailable;
        this.fingerprintEnabled = other.fingerprintEnabled;
        this.autoLockTime = other.autoLockTime;
        this.securityGroup = other.securityGroup;
        this.authenticationFactor = other.authenticationFactor;
        this.factorType = other.factorType;
        this.factorTypes = other.factorTypes;
    }

    /**
     * Both null and false read as false, so an absent flag counts as off.
     */
    private static boolean isSet(Boolean flag) {
        return flag != null && flag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * The name shown when the device has none of its own: its model.
     */
    public String getDefaultName() {
        return model;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getModel() {
        return model;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public DeviceType getDeviceType() {
        return DeviceType.fromValue(deviceType);
    }

    public boolean isCurrentDevice() {
        return isSet(currentDevice);
    }

    public boolean isTrusted() {
        return isSet(trusted);
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public boolean isActive() {
        return isSet(active);
    }

    public boolean isOobEnabled() {
        return isSet(oobEnabled);
    }

    public void setOobEnabled(boolean oobEnabled) {
        this.oobEnabled = oobEnabled;
    }

    /**
     * A device that answers out-of-band sign-in requests: trusted, with OOB turned on.
     */
    public boolean isOobDevice() {
        // Both flags must be true: a trusted device whose oobEnabled is missing is not an OOB
        // device.
        return isTrusted() && isOobEnabled();
    }

    public boolean supportsOob() {
        return isSet(supportsOob);
    }

    public boolean supportsGcm() {
        return isSet(supportsGcm);
    }

    public boolean isFingerprintAvailable() {
        return isSet(fingerprintAvailable);
    }

    public boolean isFingerprintEnabled() {
        return isSet(fingerprintEnabled);
    }

    public void setFingerprintEnabled(boolean fingerprintEnabled) {
        this.fingerprintEnabled = fingerprintEnabled;
    }

    public long getAutoLockTime() {
        // A missing lock time reads as 0.
        return autoLockTime != null ? autoLockTime : 0L;
    }

    /**
     * The setters take primitives, so once a field is set it is never null again and the getter's
     * default no longer applies.
     */
    public void setAutoLockTime(long autoLockTime) {
        this.autoLockTime = autoLockTime;
    }

    /**
     * The SecurityGroup code; a missing group is BASIC.
     */
    public int getSecurityGroup() {
        return securityGroup != null ? securityGroup : SecurityGroup.BASIC.getCode();
    }

    public void setSecurityGroup(int securityGroup) {
        this.securityGroup = securityGroup;
    }

    /**
     * The factor the device signs in with first; a missing one is the master password.
     */
    public AuthenticationFactor getAuthenticationFactor() {
        return authenticationFactor != null ? AuthenticationFactor.fromStep(authenticationFactor)
                : AuthenticationFactor.PASSWORD;
    }

    public void setAuthenticationFactor(AuthenticationFactor authenticationFactor) {
        // Stores factor.getStep(); a null argument throws NullPointerException here.
        this.authenticationFactor = authenticationFactor.getStep();
    }

    public void setFactorType(int factorType) {
        this.factorType = factorType;
    }

    public void setFactorTypes(Integer[] factorTypes) {
        this.factorTypes = factorTypes;
    }
}
