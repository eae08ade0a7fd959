package com.intel.bca.client.lib;

import com.intel.bca.Ext_WifiInfoProvider;
import com.intel.bca.WIFI_ATTR_ID;
import com.intel.bca.WifiInfoAttributes;

/**
 * Provides an access to Wi-Fi attributes
 */
public class WifiInfoProviderAttributes extends ProviderAttributes {
    /**
     * Read by WifiInfoProvider.StartScanDevicesInRange when a scan is started.
     */
    private WifiInfoProviderListener _listener;
    private FactorManagerDispatcherFactory _fmDispatcherFactory;

    /**
     * Package-private so WifiInfoProvider.Release can invalidate the attributes. Every accessor
     * here checks it first and throws 4376.
     */
    boolean isValid;

    /**
     * Constructor of WifiInfoProviderAttributes
     * @param fmDispatcherFactory : For communication
     */
    public WifiInfoProviderAttributes(FactorManagerDispatcherFactory fmDispatcherFactory) {
        _fmDispatcherFactory = fmDispatcherFactory;
        isValid = true;
    }

    public WifiInfoProviderListener GetScanResultsListener() throws BcaException {
        if (!isValid)
            throw new BcaException(4376);
        return _listener;
    }

    public void SetScanResultsListener(WifiInfoProviderListener listener) throws BcaException {
        if (!isValid)
            throw new BcaException(4376);
        _listener = listener;
    }

    /**
     * Gets the Wi-Fi attestation status.
     * @return Wi-Fi attestation status.
     * @throws BcaException The provider is invalid or the attestation status is missing.
     */
    public boolean getAttestationState() throws BcaException {
        if (!isValid)
            throw new BcaException(4376);
        WifiInfoAttributes attrib = (WifiInfoAttributes) _fmDispatcherFactory.getFactorManagerDispatcher().
                GetAttribute(WIFI_ATTR_ID.WIFI_ATTR_ATTESTATION.getValue(), Ext_WifiInfoProvider.wifiInfoAttributesResp);
        // The attestation field is boxed in the reply. When it is absent it is null, and it is
        // reported as error 2 instead of being unboxed.
        if (attrib.attestation == null)
            throw new BcaException(2);
        return attrib.attestation;
    }

    /**
     * Sets the Wi-Fi attestation status.
     * @throws BcaException The provider is invalid or the attribute could not be set.
     */
    public void setAttestationState(boolean state) throws BcaException {
        if (!isValid)
            throw new BcaException(4376);
        WifiInfoAttributes.Builder attrib = new WifiInfoAttributes.Builder();
        // The boolean is autoboxed into the message field.
        attrib.attestation = state;
        _fmDispatcherFactory.getFactorManagerDispatcher().SetAttribute(WIFI_ATTR_ID.WIFI_ATTR_ATTESTATION.getValue(),
                attrib.build(), Ext_WifiInfoProvider.wifiInfoAttributes);
    }

}
