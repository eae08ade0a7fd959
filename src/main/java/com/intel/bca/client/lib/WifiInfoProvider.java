package com.intel.bca.client.lib;

/**
 * WifiInfoProvider provides a application access to Wi-Fi-related information.
 */
public final class WifiInfoProvider extends WifiInfoProviderPrivate {

    /**
     * Contains provider information. See ProviderInfo for more details.
     */
    public ProviderInfo info;
    /**
     * Contains provider attributes. See WifiInfoProviderAttributes for more details.
     */
    public WifiInfoProviderAttributes attributes;

    /**
     * Constructor of WifiInfoProvider
     * @param fmDispatcherFactory : For communication
     * @param fpid : FPID of the provider
     */
    public WifiInfoProvider(FactorManagerDispatcherFactory fmDispatcherFactory, FPID fpid) {
        // The superclass takes the dispatcher and implements the Impl calls. This class adds the
        // attributes object and the public entry points.
        super(fmDispatcherFactory, fpid);
        attributes = new WifiInfoProviderAttributes(fmDispatcherFactory);

    }

    /**
     * Gets the API version of the remote service.
     *
     * @return API version of the Wi-Fi provider.
     */
    public static int GetVersion() {
        return GetVersionImpl();
    }

    /**
     * Gets information on Wi-Fi networks that the current device is connected to.
     *
     * @return WifiNetworks array containing WifiInfo elements. {@link WifiInfo}
     * @throws BcaException Unhandled exception has occurred.
     */
    public synchronized WifiNetworks GetConnectedWifiInfo() throws BcaException {
        // Synchronized, so these queries are serialized on each provider instance.
        return GetConnectedWifiInfoImpl();
    }

    /**
     * Gets the current state of the Wi-Fi adapter in the client machine.
     *
     * @return Wi-Fi adapter state. {@link WifiInterfaceState}
     * @throws BcaException Unhandled exception has occurred.
     */
    public synchronized WifiInterfaceState GetState() throws BcaException {
        return GetStateImpl();
    }

    /**
     * Releases the WifiInfoProvider object and all of its resources.
     */
    public void Release() {
        // Attributes are invalidated first, so listener getters and setters throw 4376 during and
        // after release.
        attributes.isValid = false;
        ReleaseImpl();
    }

    public void StartScanDevicesInRange() throws BcaException {
        // The listener must be set through attributes before starting. On a released provider,
        // GetScanResultsListener throws 4376 before any scan is requested.
        StartScanDevicesInRangeImpl(attributes.GetScanResultsListener());
    }

    public void StopScanDevicesInRange() throws BcaException {
        StopScanDevicesInRangeImpl();
    }

}
