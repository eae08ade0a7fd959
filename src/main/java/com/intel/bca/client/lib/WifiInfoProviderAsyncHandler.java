package com.intel.bca.client.lib;

import com.intel.bca.WifiInfoResponseData;
import com.squareup.wire.Message;

/**
 * Delivers one callback per registered listener. The first response or error clears the listener,
 * so later replies are dropped until SetListener is called again.
 */
class WifiInfoProviderAsyncHandler extends FactorManagerAsyncListener {
    private WifiInfoProviderListener _application_listener;
    boolean _scan_in_progress;
    Object _lock = new Object();

    public WifiInfoProviderAsyncHandler() {
        _scan_in_progress = false;
        _application_listener = null;
    }

    /**
     * Sets the listener that receives the scan results.
     *
     * @param listener Object that will receive the scan results
     */
    public void SetListener(final WifiInfoProviderListener listener) {
        this._application_listener = listener;
    }

    @Override
    public void processAsyncError(int error) {
        // take the listener under the lock and call it outside the lock
        WifiInfoProviderListener temp_listener;
        synchronized (_lock) {
            // The scan counts as finished on any reply, even when no listener is waiting.
            _scan_in_progress = false;
            if (_application_listener != null) {
                temp_listener = _application_listener;
                _application_listener = null;
            } else {
                return;
            }
        }
        // Listener code runs without holding _lock, so a slow or re-entrant listener cannot hold
        // up other callbacks.
        temp_listener.OnScanError(new BcaError(error));
    }

    @Override
    public void processAsyncResponse(Message asyncResponse) {
        // take the listener under the lock and call it outside the lock
        WifiInfoProviderListener temp_listener;
        synchronized (_lock) {
            _scan_in_progress = false;
            if (_application_listener != null) {
                temp_listener = _application_listener;
                _application_listener = null;
            } else {
                return;
            }
        }

        if(null == asyncResponse)
        {
            // A null response is reported as error 4608, the same as a failed conversion below.
            temp_listener.OnScanError(new BcaError(4608));
        }
        else
        {
            try {
                WifiInfoResponseData data = (WifiInfoResponseData) asyncResponse;
                // A response of any other type throws ClassCastException, which the catch below
                // does not handle.
                temp_listener.OnScanComplete(WifiInfoProviderPrivate.ProtoToObject(data.inRangeDevicesCallback));
            } catch (BcaException e) {
                temp_listener.OnScanError(new BcaError(4608));
            }
        }
    }
}
