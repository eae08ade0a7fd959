/*
 * Captures a snapshot of the running Android device for a request context: platform and type
 * codes, model, OS name, SDK level and a display name.
 */
package com.evvibex.intel.network.request;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YapDeviceInfo {
    @SerializedName("devicePlatformID") @Expose
    private Integer devicePlatformId;
    @Expose
    private String deviceModel;
    @Expose
    private Integer deviceType;
    @SerializedName("OSName") @Expose
    private String osName;
    @SerializedName("OSVersion") @Expose
    private Integer osVersion;
    @Expose
    private String deviceName;

    public static YapDeviceInfo generateDeviceInfo() {
        YapDeviceInfo deviceInfo = new YapDeviceInfo();
        // The single constant 1 serves as both platform id and device type.
        final int platformId = 1;
        deviceInfo.devicePlatformId = platformId;
        deviceInfo.deviceType = platformId;
        deviceInfo.deviceModel = Build.MODEL;
        deviceInfo.osName = "Android";
        // OSVersion is the numeric API level, not the release name.
        deviceInfo.osVersion = Build.VERSION.SDK_INT;
        final String deviceManufacturer = Build.MANUFACTURER;
        final String deviceModel = Build.MODEL;
        // With MANUFACTURER "Acme", MODEL "Acme X1" stays unchanged and MODEL "X1" becomes "Acme
        // X1".
        if (deviceModel != null && deviceModel.startsWith(deviceManufacturer)) {
            deviceInfo.deviceName = deviceModel;
        } else {
            deviceInfo.deviceName = deviceManufacturer+" "+deviceModel;
        }

        return deviceInfo;
    }

}
