/*
 * Extends the simplified device section with an affiliate id, a culture, the manufacturer and a
 * readable device name taken from android.os.Build. Both constructors call initDeviceData first,
 * which sets the platform to android and the type to phone. The two-argument constructor then adds
 * the affiliate id and culture; the no-arg one leaves them null.
 */
package com.evvibex.intel.network.request;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceData extends SimplifiedDeviceData {
  @Expose @SerializedName("affiliateId") protected String affiliateId;
  @Expose @SerializedName("culture") protected String culture;

  @Expose @SerializedName("deviceManufacturer") protected String deviceManufacturer;

  @Expose @SerializedName("deviceName") protected String deviceName;

  public DeviceData() {
    initDeviceData();
  }

  public DeviceData(String affiliateId2, String culture2) {
    initDeviceData();
    this.affiliateId = affiliateId2;
    this.culture = culture2;
  }

  /**
   * Public, so calling it again resets the platform, the type and the name.
   */
  public void initDeviceData() {
    this.devicePlatformType = DeviceInfo.DEVICE_PLATFORM_TYPE;
    this.deviceType = DeviceInfo.DEVICE_TYPE_PHONE;
    this.deviceManufacturer = Build.MANUFACTURER;
    String deviceModel = Build.MODEL;
    // Prefixes the manufacturer only when the model does not already begin with it: manufacturer
    // "Maker" with model "X1" gives "Maker X1", while model "Maker X1" is kept as "Maker X1".
    if (deviceModel == null || !deviceModel.startsWith(this.deviceManufacturer)) {
      this.deviceName = this.deviceManufacturer + " " + deviceModel;
      return;
    }
    this.deviceName = deviceModel;
  }
}
