/*
 * Lists location attribute identifiers as Wire protobuf enum constants, each carrying the number
 * getValue returns. __UNDEFINED__ holds Integer.MIN_VALUE.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum LOCATION_ATTR_ID implements ProtoEnum {

    LOCATION_ATTR_UNKNOWN(0),
    LOCATION_ATTR_TIME(1),
    LOCATION_ATTR_DISTANCE(2),
    LOCATION_ATTR_ACCURACY(3),
    LOCATION_ATTR_ATTESTATION(4),
    __UNDEFINED__(Integer.MIN_VALUE);

    private LOCATION_ATTR_ID(int value) {
        this.value = value;
    }

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

}
