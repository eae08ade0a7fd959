/*
 * A protobuf enum of Wi-Fi authentication algorithms whose wire numbers 0 to 6 happen to match
 * their ordinals. __UNDEFINED__ breaks this with Integer.MIN_VALUE, so serialization must use
 * getValue. A constant added mid-list would shift ordinals but not these numbers.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum WIFI_AUTHENTICATION_ALGORITHM_ENUM implements ProtoEnum {
    WIFI_AUTHENTICATION_ALGORITHM_UNKNOWN(0),
    WIFI_AUTHENTICATION_ALGORITHM_OPEN(1),
    WIFI_AUTHENTICATION_ALGORITHM_WEP(2),
    WIFI_AUTHENTICATION_ALGORITHM_WPA(3),
    WIFI_AUTHENTICATION_ALGORITHM_WPA_PSK(4),
    WIFI_AUTHENTICATION_ALGORITHM_WPA2(5),
    WIFI_AUTHENTICATION_ALGORITHM_WPA2_PSK(6),
    __UNDEFINED__(-2147483648);

    private final int value;

    private WIFI_AUTHENTICATION_ALGORITHM_ENUM(int value) {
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
