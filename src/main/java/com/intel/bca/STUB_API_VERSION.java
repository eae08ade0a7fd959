/*
 * A protobuf enum whose getValue gives the number Wire writes. CURRENT holds 65536 while its
 * ordinal is 0, so callers must use getValue and not ordinal().
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum STUB_API_VERSION implements ProtoEnum {
    CURRENT(65536),
    __UNDEFINED__(-2147483648);

    private final int value;

    private STUB_API_VERSION(int value) {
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
