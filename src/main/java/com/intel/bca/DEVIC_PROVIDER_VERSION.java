/*
 * Holds the device provider version as a protocol enum; getValue returns the declared number, with
 * __UNDEFINED__ at Integer.MIN_VALUE.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum DEVIC_PROVIDER_VERSION implements ProtoEnum {
    DP_VERSION(65536),
    __UNDEFINED__(Integer.MIN_VALUE);

    private final int value;

    private DEVIC_PROVIDER_VERSION(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
