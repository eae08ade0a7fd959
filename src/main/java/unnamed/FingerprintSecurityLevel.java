package unnamed;

/**
 * How a device signs in: its security group and the factors asked for. The ordinal travels in
 * fragment arguments (fromOrdinal).
 */
public enum FingerprintSecurityLevel {
    BASIC_MP(SecurityGroup.BASIC, AuthenticationFactor.PASSWORD),
    BASIC_FINGERPRINT(SecurityGroup.BASIC, AuthenticationFactor.FINGERPRINT),
    BASIC_FACE(SecurityGroup.BASIC, AuthenticationFactor.FACE2D),
    ADVANCED_MP_FINGERPRINT(SecurityGroup.ADVANCED, AuthenticationFactor.FINGERPRINT, AuthenticationFactor.PASSWORD),
    ADVANCED_MP_FACE(SecurityGroup.ADVANCED, AuthenticationFactor.PASSWORD, AuthenticationFactor.FACE2D),
    ADVANCED_FACE_FINGERPRINT(SecurityGroup.ADVANCED, AuthenticationFactor.FACE2D, AuthenticationFactor.FINGERPRINT);

    private final SecurityGroup securityGroup;
    private final AuthenticationFactor authenticationFactor;
    private final AuthenticationFactor[] factors;

    /**
     * @param authenticationFactor the factor stored on the device for this level (its first factor)
     * @param otherFactors         the further factors the level asks for
     */
    FingerprintSecurityLevel(SecurityGroup securityGroup, AuthenticationFactor authenticationFactor,
                             AuthenticationFactor... otherFactors) {
        this.securityGroup = securityGroup;
        this.authenticationFactor = authenticationFactor;
        this.factors = new AuthenticationFactor[otherFactors.length + 1];
        this.factors[0] = authenticationFactor;
        System.arraycopy(otherFactors, 0, this.factors, 1, otherFactors.length);
    }

    public SecurityGroup getSecurityGroup() {
        return securityGroup;
    }

    /**
     * The level's type as the account record stores it: its security group.
     */
    public SecurityGroup getType() {
        return securityGroup;
    }

    /**
     * Called before a dialog about the level is shown; the levels are constants with nothing to
     * load.
     */
    public void prepare() {
    }

    public AuthenticationFactor getAuthenticationFactor() {
        return authenticationFactor;
    }

    public boolean hasFactor(AuthenticationFactor factor) {
        for (AuthenticationFactor f : factors) {
            if (f == factor) {
                return true;
            }
        }
        return false;
    }

    public boolean isBasic() {
        return securityGroup == SecurityGroup.BASIC;
    }

    public boolean isAdvanced() {
        return securityGroup == SecurityGroup.ADVANCED;
    }

    /**
     * More than the master password alone.
     */
    public boolean isElevated() {
        return this != BASIC_MP;
    }

    /**
     * Choosing an elevated level is the decision the security level notice asks for, so the
     * notice is not shown again afterwards.
     */
    public boolean hidesSecurityLevelNotice() {
        return isElevated();
    }

    /**
     * The level of a device from its stored group code and factor; an unknown combination is the
     * first level of the group.
     */
    public static FingerprintSecurityLevel from(int securityGroupCode, AuthenticationFactor factor) {
        SecurityGroup group = SecurityGroup.fromCode(securityGroupCode);
        for (FingerprintSecurityLevel level : values()) {
            if (level.securityGroup == group && level.authenticationFactor == factor) {
                return level;
            }
        }
        return group == SecurityGroup.ADVANCED ? ADVANCED_MP_FACE : BASIC_MP;
    }

    public static FingerprintSecurityLevel fromOrdinal(int ordinal) {
        if (ordinal < 0 || ordinal >= values().length) {
            return BASIC_MP;
        }
        return values()[ordinal];
    }
}
