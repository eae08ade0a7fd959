package com.intel.bca.client.lib;

/**
 * An interface that must be implemented by any application that desires to receive results from {@link WifiInfoProvider#StartScanDevicesInRange}
 *
 *
 */
public interface WifiInfoProviderListener {
    /**
     * Called by WifiInfoProvider when the provider has finished scanning for devices.
     *
     * This function needs to be implemented in the listener provided to WifiInfoProvider attributes.
     *
     * @param result WifiNetworks structure containing results from the scan.
     */
    void OnScanComplete(WifiNetworks result);
    /**
     * Called by WifiInfoProvider when an error occurs while scanning for devices.
     *
     * This function needs to be implemented in the listener provided to WifiInfoProvider attributes.
     *
     * @param error BcaError instance containing the error from the scan.
     */
    void OnScanError(BcaError error);
}
