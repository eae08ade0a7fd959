/*
 * Carries the location provider version as Wire enum constants: major 1 and minor 0, plus
 * __UNDEFINED__ at Integer.MIN_VALUE, each read through getValue.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum LOCATION_PROVIDER_VERSION implements ProtoEnum {

    LOCATION_PROVIDER_MAJOR_VERSION(1),
    LOCATION_PROVIDER_MINOR_VERSION(0),
    __UNDEFINED__(Integer.MIN_VALUE);

    private LOCATION_PROVIDER_VERSION(int value) {
        this.value = value;
    }

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

}
