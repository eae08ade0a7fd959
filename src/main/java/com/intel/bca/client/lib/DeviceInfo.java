package com.intel.bca.client.lib;

import com.intel.bca.DeviceIDResponseData;

import java.util.List;

/**
 * Device information model to be exposed to java applications to get information about their device
 */
public class DeviceInfo {
    /**
     * getDeviceInfo fills only version, hash, model, OS name and version, secure boot, AV flag and
     * attestation. Other fields keep defaults.
     */
    public int version;
    public byte[] hashOfDeviceInfo;
    public String deviceModel;
    public String osName;
    public String osVersion;
    public String loggedInUserName;
    public String loggedInUserType;
    public String osManufacturer;
    public String deviceManufacturer;
    public boolean avEnabled;
    public String avVendor;
    public boolean secureBootStatus;
    public List<DeviceIDResponseData.DeviceInfo.BrowserInfo> browserInfo;
    public String b64Attestation;
}
