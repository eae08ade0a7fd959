package com.evvibex.intel.event;

/**
 * Kinds of active session.
 */
public enum SessionActiveEvent {
    /**
     * The constants themselves are the event values; they carry no fields.
     */
    STANDARD,
    ACTIVATION_CODE_VALID,
    ACTIVATION_CODE_INVALID,
    PROMO_ID_ACTIVE
}
