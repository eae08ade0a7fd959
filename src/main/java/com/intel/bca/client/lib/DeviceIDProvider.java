/*
 * Wraps the device ID requests that go through a factor manager dispatcher. Each request method
 * fills a DeviceIDProviderDataParams builder, sends it with dataReq under one DEVICE_DATA_ID code
 * and the Ext_deviceIDProvider deviceDataParams and deviceData extensions, casts the reply to
 * DeviceIDResponseData and reads one field from it. A missing field usually becomes a
 * BcaException, but isHardwareCapable falls back to false and getDeviceInfo falls back to default
 * values. The M1 call returns a data string and a session, and the M3 and hardware token calls
 * take the same pair as input. The instance shares an isValid flag with its attributes object, and
 * release() clears both.
 */
package com.intel.bca.client.lib;

import com.intel.bca.DEVICE_DATA_ID;
import com.intel.bca.DEVIC_PROVIDER_VERSION;
import com.intel.bca.DeviceIDProviderDataParams;
import com.intel.bca.DeviceIDResponseData;
import com.intel.bca.Ext_deviceIDProvider;

import okio.ByteString;

public class DeviceIDProvider {
    /**
     * Starts true and only release() clears it. abortProvision, getDeviceID, getInstanceId,
     * provisionHWDeviceIDGetM3, provisionHWDeviceIDGetToken and provisionSWDeviceIDGetToken check
     * it and throw code 4376 once it is false. The other request methods run without this check.
     */
    private boolean isValid = true;;
    /**
     * Every call asks this factory for the dispatcher again instead of keeping one, and the
     * attributes object is built on the same factory.
     */
    private FactorManagerDispatcherFactory fmDispatcherFactory;
    /**
     * Built on the same factory as this provider, so attribute reads and writes go through the
     * same dispatcher source; release() also clears its isValid flag.
     */
    public DeviceIDProviderAttributes attributes;
    public ProviderInfo info;

    public DeviceIDProvider(FactorManagerDispatcherFactory fmDispatcherFactory, FPID fpid) {
        this.fmDispatcherFactory = fmDispatcherFactory;
        // The fpid argument is not stored, and only the factory is kept.
        this.attributes = new DeviceIDProviderAttributes(fmDispatcherFactory);
    }

    /**
     * Request the current device id provider version
     *
     * @return            device id version
     */
    public static int getVersion() throws BcaException{
        // Static, and reads an enum constant without calling the dispatcher, so it still answers
        // after release().
        return DEVIC_PROVIDER_VERSION.DP_VERSION.getValue();
    }

    /**
     * Aborts an ongoing provisioning keys exchange.
     *
     * @param session     provisioning session
     * @return            true if aborted successfully, false otherwise
     */
    public boolean abortProvision(int session) throws BcaException {
        // Boxed so that an abortStatus missing from the reply shows up as null instead of
        // defaulting to false.
        Boolean abortStatus = null;

        if (!isValid) {
            throw new BcaException(4376);
        }

        // Session numbers must be positive: 0 and negative values are rejected with code 3 before
        // any request is sent.
        if (session <= 0) {
            throw new BcaException(3);
        }

        // send abort provisioning data request
        final DeviceIDProviderDataParams.Builder dataParamsBuilder = new DeviceIDProviderDataParams.Builder();
        dataParamsBuilder.Session = session;
        // The abort request carries only the session number; the reply's abortStatus field holds
        // the result.
        final DeviceIDResponseData dataResp = (DeviceIDResponseData)fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_ABORT.getValue(), dataParamsBuilder.build(),
                        Ext_deviceIDProvider.deviceDataParams,
                        Ext_deviceIDProvider.deviceData);

        abortStatus = dataResp.abortStatus;

        // A reply with no abortStatus throws code 2, so this method returns false only when the
        // reply itself says false.
        if (abortStatus == null) {
            throw new BcaException(2);
        }
        return abortStatus;
    }

    /**
     * Get a unique id for this device
     *
     * @param  challenge  challenge data
     * @return            unique device id
     */
    public String getDeviceID(final byte[] challenge) throws BcaException {
        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(), "Enter getDeviceID()");

        if (!isValid) {
            throw new BcaException(4376);
        }

        // Null and challenges longer than 1000 bytes are rejected; an empty array is accepted. For
        // example, 1000 bytes pass and 1001 bytes throw code 3.
        if ((challenge == null) || (challenge.length > 1000)) {
            throw new BcaException(3);
        }

        // send data request to get device id
        final DeviceIDProviderDataParams.Builder devParmsBldr = new DeviceIDProviderDataParams.Builder();
        devParmsBldr.challenge = ByteString.of(challenge);

        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(),
                "send get device id request");
        final DeviceIDResponseData devRespBldr = (DeviceIDResponseData)fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_DEVID.getValue(), devParmsBldr.build(),
                        Ext_deviceIDProvider.deviceDataParams,
                        Ext_deviceIDProvider.deviceData);


        String deviceID = null;
        // A reply without deviceID throws code 2, so the method never returns null.
        if (devRespBldr.deviceID == null) {
            throw new BcaException(2);
        }
        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(),
                "device id request success");
        deviceID = devRespBldr.deviceID;
        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(),"device id: "+deviceID);
        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(), "getDeviceId() done");
        return deviceID;
    }


    /**
     * Get device information
     *
     * @return            device information
     */
    public DeviceInfo getDeviceInfo() throws  BcaException {
        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(), "Enter getDeviceInfo()");

        // Created before the request so that a reply without devInfo still returns an object with
        // defaults: version 0, null hash and strings, false flags.
        DeviceInfo deviceInfo = new DeviceInfo();

        // send data request to get device info
        final DeviceIDProviderDataParams.Builder devParmsBldr = new DeviceIDProviderDataParams.Builder();

        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(),
                "send device info request");
        final DeviceIDResponseData devRespBldr = (DeviceIDResponseData)fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_DEVINFO.getValue(), devParmsBldr.build(),
                        Ext_deviceIDProvider.deviceDataParams,
                        Ext_deviceIDProvider.deviceData);
        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(),
                "device info request done");
        // This is the only method here that checks the reply object itself for null, and it throws
        // code 2.
        if (devRespBldr == null) {
            throw new BcaException(2);
        }
        // convert native device info to native java data type
        if (devRespBldr.devInfo != null) {
            Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(),
                    "response contains device info");
            // Each boxed field in the reply is unboxed with a fallback, so a missing version
            // becomes 0.
            deviceInfo.version = devRespBldr.devInfo.version == null ? 0 : devRespBldr.devInfo.version;

            // A missing hash becomes an empty array. This differs from the null hashOfDeviceInfo
            // left when devInfo itself is absent.
            deviceInfo.hashOfDeviceInfo = devRespBldr.devInfo.hash != null ?
                    devRespBldr.devInfo.hash.toByteArray() : new byte[0];

            deviceInfo.deviceModel = devRespBldr.devInfo.Device_Model == null ? null :
                    devRespBldr.devInfo.Device_Model;

            deviceInfo.osName = devRespBldr.devInfo.OS_Name == null ? null :
                    devRespBldr.devInfo.OS_Name;

            deviceInfo.osVersion = devRespBldr.devInfo.OS_Version == null ? null :
                    devRespBldr.devInfo.OS_Version;

            // Missing boolean flags in the reply become false, both here and for the antivirus
            // flag below.
            deviceInfo.secureBootStatus = devRespBldr.devInfo.Device_SecureBootEnabled == null ? false :
                    devRespBldr.devInfo.Device_SecureBootEnabled;

            deviceInfo.avEnabled = devRespBldr.devInfo.Device_AntiVirusEnabled == null ? false :
                    devRespBldr.devInfo.Device_AntiVirusEnabled;

            deviceInfo.b64Attestation = devRespBldr.devInfo.b64Attestation != null ?
                    devRespBldr.devInfo.b64Attestation : null;

        }

        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(), "getDeviceInfo() done");
        return deviceInfo;
    }

    /**
     * Returns the provider's instance id.
     */
    public int getInstanceId() throws BcaException {
        if (!isValid) {
            throw new BcaException(4376);
        }
        // Comes from the factory, not the dispatcher, so no request is sent.
        return fmDispatcherFactory.getInstanceId();
    }

    /**
     * Check if device is attestation capable.
     */
    public boolean isAttestationCapable() throws  BcaException{
        Boolean  attestationCapableFlag = null;

        // send data request to get device attestation capability
        final DeviceIDProviderDataParams.Builder devParmsBldr = new DeviceIDProviderDataParams.Builder();

        final DeviceIDResponseData devRespBldr =(DeviceIDResponseData) fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_ATTESTATIONCAPABLE.getValue(), devParmsBldr.build(),
                    Ext_deviceIDProvider.deviceDataParams,
                    Ext_deviceIDProvider.deviceData);

        // A reply without attestationCapable throws code 2 instead of being read as false.
        if (devRespBldr.attestationCapable == null) {
            throw new BcaException(2);
        }
        attestationCapableFlag = devRespBldr.attestationCapable;

        return attestationCapableFlag;
    }

    /**
     * Check if device is hardware capable. A missing device type counts as not capable.
     */
    public boolean isHardwareCapable() throws  BcaException{
        Boolean  hardwareCapableFlag = null;

        // send data request to get device type
        final DeviceIDProviderDataParams.Builder devParmsBldr = new DeviceIDProviderDataParams.Builder();

        final DeviceIDResponseData devRespBldr =(DeviceIDResponseData) fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_DEVTYPE.getValue(), devParmsBldr.build(),
                        Ext_deviceIDProvider.deviceDataParams,
                        Ext_deviceIDProvider.deviceData);

        // Unlike isAttestationCapable, a missing devType gives false instead of an exception.
        hardwareCapableFlag = (devRespBldr.devType == null)? false : devRespBldr.devType;

        return hardwareCapableFlag;
    }

    /**
     * Request the M1 provisioning message.
     *
     * @return            hardware data received
     */
    public ProvisionHWData provisionHWDeviceIDGetM1() throws BcaException {
        //do request
        final ProvisionHWData hwData = new ProvisionHWData();

        // The M1 request sends an empty parameter set; the reply's hardwareData supplies both the
        // data and the session.
        DeviceIDProviderDataParams.Builder provDataParserBldr = new DeviceIDProviderDataParams.Builder();
        final DeviceIDResponseData fmProviderResp = (DeviceIDResponseData)fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_M1.getValue(), provDataParserBldr.build(),
                        Ext_deviceIDProvider.deviceDataParams,
                        Ext_deviceIDProvider.deviceData);

        // convert native ProvRX data type to native java ProvisionHWData
        if (fmProviderResp.hardwareData == null) {
            throw new BcaException(2);
        }
        // Both values are copied as they are from hardwareData into the returned object.
        hwData.b64Data = fmProviderResp.hardwareData.data;
        hwData.session = fmProviderResp.hardwareData.session;

        return hwData;
    }

    /**
     * Request the M3 provisioning message for the given provisioning data and session.
     *
     * @param  b64Data    provisioning data
     * @param  session    provisioning session
     * @return            hardware data M3 generated
     */
    public ProvisionHWData provisionHWDeviceIDGetM3(final String b64Data, final int session) throws BcaException {
        //do request
        final ProvisionHWData hwData = new ProvisionHWData();

        if (!isValid) {
            throw new BcaException(4376);
        }

        // Null is rejected on its own first, so the length checks below never dereference null.
        if (b64Data == null) {
            throw new BcaException(3);
    }

        // The data must be 1 to 2000 characters long and the session positive. For example, a
        // 2000-character string with session 5 passes, while an empty string, a 2001-character
        // string or session 0 throws code 3.
        if (b64Data.length() <= 0 || session <= 0 || b64Data.length() > 2000) {
            throw new BcaException(3);
        }

        final DeviceIDProviderDataParams.Builder provDataParserBldr = new DeviceIDProviderDataParams.Builder();
        // Both the data string and the session go into the request.
        provDataParserBldr.ProvData = b64Data;
        provDataParserBldr.Session = session;

        final DeviceIDResponseData fmProviderResp = (DeviceIDResponseData)fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_M3.getValue(), provDataParserBldr.build(),
                        Ext_deviceIDProvider.deviceDataParams,
                        Ext_deviceIDProvider.deviceData);

        // convert native ProvRX data type to native java ProvisionHWData
        if (fmProviderResp.hardwareData == null) {
            throw new BcaException(2);
        }
        hwData.b64Data = fmProviderResp.hardwareData.data;
        hwData.session = fmProviderResp.hardwareData.session;

        return hwData;
    }

    /**
     * Request for the actual token data.
     */
    public Token provisionHWDeviceIDGetToken(final String b64Data, final int session) throws BcaException {
        Token token = null;

        if (!isValid) {
            throw new BcaException(4376);
        }

        if (b64Data == null) {
            throw new BcaException(3);
        }

        // The same bounds as the M3 request: 1 to 2000 characters and a positive session.
        if (b64Data.length() <= 0 || session <= 0 || b64Data.length() > 2000) {
            throw new BcaException(3);
        }

        final DeviceIDProviderDataParams.Builder provDataParserBldr = new DeviceIDProviderDataParams.Builder();
        provDataParserBldr.ProvData = b64Data;
        provDataParserBldr.Session = session;

        final DeviceIDResponseData fmProviderResp = (DeviceIDResponseData)fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_HW_TOKEN.getValue(), provDataParserBldr.build(),
                        Ext_deviceIDProvider.deviceDataParams,
                        Ext_deviceIDProvider.deviceData);

        // convert native ProvRX data type to native java Token
        if (fmProviderResp.token == null) {
            throw new BcaException(2);
        }
        token = new Token();
        // The numeric token type is used as an index into BcaFactor.DEVICETYPE.values(), so it
        // must be a valid ordinal of that enum. DeviceIDProviderAttributes.setToken writes the
        // ordinal in the same form.
        token.setType(BcaFactor.DEVICETYPE.values()[fmProviderResp.token.type]);
        token.setData(fmProviderResp.token.data.toByteArray());

        return token;
    }

    /**
     * Sends the resync message in the TokenData field under DEVICE_DATA_SW_TOKEN. A reply without
     * a token logs an error and throws code 16392, not the code 2 used by the hardware token path.
     */
    public Token provisionSWDeviceIDGetToken (final String resyncMessage) throws BcaException {
        Token token = null;

        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(),
                "Enter provisionSWDeviceIDGetToken()");
        if (!isValid) {
            throw new BcaException(4376);
        }

        if (resyncMessage == null) {
            throw new BcaException(3);
        }

        // The message must be 1 to 2000 characters; for example, 2001 characters throws code 3.
        if (resyncMessage.length() <= 0 || resyncMessage.length() > 2000) {
            throw new BcaException(3);
        }

        final DeviceIDProviderDataParams.Builder provDataParserBldr = new DeviceIDProviderDataParams.Builder();
        provDataParserBldr.TokenData = resyncMessage;

        final DeviceIDResponseData fmProviderResp = (DeviceIDResponseData)fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_SW_TOKEN.getValue(), provDataParserBldr.build(),
                        Ext_deviceIDProvider.deviceDataParams,
                        Ext_deviceIDProvider.deviceData);

        // convert native ProvRX data type to native java Token
        if (fmProviderResp.token == null) {
            Utility.printErrorLogs(DeviceIDProvider.class.getSimpleName(),
                    "reponse missing token");
            throw new BcaException(16392);
        }
        token = new Token();
        token.setType(BcaFactor.DEVICETYPE.values()[fmProviderResp.token.type]);
        token.setData(fmProviderResp.token.data.toByteArray());

        return token;
    }

    /**
     * Clears this provider's flag and the attributes flag, then asks the dispatcher to release the
     * provider. Afterwards the checked methods here and attributes.setToken throw code 4376.
     */
    public void release() {
        Utility.printDebugLogs(DeviceIDProvider.class.getSimpleName(),
                "Enter release()");

        // The flags are cleared before the dispatcher call, so they are already false if
        // releaseProvider throws.
        this.isValid = false;
        attributes.isValid = false;
        fmDispatcherFactory.getFactorManagerDispatcher().releaseProvider();
    }

    /**
     * Resyncs the software device id.
     *
     * @param resyncMessage  resync message
     *
     * @return          token returned for the resync
     */
    public Token softwareDeviceIdResync (final String resyncMessage) throws  BcaException {
        Token token = null;

        if (resyncMessage == null) {
            throw new BcaException(3);
        }

        // The same 1 to 2000 character bounds as provisionSWDeviceIDGetToken.
        if (resyncMessage.length() <= 0 || resyncMessage.length() > 2000) {
            throw new BcaException(3);
        }

        final DeviceIDProviderDataParams.Builder provDataParserBldr = new DeviceIDProviderDataParams.Builder();
        // The message goes in ResyncMessage under DEVICE_DATA_RESYNC, whereas
        // provisionSWDeviceIDGetToken puts the same kind of string in TokenData.
        provDataParserBldr.ResyncMessage = resyncMessage;

        final DeviceIDResponseData fmProviderResp = (DeviceIDResponseData)fmDispatcherFactory.getFactorManagerDispatcher().
                dataReq(DEVICE_DATA_ID.DEVICE_DATA_RESYNC.getValue(), provDataParserBldr.build(),
                        Ext_deviceIDProvider.deviceDataParams,
                        Ext_deviceIDProvider.deviceData);

        // convert native ProvRX data type to native java Token
        if (fmProviderResp.token == null) {
            throw new BcaException(2);
        }
        token = new Token();
        token.setData(fmProviderResp.token.data.toByteArray());
        // The type is mapped from its ordinal as in the other token methods, and setting data
        // before type has no effect on the result.
        token.setType(BcaFactor.DEVICETYPE.values()[fmProviderResp.token.type]);

        return token;
    }
}
