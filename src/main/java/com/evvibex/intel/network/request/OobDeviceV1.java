/*
 * Serializable out-of-band device record read from JSON keys with capitalized names; only the name
 * can be changed after parsing.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OobDeviceV1 implements Serializable, GenericOobDevice {
    @Expose
    @SerializedName("DeviceId")
    private String deviceId;

    @Expose
    @SerializedName("DeviceName")
    private String deviceName;

    @Expose
    @SerializedName("OOBPreferred")
    private Boolean oobPreferred;

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    public Boolean getOobPreferred() {
        return oobPreferred;
    }

    /**
     * Treats an absent (null) preference as false, while getOobPreferred returns the raw value,
     * which may be null.
     */
    public boolean isOobPreferred() {
        return oobPreferred != null && oobPreferred;
    }

    @Override
    public void setDeviceName(String newName) {
        deviceName = newName;
    }
}
