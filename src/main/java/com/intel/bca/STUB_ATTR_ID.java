/*
 * A protobuf enum of stub attribute ids. __UNDEFINED__ holds Integer.MIN_VALUE rather than its
 * ordinal 2, so the wire number must come from getValue.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum STUB_ATTR_ID implements ProtoEnum {
    STUB_ATTR_UNKNOWN(0),
    STUB_ATTR_NAME(1),
    __UNDEFINED__(-2147483648);

    private final int value;

    private STUB_ATTR_ID(int value) {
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
