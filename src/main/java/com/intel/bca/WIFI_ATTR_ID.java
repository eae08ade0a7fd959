/*
 * A protobuf enum of Wi-Fi attribute ids whose wire number comes from getValue. __UNDEFINED__
 * holds Integer.MIN_VALUE, not its ordinal 2.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum WIFI_ATTR_ID implements ProtoEnum {
    WIFI_ATTR_UNKNOWN(0),
    WIFI_ATTR_ATTESTATION(1),
    __UNDEFINED__(-2147483648);

    private final int value;

    private WIFI_ATTR_ID(int value) {
        this.value = value;
    }

    /**
     * Return the constant's value.
     */
    @Override
    public int getValue() {
        return value;
    }
}
