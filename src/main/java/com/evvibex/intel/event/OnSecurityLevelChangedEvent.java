package com.evvibex.intel.event;

import unnamed.FingerprintSecurityLevel;

/**
 * Event to indicate the security-level changed.
 */
public class OnSecurityLevelChangedEvent {

    private FingerprintSecurityLevel securityLevel;

    private boolean succeed;

    /**
     * Constructor. Use if an action is unsuccessful.
     * @param succeed if the operation was successful or not.
     */
    public OnSecurityLevelChangedEvent(boolean succeed) {
        // securityLevel stays null; passing true yields a success with no level.
        this.succeed = succeed;
    }

    /**
     * Constructor. Use only if the operation is successful.
     * @param securityLevel the security-level selected by the user.
     */
    public OnSecurityLevelChangedEvent(FingerprintSecurityLevel securityLevel) {
        // Forces succeed to true whatever level is given, including null.
        this.securityLevel = securityLevel;
        this.succeed = true;
    }

    public FingerprintSecurityLevel getSecurityLevel() {
        return securityLevel;
    }

    public boolean suceeded() {
        return succeed;
    }

    @Override
    public String toString() {
        return "OnSecurityLevelChangedEvent {" +
                "securityLevel: " + securityLevel + ", succeed: " + succeed + "}";
    }
}
