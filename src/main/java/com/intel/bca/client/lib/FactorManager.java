package com.intel.bca.client.lib;

import com.intel.bca.FM_FACTOR_TYPE;
import com.intel.bca.FactorManagerResp;

/**
 * The main entry for application to use Factor Manager API. An instance of {@link FactorManager} can be
 * obtained through {@link FactorManager#getFactorManager()}
 */
public class FactorManager {

    /**
     * Starts at 0 and is replaced by the server-assigned id in getFactorManager. Every dispatcher
     * and dispatcher factory built below carries this value, so each provider stays tied to the
     * session of the FactorManager that created it.
     */
    private int sessionId = 0;
    private boolean isInitialized = true;

    // Do not create an instance. Use getFactorManager instead.
    private FactorManager() {
    }

    /**
     * Gets Factor Manager instance.
     * <p>
     * It will be the beginning of the usage of Factor Manager. It connects to the Factor Manager
     * server and also creates a session with server at backend.
     *
     * @return FactorManager object
     * @throws BcaException if there is any
     */
    public static FactorManager getFactorManager() throws BcaException {
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Enter getFactorManager()");
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Instantiate factor manager instance");
        FactorManager fm = new FactorManager();
        // The connection must be open before CreateSession, because the session request travels
        // over the RPC client.
        RpcClient.getInstance().connect();
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "create session");
        // This uses the no-argument dispatcher because no session id exists yet. The returned id
        // is stored before fm is handed out, so callers never see the initial 0.
        fm.sessionId = new FactorManagerDispatcher().CreateSession();
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getFactorManager() done");
        return fm;
    }

    /**
     * Destroy the session with Factor Manager and disconnect from the server.
     *
     * @deprecated  {@link FactorManager#release()} should be used instead
     */
    @Deprecated
    public void destroyBcaSession() {
        // Delegates to release(), so deprecated callers get the same behaviour: errors are logged,
        // not thrown.
        release();
    }

    /**
     * Create a new instance of {@link BluetoothLEProvider} for a specific Bluetooth Low Energy
     * device super package.
     *
     * @param fpid  Fully Qualified Provider ID for a specific BLE device super package.
     *              <p>Set this to null if the default BLE device is desired.</p>
     * @return BluetoothLEProvider object
     * @throws BcaException if there is any
     */
    public BluetoothLEProvider getBluetoothLEProvider(FPID fpid) throws BcaException {
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothLEProvider: Start");
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothLEProvider: new FactorManagerDispatcher");
        // A fresh dispatcher bound only to the session serves this call. The provider gets its own
        // factory, bound to the session and the instance id from the response.
        FactorManagerDispatcher fdp = new FactorManagerDispatcher(sessionId);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothLEProvider: GetProvider");
        // The caller's fpid, which may be null, is sent as given so the server can pick the
        // default package. Null is replaced only afterwards.
        FactorManagerResp.GetProviderResp resp = fdp.GetProvider(FM_FACTOR_TYPE.IPABE_BTLE, fpid);
        if (fpid == null) {
            // For a default request, the FPID is rebuilt from the factorId the server chose. The
            // provider and FillProviderInfo then receive a concrete id rather than null.
            fpid = FactorManagerDispatcher.makeFPID(resp.factorId);
        }
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothLEProvider: new BluetoothLEProvider");
        BluetoothLEProvider bp = new BluetoothLEProvider(
                                     new FactorManagerDispatcherFactory(sessionId, resp.piid),
                                     fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothLEProvider: populate the provider info");
        // info is assigned after the provider is constructed, so the provider constructor cannot
        // rely on info being set.
        bp.info = fdp.FillProviderInfo(FM_FACTOR_TYPE.IPABE_BTLE, fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothLEProvider: return provider");
        return bp;
    }

    /**
     * Create a new instance of {@link BluetoothProvider} for a specific Bluetooth device package.
     *
     * @param fpid  Fully Qualified Provider ID for a specific Bluetooth device package.
     *              <p>Set to null for default Bluetooth device.</p>
     * @return BluetoothProvider object
     * @throws BcaException if there is any
     */
    public BluetoothProvider getBluetoothProvider(FPID fpid) throws BcaException {
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothProvider: Start");
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothProvider: new FactorManagerDispatcher");
        FactorManagerDispatcher fdp = new FactorManagerDispatcher(sessionId);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothProvider: GetProvider");
        // This follows the same sequence as getBluetoothLEProvider: resolve with the possibly null
        // fpid, replace null from resp.factorId, build with session plus piid, then fill info.
        FactorManagerResp.GetProviderResp resp = fdp.GetProvider(FM_FACTOR_TYPE.IPABE_BT, fpid);
        if (fpid == null) {
            fpid = FactorManagerDispatcher.makeFPID(resp.factorId);
        }
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothProvider: new BluetoothProvider");
        BluetoothProvider bp = new BluetoothProvider(
                                     new FactorManagerDispatcherFactory(sessionId, resp.piid),
                                     fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothProvider: populate the provider info");
        bp.info = fdp.FillProviderInfo(FM_FACTOR_TYPE.IPABE_BT, fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getBluetoothProvider: return provider");
        return bp;
    }

    /**
     * Create a new instance of {@link BluetoothLEProvider} using default BLE device.
     *
     * @return BluetoothLEProvider object
     * @throws BcaException if there is any
     */
    public BluetoothLEProvider getDefaultBluetoothLEProvider() throws BcaException {
        // A null fpid asks the server for its default BLE package.
        return getBluetoothLEProvider(null);
    }

    /**
     * Create a new instance of {@link BluetoothProvider} using default Bluetooth device.
     *
     * @return BluetoothProvider object
     * @throws BcaException if there is any
     */
    public BluetoothProvider getDefaultBluetoothProvider() throws BcaException {
        return getBluetoothProvider(null);
    }

    /**
     * Create a new instance of {@link DeviceIDProvider} using its default super package.
     *
     * @return DeviceIDProvider object
     * @throws BcaException if there is any
     */
    public DeviceIDProvider getDefaultDeviceIDProvider() throws BcaException {
        return getDeviceIDProvider(null);
    }

    /**
     * Create a new instance of {@link FaceProvider} using its default super package.
     *
     * @return FaceProvider object
     * @throws BcaException if there is any
     */
    public FaceProvider getDefaultFaceProvider() throws BcaException {
        return getFaceProvider(null);
    }

    /**
     * Create a new instance of {@link LocationProvider} using its default super package.
     *
     * @return LocationProvider object
     * @throws BcaException if there is any
     */
    public LocationProvider getDefaultLocationProvider() throws BcaException {
        return getLocationProvider(null);
    }

    /**
     * Create a new instance of {@link StubProvider} using its default super package.
     *
     * @return StubProvider object
     * @throws BcaException if there is any
     */
    public StubProvider getDefaultStubProvider() throws BcaException {
        return getStubProvider(null);
    }

    /**
     * Create a new instance of {@link WifiInfoProvider} using its default super package.
     *
     * @return WifiInfoProvider object
     * @throws BcaException if there is any
     */
    public WifiInfoProvider getDefaultWifiInfoProvider()
            throws BcaException {
        return getWifiInfoProvider(null);
    }

    /**
     * Create a new instance of {@link DeviceIDProvider}.
     *
     * @param fpid  Fully Qualified Provider ID for a specific DeviceID Tag super package.
     *              <p>Set to null for default DeviceID Tag super package.</p>
     * @return DeviceIDProvider object
     * @throws BcaException if there is any
     */
    public DeviceIDProvider getDeviceIDProvider(FPID fpid) throws BcaException {
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Enter getDeviceIDProvider()");
        FactorManagerDispatcher fdp = new FactorManagerDispatcher(sessionId);
        // Same request, resolve, build and fill sequence as the Bluetooth providers, with the
        // DEVICEINFO factor type.
        FactorManagerResp.GetProviderResp resp = fdp.GetProvider(FM_FACTOR_TYPE.IPABE_DEVICEINFO,
                                                                   fpid);
        if (fpid == null) {
            fpid = FactorManagerDispatcher.makeFPID(resp.factorId);
        }
        DeviceIDProvider dip = new DeviceIDProvider(
                                     new FactorManagerDispatcherFactory(sessionId, resp.piid),
                                     fpid);
        dip.info = fdp.FillProviderInfo(FM_FACTOR_TYPE.IPABE_DEVICEINFO, fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getDeviceIDProvider() done");
        return dip;
    }

    /**
     * Create a new instance of {@link FaceProvider}.
     *
     * @param fpid  Fully Qualified Provider ID for a specific Face super package.
     *              <p>Set to null for default Face super package.</p>
     * @return FaceProvider object
     * @throws BcaException if there is any
     */
    public FaceProvider getFaceProvider(FPID fpid) throws BcaException {
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Enter getFaceProvider()");
        FactorManagerDispatcher fdp = new FactorManagerDispatcher(sessionId);
        // Same sequence as the other providers, with the FACE factor type.
        FactorManagerResp.GetProviderResp resp = fdp.GetProvider(FM_FACTOR_TYPE.IPABE_FACE, fpid);
        if (fpid == null) {
            fpid = FactorManagerDispatcher.makeFPID(resp.factorId);
        }
        FaceProvider fp = new FaceProvider(
                                new FactorManagerDispatcherFactory(sessionId, resp.piid),
                                fpid);
        fp.info = fdp.FillProviderInfo(FM_FACTOR_TYPE.IPABE_FACE, fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getFaceProvider() done");
        return fp;
    }

    /**
     * Create a new instance of {@link LocationProvider}.
     *
     * @param fpid  Fully Qualified Provider ID for a specific location super package.
     *              <p>Set to null for default location super package.</p>
     * @return LocationProvider object
     * @throws BcaException if there is any
     */
    public LocationProvider getLocationProvider(FPID fpid) throws BcaException {
        FactorManagerDispatcher fdp = new FactorManagerDispatcher(sessionId);
        // Same sequence as the other providers, with the LOCATION factor type.
        FactorManagerResp.GetProviderResp resp = fdp.GetProvider(FM_FACTOR_TYPE.IPABE_LOCATION,
                                                                   fpid);
        if (fpid == null) {
            fpid = FactorManagerDispatcher.makeFPID(resp.factorId);
        }
        LocationProvider lp = new LocationProvider(
                                    new FactorManagerDispatcherFactory(sessionId, resp.piid),
                                    fpid);
        lp.info = fdp.FillProviderInfo(FM_FACTOR_TYPE.IPABE_LOCATION, fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Return location provider");
        return lp;
    }

    /**
     * Create a new instance of {@link StubProvider} for a specific stub super package.
     *
     * @param fpid  Fully Qualified Provider ID for a specific stub super package.
     *              <p>Set to null for default stub super package.</p>
     * @return StubProvider object
     * @throws BcaException if there is any
     */
    public StubProvider getStubProvider(FPID fpid) throws BcaException {

        if (!isInitialized) {
            throw new BcaException(518);
        }

        FactorManagerDispatcher fmd = new FactorManagerDispatcher(sessionId);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Enter getStubProvider()");
        // Same sequence as the other providers, with the STUB factor type.
        FactorManagerResp.GetProviderResp resp = fmd.GetProvider(FM_FACTOR_TYPE.IPABE_STUB, fpid);
        if (fpid == null) {
            fpid = FactorManagerDispatcher.makeFPID(resp.factorId);
        }
        StubProvider sp = new StubProvider(
                                new FactorManagerDispatcherFactory(sessionId, resp.piid),
                                fpid);
        sp.info = fmd.FillProviderInfo(FM_FACTOR_TYPE.IPABE_STUB, fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getStubProvider() done");
        return sp;
    }

    /**
     * Create a new instance of {@link WifiInfoProvider} for a specific Wifi device package.
     *
     * @param fpid  Fully Qualified Provider ID for a specific Wifi device package.
     *              <p>Set to null for default Wifi device.</p>
     * @return WifiInfoProvider object
     * @throws BcaException if there is any
     */
    public WifiInfoProvider getWifiInfoProvider(FPID fpid) throws BcaException {
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getWifiInfoProvider: Start");
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getWifiInfoProvider: new FactorManagerDispatcher");
        FactorManagerDispatcher fdp = new FactorManagerDispatcher(sessionId);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getWifiInfoProvider: GetProvider");
        // Same sequence as the other providers, with the WIFI factor type.
        FactorManagerResp.GetProviderResp resp = fdp.GetProvider(FM_FACTOR_TYPE.IPABE_WIFI, fpid);
        if (fpid == null) {
            fpid = FactorManagerDispatcher.makeFPID(resp.factorId);
        }
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getWifiInfoProvider: new WifiInfoProvider");
        WifiInfoProvider wp = new WifiInfoProvider(
                                     new FactorManagerDispatcherFactory(sessionId, resp.piid),
                                     fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getWifiInfoProvider: populate the provider info");
        wp.info = fdp.FillProviderInfo(FM_FACTOR_TYPE.IPABE_WIFI, fpid);
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "getWifiInfoProvider: return wifi provider");
        return wp;
    }

    /**
     * Release Factor Manager: destroy the session and disconnect from the server.
     * Errors are logged, not thrown.
     */
    public void release() {
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Enter destroyBcaSession()");
        try {
            if (!isInitialized) {
                throw new BcaException(2);
            }

            // The session is destroyed before disconnecting, since DestroySession still needs the
            // connection. If it throws, disconnect is skipped and only the log entry remains.
            new FactorManagerDispatcher(sessionId).DestroySession();
            RpcClient.getInstance().disconnect();
        } catch (BcaException bcaEx) {
            // Only BcaException is caught here. Any other exception from the dispatcher or
            // RpcClient still reaches the caller.
            Utility.printErrorLogs(FactorManager.class.getSimpleName(), "Error occurred in destroyBcaSession()."
                    + " Error code: "
                    + bcaEx.getErrorCode() + " Error message: " + bcaEx.getErrorMsg());
        }

    }

    /**
     * Set the attestation provider for this session.
     *
     * @param attestationProvider  attestation provider
     * @throws BcaException if there is any
     */
    public void setAttestationProvider(final DeviceIDProvider attestationProvider)
            throws BcaException {
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "Enter setAttestationProvider()");

        // Check if input parameters are null
        if (attestationProvider == null) {
            // The null check comes before getInstanceId so a missing provider is reported as a
            // BcaException rather than a NullPointerException.
            throw new BcaException(3);
        }

        // The dispatcher is bound to both the session and the provider's instance id, which
        // identifies the provider instance being set for this session.
        FactorManagerDispatcher dispatcher = new FactorManagerDispatcher(sessionId,
                attestationProvider.getInstanceId());
        dispatcher.setAttestationProvider();
        Utility.printDebugLogs(FactorManager.class.getSimpleName(), "setAttestationProvider() done");
    }
}
