/*
 * Reads and writes two device ID provider attributes, the attestation flag and the token, through
 * the dispatcher's GetAttribute and SetAttribute under DEVICE_ATTR_ID codes. Replies are read as
 * DeviceIDAttributes through the Ext_deviceIDProvider attribute extensions. Local fields keep the
 * last flag and token read or written, but each getter still queries the dispatcher.
 * DeviceIDProvider.release() clears the package-private isValid flag, and only setToken checks it.
 */
package com.intel.bca.client.lib;

import com.intel.bca.DEVICE_ATTR_ID;
import com.intel.bca.DeviceIDAttributes;
import com.intel.bca.Ext_deviceIDProvider;
import com.intel.bca.TokenInfo;

import okio.ByteString;

public class DeviceIDProviderAttributes extends ProviderAttributes {
    // version of this attributes structure
    private final static int DEVICE_ID_ATTRIBUTES_VERSION = 1;

    private FactorManagerDispatcherFactory fmDispatcherFactory;
    /**
     * Holds the last flag read or written; getAttestDeviceInfoFlag refreshes it from the
     * dispatcher on every call.
     */
    private boolean attestDeviceInfo = false;
    private  Token  token = null;
    /**
     * Package-private so that DeviceIDProvider.release() can clear it directly.
     */
    boolean isValid = true;

    public DeviceIDProviderAttributes(final FactorManagerDispatcherFactory fmDispatcherFactory) {
        // Stores the structure version in the version field inherited from ProviderAttributes.
        this.version = DEVICE_ID_ATTRIBUTES_VERSION;
        this.fmDispatcherFactory = fmDispatcherFactory;
    }

    public boolean getAttestDeviceInfoFlag() throws BcaException {
        Utility.printDebugLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                "Enter getAttestDeviceInfoFlag()");

        // A reply without attestFlag throws code 2 and leaves the cached flag unchanged.
        final Boolean deviceAttr = ((DeviceIDAttributes)fmDispatcherFactory.getFactorManagerDispatcher()
                .GetAttribute(DEVICE_ATTR_ID.DEVICE_ATTR_ATTESTATIONFLAG.getValue(),
                        Ext_deviceIDProvider.deviceAttributesResp)).attestFlag;

        if (deviceAttr == null) {
            Utility.printErrorLogs(BcaDispatcherAsyncListener.class.getSimpleName(), "");
            throw new BcaException(2);
        }

        attestDeviceInfo = deviceAttr;
        Utility.printDebugLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                "getAttestDeviceInfoFlag() done");
        return attestDeviceInfo;
    }

    public Token getToken() throws BcaException {
        Utility.printDebugLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                "Enter getToken()");
        // The cached token is replaced before the request, so a failed read leaves an empty Token
        // in this field.
        token = new Token();

        final TokenInfo deviceAttr = ((DeviceIDAttributes)fmDispatcherFactory.getFactorManagerDispatcher()
                .GetAttribute(DEVICE_ATTR_ID.DEVICE_ATTR_TOKEN.getValue(),
                        Ext_deviceIDProvider.deviceAttributesResp)).token;

        if (deviceAttr == null) {
            Utility.printErrorLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                    "response doesn't have token attribute");
            throw new BcaException(16392);
        }
        // The stored type number is mapped back through DEVICETYPE.values(), which matches the
        // ordinal written by setToken.
        token.setType(BcaFactor.DEVICETYPE.values()[deviceAttr.type]);
        token.setData(deviceAttr.data.toByteArray());

        Utility.printDebugLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                "getToken() done");
        return token;
    }

    public void setAttestDeviceInfoFlag(boolean attestDeviceInfo) throws BcaException {
        Utility.printDebugLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                "Enter setAttestDeviceInfoFlag()");
        final DeviceIDAttributes.Builder devAttr = new DeviceIDAttributes.Builder();
        devAttr.attestFlag = attestDeviceInfo;
        // The cached flag is updated before SetAttribute runs, so it holds the new value even if
        // that call throws.
        this.attestDeviceInfo = attestDeviceInfo;
        fmDispatcherFactory.getFactorManagerDispatcher()
                .SetAttribute(DEVICE_ATTR_ID.DEVICE_ATTR_ATTESTATIONFLAG.getValue(),
                        devAttr.build(), Ext_deviceIDProvider.deviceAttributes);
        Utility.printDebugLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                "setAttestDeviceInfoFlag() done");
    }

    public void setToken(Token token) throws BcaException {
        Utility.printDebugLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                "Enter setToken()");
        if (!isValid) {
            throw new BcaException(4376);
        }

        if (token == null) {
            Utility.printErrorLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                    "token is null");
            throw new BcaException(3);
        }

        final TokenInfo.Builder tokenBldr = new TokenInfo.Builder();
        // Writes the version, the type as its enum ordinal, and the data only when it is non-null;
        // null data leaves the builder's data field unset.
        tokenBldr.version = token.getVersion();
        tokenBldr.type = token.getType().ordinal();
        if (token.getData() != null) {
            tokenBldr.data = ByteString.of(token.getData());
        }

        final DeviceIDAttributes.Builder devAttr = new DeviceIDAttributes.Builder();
        devAttr.token = tokenBldr.build();
        fmDispatcherFactory.getFactorManagerDispatcher()
                .SetAttribute(DEVICE_ATTR_ID.DEVICE_ATTR_TOKEN.getValue(),
                devAttr.build(), Ext_deviceIDProvider.deviceAttributes);
        Utility.printDebugLogs(DeviceIDProviderAttributes.class.getSimpleName(),
                "setToken() done");
    }
}
