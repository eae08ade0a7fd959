/*
 * Describes the handset for requests: the manufacturer, model, OS version, brand and hardware come
 * from android.os.Build when an instance is created. The OS name and platform start as Android and
 * android. The device type stays null until setDeviceType runs. The class also holds shared
 * constants, such as the platform and device-type strings, that other request classes use.
 */
package com.evvibex.intel.network.request;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DeviceInfo {
    /**
     * DEVICE_OS_NAME and DEVICE_PLATFORM_TYPE hold the same strings the osName and platformType
     * fields start with.
     */
    public static final String DEVICE_OS_NAME = "Android";
    public static final String DEVICE_PLATFORM_TYPE = "android";
    public static final String DEVICE_TYPE_PHONE = "phone";
    public static final String DEVICE_TYPE_TABLET = "tablet";
    public static final String RESPONSE_TYPE_ID_TOKEN = "id_token";
    @Expose
    @SerializedName("deviceManufacturer")
    protected String manufacturer;
    @Expose
    @SerializedName("deviceModel")
    protected String model;
    @Expose
    @SerializedName("deviceName")
    protected String name;
    @Expose
    @SerializedName("osManufacturer")
    protected String osManufacturer;
    @Expose
    @SerializedName("osName")
    protected String osName = "Android";
    @Expose
    @SerializedName("osVersion")
    protected String osVersion;
    @Expose
    @SerializedName("devicePlatformType")
    protected String platformType = "android";
    @Expose
    @SerializedName("processorName")
    protected String processorName;
    @Expose
    @SerializedName("deviceType")
    protected String type;

    /**
     * The constructor never sets type, so deviceType is omitted from the JSON unless this is
     * called.
     */
    public void setDeviceType(boolean tablet) {
        if (tablet) {
            this.type = DEVICE_TYPE_TABLET;
        } else {
            this.type = DEVICE_TYPE_PHONE;
        }
    }

    public DeviceInfo() {
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        // The OS manufacturer field takes Build.BRAND, which can differ from Build.MANUFACTURER.
        this.osManufacturer = Build.BRAND;
        this.processorName = Build.HARDWARE;
        String deviceModel = this.model;
        // The name is built the same way as in DeviceData: model "X1" from "Maker" becomes "Maker
        // X1", while "Maker X1" is kept as is.
        if (deviceModel == null || !deviceModel.startsWith(this.manufacturer)) {
            this.name = this.manufacturer + " " + this.model;
            return;
        }
        this.name = deviceModel;
    }
}
