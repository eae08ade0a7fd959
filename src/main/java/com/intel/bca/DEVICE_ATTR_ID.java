/*
 * Wire numbers for device attribute identifiers; getValue returns each constant's declared number,
 * and __UNDEFINED__ holds Integer.MIN_VALUE.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum DEVICE_ATTR_ID implements ProtoEnum {
    DEVICE_ATTR_UNKNOWN(0),
    DEVICE_ATTR_ATTESTATIONFLAG(1),
    DEVICE_ATTR_TOKEN(2),
    __UNDEFINED__(Integer.MIN_VALUE);

    private final int value;

    private DEVICE_ATTR_ID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
