/*
 * Gson data holder for one OOB device, read and renamed through the GenericOobDevice methods so
 * that callers can treat it and OobDeviceV1 alike.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * OOB device under lower-camel-case JSON keys. OobDeviceV1 holds the same values under
 * capitalized keys.
 */
public class OobDeviceV2 implements Serializable, GenericOobDevice {
    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    @Expose
    @SerializedName("deviceName")
    private String deviceName;

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Changes only this object; nothing here sends the new name anywhere.
     */
    @Override
    public void setDeviceName(String newName) {
        deviceName = newName;
    }
}
