/*
 * Lists session access modes; requiresMigration groups the two migration variants, returning true
 * for REQUIRES_MIGRATION and REQUIRES_MIGRATION_ROCKED and false for every other constant.
 */
package com.evvibex.intel.event;

/** Enumeration used to communicate different mode statuses. */
public enum SessionAccessMode {

    INVALID_ACCESS,
    REQUIRES_MIGRATION,
    REQUIRES_MIGRATION_ROCKED,
    STANDARD,
    ACTIVATION_CODE_VALID,
    ACTIVATION_CODE_INVALID,
    DISPLAY_GIFT,
    PROMO_ID_VALID,
    FINGERPRINT_FALLBACK;

    public boolean requiresMigration() {
        return this == REQUIRES_MIGRATION || this == REQUIRES_MIGRATION_ROCKED;
    }
}
