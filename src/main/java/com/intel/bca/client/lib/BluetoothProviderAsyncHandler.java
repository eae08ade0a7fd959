/*
 * Delivers the outcome of one scan to the application listener. Under _lock, both callbacks clear
 * _scan_in_progress and take and null out the listener. As a result, each scan reports at most
 * once, and a callback that arrives after stopScanPrivate or after an earlier result finds no
 * listener and is dropped. The listener itself is called outside the lock.
 */
package com.intel.bca.client.lib;

import com.intel.bca.BluetoothResponseData;
import com.squareup.wire.Message;

/* package private */class BluetoothProviderAsyncHandler extends
		FactorManagerAsyncListener {

	private BluetoothEventListener _application_listener;

	/**
	 * Set and cleared by BluetoothProviderPrivate and by the callbacks below; it is always changed
	 * under _lock.
	 */
	boolean _scan_in_progress;
	Object _lock = new Object();

	public BluetoothProviderAsyncHandler() {
	}

	@Override
	public void processAsyncError(int error) {
		BluetoothEventListener listener = null;
		synchronized (_lock) {
			_scan_in_progress = false;
			listener = _application_listener;
			if (listener == null)
				return;
			_application_listener = null;
		}

		listener.onScanError(new BcaError(error));
	}

	@Override
	public void processAsyncResponse(Message response) {
		BluetoothEventListener listener = null;
		synchronized (_lock) {
			_scan_in_progress = false;
			listener = _application_listener;
			if (listener == null)
				return;
			_application_listener = null;
		}

		if (response == null) {
			// a blank message ends the scan; report it to the application
			listener.onScanError(new BcaError(5120));
		} else {

			try {
				BluetoothResponseData resp = (BluetoothResponseData) response;
				// Any BcaException from the conversion is reported as the same scan error, 5120,
				// that a null response gets.
				BluetoothDevice[] dev = BluetoothProviderPrivate.ProtoListToArray(resp.list_of_devices);
				listener.onScanComplete(dev);
			} catch (BcaException e) {
				listener.onScanError(new BcaError(5120));
			}
		}
	}

	public void setListener(BluetoothEventListener listener) {
		_application_listener = listener;
	}
}
