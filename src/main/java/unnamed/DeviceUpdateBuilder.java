/*
 * Copies a TrustedDevice and changes chosen settings on the copy through chainable with-methods,
 * which leaves the original device untouched. Each with-method calls the inherited setter and
 * returns the same object. getSecurityLevel reads back the group code and factor now set and maps
 * them with FingerprintSecurityLevel.from.
 */
package unnamed;

/**
 * A copy of a device with the settings to change, sent as the device of a profile update.
 */
public class DeviceUpdateBuilder extends TrustedDevice {

    public DeviceUpdateBuilder(TrustedDevice device) {
        super(device);
    }

    public DeviceUpdateBuilder withAutoLockTime(long autoLockTime) {
        setAutoLockTime(autoLockTime);
        return this;
    }

    public DeviceUpdateBuilder withOobEnabled(boolean oobEnabled) {
        setOobEnabled(oobEnabled);
        return this;
    }

    public DeviceUpdateBuilder withAliasName(String aliasName) {
        setAliasName(aliasName);
        return this;
    }

    public DeviceUpdateBuilder withSecurityGroup(int securityGroupCode) {
        setSecurityGroup(securityGroupCode);
        return this;
    }

    public DeviceUpdateBuilder withAuthenticationFactor(AuthenticationFactor factor) {
        setAuthenticationFactor(factor);
        return this;
    }

    /**
     * The level the group and factor of this update stand for.
     */
    public FingerprintSecurityLevel getSecurityLevel() {
        // Reads the values with the getters' defaults: with no group or factor set, code 0 and
        // PASSWORD give BASIC_MP.
        return FingerprintSecurityLevel.from(getSecurityGroup(), getAuthenticationFactor());
    }
}
