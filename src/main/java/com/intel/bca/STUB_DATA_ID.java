/*
 * A protobuf enum whose first five constants carry 0 to 4 in declaration order. Only __UNDEFINED__
 * breaks that pattern, holding Integer.MIN_VALUE instead of its ordinal 5, so getValue is the
 * number to use.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum STUB_DATA_ID implements ProtoEnum {
    STUB_DATA_UNKNOWN(0),
    STUB_DATA_HELLO(1),
    STUB_DATA_HELLO_PARAM(2),
    STUB_DATA_HELLO_ASYNC(3),
    STUB_DATA_BROADCAST(4),
    __UNDEFINED__(-2147483648);

    private final int value;

    private STUB_DATA_ID(int value) {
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
