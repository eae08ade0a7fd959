/*
 * Names the states, actions, user requests, trust levels and policy groups of a policy engine as
 * nested enums, and packs each group and per-group policy pair into one int in BCA_POLICY_TYPE.
 * The packed ints are built from enum ordinals, so declaration order in BCA_POLICY_GROUP and the
 * per-group enums sets their values. The interface declares no methods and serves only to hold
 * these nested types.
 */
package com.intel.bca.client.lib;

public interface BcaPolicyEngine {
    /**
     * Ordinals follow declaration order: ERROR is 0, INVALID is 1, BEGIN_VALID is 2.
     */
    enum BCA_POLICY_ID {
        BCA_POLICY_ID_ERROR,
        BCA_POLICY_ID_INVALID,
        BCA_POLICY_ID_BEGIN_VALID
    }

    /**
     * Holds a single constant, so NONE is the only value and has ordinal 0.
     */
    enum BCA_POLICY_EXPIRY_TIME {
        BCA_POLICY_EXPIRY_TIME_NONE
    }

    enum BCA_POLICY_ACTION_REQUIRED {
        BCA_POLICY_ACTION_REQUIRED_NONE,
        BCA_POLICY_ACTION_CONNECT_DEVICE,
        BCA_POLICY_ACTION_UPDATE_BLOB,
        BCA_POLICY_ACTION_SET_POLICY,
        BCA_POLICY_ACTION_PAIR_DEVICE
    }

    /**
     * The three VERIFIED constants run low, medium, high with ordinals 5, 6 and 7, so their
     * ordinals rise with confidence.
     */
    enum BCA_POLICY_STATE {
        BCA_POLICY_STATE_NONE,
        BCA_POLICY_STATE_NOT_VERIFIED,
        BCA_POLICY_STATE_EXPIRED,
        BCA_POLICY_STATE_DEVICE_UNPAIRED,
        BCA_POLICY_STATE_DEVICE_OUTRANGE,
        BCA_POLICY_STATE_VERIFIED_WITH_LOW_CONFIDENCE,
        BCA_POLICY_STATE_VERIFIED_WITH_MED_CONFIDENCE,
        BCA_POLICY_STATE_VERIFIED_WITH_HIGH_CONFIDENCE,
        BCA_POLICY_STATE_ACTION_REQUIRED
    }

    /**
     * The digits that end some names belong to the names and are not ordinals; FOLLOW_UI1 has
     * ordinal 3 and PRESS_OK_BUTTON2 has ordinal 4.
     */
    enum USER_INTERACTION_REQUEST_TYPE {
        USER_INTERACTION_REQ_CONFIRM_SAS,
        USER_INTERACTION_REQ_INVALID,
        USER_INTERACTION_REQ_NONE,
        USER_INTERACTION_REQ_FOLLOW_UI1,
        USER_INTERACTION_REQ_PRESS_OK_BUTTON2,
        USER_INTERACTION_REQ_TYPE_PIN3,
        USER_INTERACTION_REQ_SWIPE_FINGER4,
        USER_INTERACTION_REQ_TOUCH_FINGER5,
        USER_INTERACTION_REQ_TOUCH_FOR_ECG6,
        USER_INTERACTION_REQ_SPEAK,
        USER_INTERACTION_REQ_PROXIMITY8,
        USER_INTERACTION_REQ_BUMP9,
        USER_INTERACTION_REQ_SHAKE10,
        USER_INTERACTION_REQ_CONFIRM_LED_PATTERN11,
        USER_INTERACTION_REQ_CONFIRM_LED_BLINK12,
        USER_INTERACTION_REQ_CONFIRM_VIBRATION13,
        USER_INTERACTION_REQ_CONFIRM_PIN,
        USER_INTERACTION_REQ_RFU
    }

    /**
     * INVALID sits at ordinal 0 and LIMIT is last at ordinal 6.
     */
    enum TRUST_ON_VALID_POLICY {
        TRUST_LEVEL_ON_VALID_POLICY_INVALID,
        TRUST_LEVEL_ON_VALID_POLICY_IGNORE,
        TRUST_LEVEL_ON_VALID_POLICY_LOW,
        TRUST_LEVEL_ON_VALID_POLICY_MEDIUM,
        TRUST_LEVEL_ON_VALID_POLICY_HIGH,
        TRUST_LEVEL_ON_VALID_POLICY_DEFAULT,
        TRUST_LEVEL_ON_VALID_POLICY_LIMIT
    }

    /**
     * INVALID sits at ordinal 0 and LIMIT is last at ordinal 4.
     */
    enum TRUST_ON_INVALID_POLICY {
        TRUST_LEVEL_ON_INVALID_POLICY_INVALID,
        TRUST_LEVEL_ON_INVALID_POLICY_IGNORE,
        TRUST_LEVEL_ON_INVALID_POLICY_ABORT,
        TRUST_LEVEL_ON_INVALID_POLICY_DEFAULT,
        TRUST_LEVEL_ON_INVALID_POLICY_LIMIT
    }

    /**
     * Groups run from ordinal 0 (WIFI) to 7 (UAS), with END at 8; BCA_POLICY_TYPE adds one to
     * these, so the high halves it builds run from 1 to 8.
     */
    enum BCA_POLICY_GROUP {
        BCA_POLICY_GROUP_WIFI_CONTEXT,
        BCA_POLICY_GROUP_BTH_CONTEXT,
        BCA_POLICY_GROUP_BLE_CONTEXT,
        BCA_POLICY_GROUP_AUTH_EXPIRATION,
        BCA_POLICY_GROUP_PERIPHERAL_CONTEXT,
        BCA_POLICY_GROUP_LOCATION_CONTEXT,
        BCA_POLICY_GROUP_FACE_CONTEXT,
        BCA_POLICY_GROUP_UAS_CONTEXT,
        BCA_POLICY_GROUP_END
    }

    /**
     * NETWORK (0) and LOCATION (1) give the packed codes 0x10000 and 0x10001.
     */
    enum WIFI_CONTEXT_POLICY {
        WIFI_CONTEXT_POLICY_NETWORK,
        WIFI_CONTEXT_POLICY_LOCATION,
        WIFI_CONTEXT_POLICY_END
    }

    enum BTH_CONTEXT_POLICY {
        BTH_CONTEXT_POLICY_DEVICE,
        BTH_CONTEXT_POLICY_END
    }

    enum BLE_CONTEXT_POLICY {
        BLE_CONTEXT_POLICY_DEVICE,
        BLE_CONTEXT_POLICY_END
    }

    enum AUTH_EXPIRATION_POLICY {
        AUTH_EXPIRATION_POLICY_TIME,
        AUTH_EXPIRATION_POLICY_END
    }

    enum PERIPHERAL_CONTEXT_POLICY {
        PERIPHERAL_CONTEXT_POLICY_DEVICE,
        PERIPHERAL_CONTEXT_POLICY_END
    }

    enum LOCATION_CONTEXT_POLICY {
        LOCATION_CONTEXT_POLICY_LOCATION,
        LOCATION_CONTEXT_POLICY_END
    }

    /**
     * RECOGNITION and DETECTION share group ordinal 6 and become 0x70000 and 0x70001.
     */
    enum FACE_CONTEXT_POLICY {
        FACE_CONTEXT_POLICY_RECOGNITION,
        FACE_CONTEXT_POLICY_DETECTION,
        FACE_CONTEXT_POLICY_END
    }

    /**
     * FACTOR packs with group ordinal 7 to 0x80000.
     */
    enum UAS_CONTEXT_POLICY {
        UAS_CONTEXT_POLICY_FACTOR,
        UAS_CONTEXT_POLICY_END
    }

    /**
     * Each constant puts its group's ordinal plus one in the high 16 bits and its policy's ordinal
     * in the low 16 bits, so no two collide and none is 0 (INVALID). Reordering or inserting
     * constants in those enums changes these ints. For example, AUTH_EXPIRATION_TIME is
     * (3 + 1) << 16 | 0 = 0x40000.
     */
    interface BCA_POLICY_TYPE {
        /**
         * Each packed constant calls ordinal(), so it is not a compile-time constant and cannot
         * serve as a switch case label; only INVALID and ALL can.
         */
        int BCA_POLICY_INVALID = 0;
        /**
         * Minus one has all 32 bits set; every packed code is positive because its high half is at
         * most 8, so ALL never equals one of them.
         */
        int BCA_POLICY_ALL = -1;
        /**
         * Shift binds tighter than bitwise or, so the group part is shifted before the policy
         * ordinal is added into the low bits: (0 + 1) << 16 | 0 = 0x10000.
         */
        int BCA_POLICY_WIFI_CONTEXT_NETWORK =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_WIFI_CONTEXT.ordinal() + 1) << 16 |
                        WIFI_CONTEXT_POLICY.WIFI_CONTEXT_POLICY_NETWORK.ordinal();

        int BCA_POLICY_WIFI_CONTEXT_LOCATION =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_WIFI_CONTEXT.ordinal() + 1) << 16 |
                        WIFI_CONTEXT_POLICY.WIFI_CONTEXT_POLICY_LOCATION.ordinal();

        /**
         * BTH has group ordinal 1, giving (1 + 1) << 16 | 0 = 0x20000.
         */
        int BCA_POLICY_BTH_CONTEXT_DEVICE =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_BTH_CONTEXT.ordinal() + 1) << 16 |
                        (BTH_CONTEXT_POLICY.BTH_CONTEXT_POLICY_DEVICE.ordinal());

        /**
         * BLE has group ordinal 2, giving 0x30000.
         */
        int BCA_POLICY_BLE_CONTEXT_DEVICE =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_BLE_CONTEXT.ordinal() + 1) << 16 |
                        BLE_CONTEXT_POLICY.BLE_CONTEXT_POLICY_DEVICE.ordinal();

        int BCA_POLICY_AUTH_EXPIRATION_TIME =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_AUTH_EXPIRATION.ordinal() + 1) << 16 |
                        AUTH_EXPIRATION_POLICY.AUTH_EXPIRATION_POLICY_TIME.ordinal();

        /**
         * PERIPHERAL has group ordinal 4, giving 0x50000.
         */
        int BCA_POLICY_PERIPHERAL_CONTEXT_DEVICE =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_PERIPHERAL_CONTEXT.ordinal() + 1) << 16 |
                        PERIPHERAL_CONTEXT_POLICY.PERIPHERAL_CONTEXT_POLICY_DEVICE.ordinal();

        /**
         * LOCATION has group ordinal 5, giving 0x60000.
         */
        int BCA_POLICY_LOCATION_CONTEXT_LOCATION =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_LOCATION_CONTEXT.ordinal() + 1) << 16 |
                        LOCATION_CONTEXT_POLICY.LOCATION_CONTEXT_POLICY_LOCATION.ordinal();

        int BCA_POLICY_FACE_CONTEXT_RECOGNITION =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_FACE_CONTEXT.ordinal() + 1) << 16 |
                        FACE_CONTEXT_POLICY.FACE_CONTEXT_POLICY_RECOGNITION.ordinal();

        int BCA_POLICY_FACE_CONTEXT_DETECTION =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_FACE_CONTEXT.ordinal() + 1) << 16 |
                        FACE_CONTEXT_POLICY.FACE_CONTEXT_POLICY_DETECTION.ordinal();

        int BCA_POLICY_UAS_CONTEXT_FACTOR =
                (BCA_POLICY_GROUP.BCA_POLICY_GROUP_UAS_CONTEXT.ordinal() + 1) << 16 |
                        UAS_CONTEXT_POLICY.UAS_CONTEXT_POLICY_FACTOR.ordinal();
    }
}
