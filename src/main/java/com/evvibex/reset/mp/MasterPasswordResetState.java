package com.evvibex.reset.mp;

/**
 * Enum characterizing the various states that the process of resetting a master password can be in.
 */
public enum MasterPasswordResetState {

    /**
     * The master password reset process is in its initialized state.
     */
    INIT,

    /**
     * The master password reset is ready to enter the factor verification stage.
     */
    READY,

    /**
     * The master password reset has completed the factor verification stage.
     */
    VERIFIED,

    /**
     * The master password reset has not been verified.
     */
    NOT_VERIFIED
}
