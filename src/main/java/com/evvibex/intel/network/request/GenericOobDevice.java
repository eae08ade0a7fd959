/*
 * Contract for an out-of-band device with a fixed id and a name that can be changed.
 */
package com.evvibex.intel.network.request;

public interface GenericOobDevice {
    String getDeviceId();

    String getDeviceName();

    void setDeviceName(String deviceName);
}
