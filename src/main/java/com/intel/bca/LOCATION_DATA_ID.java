/*
 * Enumerates location data command identifiers as Wire protobuf enum constants numbered 0 to 5,
 * with getValue returning each number, plus __UNDEFINED__ set to Integer.MIN_VALUE.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum LOCATION_DATA_ID implements ProtoEnum {

    COMMAND_UNKNOWN_LOCATION_DATA(0),
    COMMAND_GET_STATE_DATA(1),
    COMMAND_GET_LAST_KNOWN_LOCATION_DATA(2),
    COMMAND_REQUEST_SINGLE_UPDATE_DATA(3),
    COMMAND_REQUEST_UPDATES_DATA(4),
    COMMAND_REQUEST_PERMISSIONS_DATA(5),
    __UNDEFINED__(Integer.MIN_VALUE);

    private LOCATION_DATA_ID(int value) {
        this.value = value;
    }

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

}
