/*
 * Client side of the Wi-Fi info provider: each call sends an empty WifiInfoRequestData with a
 * WIFI_DATA_ID command through the factor manager dispatcher and turns the WifiInfoResponseData
 * into library objects. Every instance call fails with 4376 once ReleaseImpl has cleared isValid.
 * Scans run asynchronously through one reused WifiInfoProviderAsyncHandler, whose _lock guards the
 * in-progress flag and the listener. A Start must be ended by Stop or Release before the next
 * Start.
 */
package com.intel.bca.client.lib;

import com.intel.bca.Ext_WifiInfoProvider;
import com.intel.bca.WIFI_DATA_ID;
import com.intel.bca.WIFI_INFO_PROVIDER_VERSION;
import com.intel.bca.WifiInfoProto;
import com.intel.bca.WifiInfoRequestData;
import com.intel.bca.WifiInfoResponseData;
import com.intel.bca.WifiNetworksProto;

/* package private */class WifiInfoProviderPrivate {

	private FactorManagerDispatcherFactory _fm_disp;
	private WifiInfoProviderAsyncHandler _scan_handler;
	private boolean isValid;

	public WifiInfoProviderPrivate(FactorManagerDispatcherFactory fmdf, FPID fpid) {
		this._fm_disp = fmdf;
		this.isValid = true;
	}

	/**
	 * Same packing as the Bluetooth provider: major in the high 16 bits, minor in the low 16.
	 */
	private static final int _version = ((WIFI_INFO_PROVIDER_VERSION.WIFI_INFO_PROVIDER_MAJOR_VERSION.getValue() << 16) & 0xFFFF0000)
			| (WIFI_INFO_PROVIDER_VERSION.WIFI_INFO_PROVIDER_MINOR_VERSION.getValue() & 0xFFFF);

	/**
	 * With major 1 and minor 2 this is 0x00010002, or 65538; the masks keep a minor above 0xFFFF
	 * out of the major half.
	 */
	public static int GetVersionImpl() {
		return _version;
	}

	/**
	 * Devices keep their list order. A null proto (no networks reported) fails with 4608.
	 */
	public static WifiNetworks ProtoToObject(WifiNetworksProto proto) throws BcaException {
		if (proto == null)
			throw new BcaException(4608);
		WifiNetworks networks = new WifiNetworks();
		for (WifiInfoProto d : proto.devices) {
			WifiInfo.AuthenticationAlgorithm algo = null;
			// The wire number indexes values(), so the enum order must match the wire numbering; a
			// missing or out-of-range algorithm becomes null instead of throwing.
			if (d.authentication_algorithm != null && d.authentication_algorithm.getValue() >= 0
					&& d.authentication_algorithm.getValue() < WifiInfo.AuthenticationAlgorithm.values().length)
				algo = WifiInfo.AuthenticationAlgorithm.values()[d.authentication_algorithm.getValue()];
			// A missing rssi becomes 0 and a missing connected flag becomes false.
			networks.add(new WifiInfo(d.ssid, d.bssid, d.rssi == null ? 0 : d.rssi,
					Boolean.TRUE.equals(d.connected), algo));
		}
		return networks;
	}

	public WifiNetworks GetConnectedWifiInfoImpl() throws BcaException {
		if (!isValid) throw new BcaException(4376);
		WifiInfoResponseData resp = (WifiInfoResponseData) _fm_disp.getFactorManagerDispatcher().dataReq(
				WIFI_DATA_ID.WIFI_COMMAND_GET_CONNECTED_DEVICES.getValue(), new WifiInfoRequestData.Builder().build(),
				Ext_WifiInfoProvider.wifiInfoRequest, Ext_WifiInfoProvider.wifiInfoResponse);
		// A response without connectedDevices reaches ProtoToObject's null check and fails with
		// 4608.
		return ProtoToObject(resp.connectedDevices);
	}

	public WifiInterfaceState GetStateImpl() throws BcaException {
		if (!isValid) throw new BcaException(4376);
		WifiInfoResponseData resp = (WifiInfoResponseData) _fm_disp.getFactorManagerDispatcher().dataReq(
				WIFI_DATA_ID.WIFI_COMMAND_GET_STATE.getValue(), new WifiInfoRequestData.Builder().build(),
				Ext_WifiInfoProvider.wifiInfoRequest, Ext_WifiInfoProvider.wifiInfoResponse);
		if (resp.currentState == null)
			throw new BcaException(4608);
		// An unknown state number makes WifiInterfaceState.get return null, so callers can get
		// null here.
		return WifiInterfaceState.get(resp.currentState.state);
	}

	/**
	 * The scan is stopped before isValid is cleared; stop failures are swallowed so the provider is
	 * always released.
	 */
	public void ReleaseImpl() {
		try {
			StopScanDevicesInRangeImpl();
		} catch (Exception e) {
			Utility.printErrorLogs(WifiInfoProviderPrivate.class.getSimpleName(), "ReleaseImpl: " + e);
		}
		isValid = false;
		_fm_disp.getFactorManagerDispatcher().releaseProvider();
	}

	public void StartScanDevicesInRangeImpl(WifiInfoProviderListener listener) throws BcaException {
		if (!isValid) throw new BcaException(4376);
		// The handler is created once and kept, so Start and Stop always lock on the same _lock
		// object.
		if (_scan_handler == null)
			_scan_handler = new WifiInfoProviderAsyncHandler();
		_scan_handler.extensionResp = Ext_WifiInfoProvider.wifiInfoResponse;

		// The check and the set happen under one lock, so two concurrent Starts cannot both pass;
		// a running scan is reported (4367) before a null listener (4366).
		synchronized (_scan_handler._lock) {
			if (_scan_handler._scan_in_progress)
				throw new BcaException(4367);
			if (listener == null)
				throw new BcaException(4366);
			_scan_handler.SetListener(listener);
			_scan_handler._scan_in_progress = true;
		}

		try {
			_fm_disp.getFactorManagerDispatcher().dataReqAsync(
					WIFI_DATA_ID.WIFI_COMMAND_SCAN_ID.getValue(), new WifiInfoRequestData.Builder().build(), true,
					_scan_handler, Ext_WifiInfoProvider.wifiInfoRequest);
		} catch (Exception e) {
			// If the request cannot be sent, the flag and listener are reset so that a later Start
			// is not refused with 4367.
			synchronized (_scan_handler._lock) {
				_scan_handler._scan_in_progress = false;
				_scan_handler.SetListener(null);
			}
			throw new BcaException(4608);
		}
	}

	public void StopScanDevicesInRangeImpl() throws BcaException {
		if (!isValid) throw new BcaException(4376);
		// Stopping when no scan was ever started, or when it has already ended, does nothing.
		if (_scan_handler == null || !_scan_handler._scan_in_progress)
			return;

		// The listener is detached before the stop request is sent, and it stays detached even if
		// that request then fails with 4608.
		synchronized (_scan_handler._lock) {
			_scan_handler._scan_in_progress = false;
			_scan_handler.SetListener(null);
		}

		try {
			_fm_disp.getFactorManagerDispatcher().dataReqAsyncStop(_scan_handler,
					WIFI_DATA_ID.WIFI_COMMAND_SCAN_ID.getValue());
		} catch (Exception e) {
			throw new BcaException(4608);
		}
	}
}
