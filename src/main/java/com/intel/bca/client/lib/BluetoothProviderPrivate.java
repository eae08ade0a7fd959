/*
 * Implements Bluetooth adapter operations by sending request messages through the factor manager
 * dispatcher. State and paired-device queries use synchronous dataReq, while scans use
 * dataReqAsync with one reused BluetoothProviderAsyncHandler. That handler's _scan_in_progress
 * flag and listener, guarded by its _lock, are shared by startScanPrivate, stopScanPrivate and the
 * async callbacks, so only one scan runs at a time. After releasePrivate clears isValid, every
 * instance operation throws 4376.
 */
package com.intel.bca.client.lib;

import com.intel.bca.BLUETOOTH_HANDLER_ID;
import com.intel.bca.BLUETOOTH_PROVIDER_VERSION;
import com.intel.bca.BluetoothDeviceProto;
import com.intel.bca.BluetoothRequestData;
import com.intel.bca.BluetoothResponseData;
import com.intel.bca.Ext_BluetoothProvider;
import com.squareup.wire.Message;

import java.util.List;

/* package private */class BluetoothProviderPrivate {

	private static final String TAG = BluetoothProviderPrivate.class.getSimpleName();
	private FactorManagerDispatcherFactory _fm_disp;
	private BluetoothProviderAsyncHandler _scan_handler;
	private boolean isValid;

	public BluetoothProviderPrivate(FactorManagerDispatcherFactory fmdf, FPID fpid) {
		this._fm_disp = fmdf;
		this.isValid = true;
	}
	
	/**
	 * Same packing as the LE provider: major version in the high 16 bits, minor in the low 16.
	 */
	private static final int _version = ((BLUETOOTH_PROVIDER_VERSION.BT_MAJOR_VERSION.getValue() << 16) & 0xFFFF0000)
			| (BLUETOOTH_PROVIDER_VERSION.BT_MINOR_VERSION.getValue() & 0xFFFF);
	
	/**
	 * Builds the device array in list order; an empty list gives an empty array.
	 */
	public static BluetoothDevice[] ProtoListToArray(
			List<BluetoothDeviceProto> list_of_devices) throws BcaException {
		String s_list_size = "ProtoListToArray: List size ";
		s_list_size += list_of_devices.size();
		String s = "ProtoListToArray: BluetoothDevice{";
		BluetoothDevice[] dev = new BluetoothDevice[list_of_devices.size()];
		int idx = 0;
		for (BluetoothDeviceProto d : list_of_devices) {
			dev[idx++] = new BluetoothDevice(d.address, d.name, d.is_paired);
			s += d.address + ", " + d.name + ", PAIRED=" + d.is_paired;
		}
		return dev;
	}

	public static int getVersionPrivate() throws BcaException {
		return _version;
	}

	public BluetoothDevice[] getPairedDevicesPrivate() throws BcaException {
		if (!isValid) throw new BcaException(4376);
		// Paired devices are only fetched when the radio reports BLUETOOTH_RADIO_AVAILABLE;
		// otherwise 5121 is thrown. This costs an extra synchronous request.
		if (BluetoothAdapterState.BLUETOOTH_RADIO_AVAILABLE != getStatePrivate())
			throw new BcaException(5121);
		BluetoothRequestData request = new BluetoothRequestData.Builder()
				.build();
		Message response = _fm_disp.getFactorManagerDispatcher().dataReq(
				BLUETOOTH_HANDLER_ID.BT_ADAPTER_GET_PAIRED_DEVICES_ID.getValue(), request,
				Ext_BluetoothProvider.bluetooth_request,
				Ext_BluetoothProvider.bluetooth_response);

		BluetoothResponseData resp = (BluetoothResponseData) response;

		return ProtoListToArray(resp.list_of_devices);

	}

	public BluetoothAdapterState getStatePrivate() throws BcaException {
		if (!isValid) throw new BcaException(4376);
		BluetoothRequestData request = new BluetoothRequestData.Builder()
										.build();
		Message response = _fm_disp.getFactorManagerDispatcher().dataReq(
				BLUETOOTH_HANDLER_ID.BT_ADAPTER_GET_STATE_ID.getValue(), request,
				Ext_BluetoothProvider.bluetooth_request,
				Ext_BluetoothProvider.bluetooth_response);

		BluetoothResponseData resp = (BluetoothResponseData) response;
		BluetoothAdapterState b = BluetoothAdapterState
				.get(resp.adapter_radio_state.state);
		String s = "getStatePrivate: Exit with BluetoothAdapterState=";
		s += b;
		return b;
	}

	/**
	 * Failures while stopping are swallowed so that isValid is still cleared and releaseProvider
	 * still runs. The stop must come before clearing isValid, because stopScanPrivate throws 4376
	 * once the provider is invalid.
	 */
	public void releasePrivate() {
		try {
			stopScanPrivate();
		} catch (BcaException e) {
			String s = "releasePrivate: Error code = ";
			s += e.getErrorCode();
			s += " Error message = ";
			s += e.getErrorMsg();
			
		} catch (Exception e) {
			String s = "releasePrivate: Error occurred = ";
			s += e.toString();
			
		}
		isValid = false;
		try {
			_fm_disp.getFactorManagerDispatcher().releaseProvider();
		} catch (Throwable e) {
			String s = "releasePrivate: Error occurred = ";
			s += e.toString();
			
		}
	}

	
	public void startScanPrivate(BluetoothEventListener listener)
			throws BcaException {
		if (!isValid) throw new BcaException(4376);
		// Created lazily on the first scan and then reused, so the flag and lock persist across
		// scans.
		if (_scan_handler == null)
			_scan_handler = new BluetoothProviderAsyncHandler();

		_scan_handler.extensionResp = Ext_BluetoothProvider.bluetooth_response;

		// The checks run in this order under the lock: scan already running gives 4367, null
		// listener gives 4366, and radio not available gives 5121. Because the flag is set inside
		// the same lock, two concurrent calls cannot both start a scan.
		synchronized (_scan_handler._lock) {
			// SYNCHRONIZED BLOCK - notice we can release the lock any time
			// either by exception or return.

			if (_scan_handler._scan_in_progress)
				throw new BcaException(4367);

			if (listener == null)
				throw new BcaException(4366);

			if (getStatePrivate() != BluetoothAdapterState.BLUETOOTH_RADIO_AVAILABLE)
				throw new BcaException(5121);

			// presume success
			_scan_handler.setListener(listener);
			_scan_handler._scan_in_progress = true;

		}

		BluetoothRequestData request;

		// The request is sent after the lock is released. If sending fails, the flag and listener
		// are rolled back so a later startScan is not refused with 4367, and 4608 is thrown.
		try {
			request = new BluetoothRequestData.Builder().build();
			_fm_disp.getFactorManagerDispatcher().dataReqAsync(
					BLUETOOTH_HANDLER_ID.BT_ADAPTER_SCAN_HANDLER_ID.getValue(), request, true, _scan_handler,
					Ext_BluetoothProvider.bluetooth_request);

		} catch (Exception e) {
			synchronized (_scan_handler._lock) {
				// SYNCHRONIZED BLOCK - no return statements
				_scan_handler._scan_in_progress = false;
				_scan_handler.setListener(null);
			}
			throw new BcaException(4608);
		}
	}

	public void stopScanPrivate() throws BcaException {
		if (!isValid) throw new BcaException(4376);
		// Returns quietly when no scan is running, so releasing without ever scanning works.
		if (_scan_handler == null || !_scan_handler._scan_in_progress)
			return;

		synchronized (_scan_handler._lock) {
			// stop accepting data before sending the stop request
			_scan_handler._scan_in_progress = false;
			_scan_handler.setListener(null);
		}

		// If the stop request fails, 4608 is thrown, but the local scan state has already been
		// cleared, so later callbacks are still dropped.
		try {
			_fm_disp.getFactorManagerDispatcher().dataReqAsyncStop(
					_scan_handler,
					BLUETOOTH_HANDLER_ID.BT_ADAPTER_SCAN_HANDLER_ID.getValue());
		} catch (Exception e) {
			throw new BcaException(4608);
		}
	}
}
