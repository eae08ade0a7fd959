package com.intel.bca.client.bcasvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Receives scan-result broadcasts and passes them to native code only for scans started through
 * StartScan. With a null context no receiver is registered.
 */
public class WifiInfoProviderOsAPI extends BroadcastReceiver {
	private final static String className = WifiInfoProviderOsAPI.class.getSimpleName();
	private boolean _scanInProgress = false;
	private Context _context;
	
	public WifiInfoProviderOsAPI(Context context) {
		this._context = context;
		if (_context != null)
			_context.registerReceiver(this, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	public static native void OnScanResultsNative(ScanResult[] devices);

	public ScanResult GetConnectedDevice() {
		Logger.printDebugLogs(className, "GetConnectedDevice(): Start");

		if (_context == null) {
			Logger.printErrorLogs(className, "GetConnectedDevice(): Failed, no global context found");
			return null;
		}

		// Create a wifi manager
		WifiManager wifiManager = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
		// Uses the results of the last scan, so the connected network is found only if it appeared
		// in that scan.
		List<ScanResult> results = wifiManager.getScanResults();

		if (results == null) {
			Logger.printErrorLogs(className, "GetConnectedDevice(): No networks found in the scan result");
			return null;
		}

		// Get the wifi connection info
		WifiInfo connectionInfo = wifiManager.getConnectionInfo();
		// A network id of -1 means no network is currently associated.
		if (connectionInfo.getNetworkId() == -1) {
			Logger.printErrorLogs(className, "GetConnectedDevice(): Not connected on any network");
			return null;
		}

		for (ScanResult result : results) {
			// Find actual network details in scan result of currently
			// connected device
			if (result.BSSID.toLowerCase().equals(connectionInfo.getBSSID().toLowerCase())) {
				// Log connected network name and rssi
				Logger.printDebugLogs(className, "GetConnectedDevice(): connected: " + result.toString());
				// Overwrite the rssi with the most accurate up to date value from the wifi connection
				result.level = connectionInfo.getRssi();
				return result;
			}
		}
		Logger.printErrorLogs(className, "GetConnectedDevice(): Error: connected network not found in latest scan result");
		return null;
	}

	public boolean IsEnabled() {
		if (_context != null) {
			// Create a wifi manager
			WifiManager wifiManager = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
			return wifiManager.isWifiEnabled();
		} else
			return false;
	}

	public void StartScan() {
		Logger.printDebugLogs(className, "StartScan(): Start");

		if (_context == null) {
			Logger.printErrorLogs(className, "StartScan(): Failed, no global context found");
			return;
		}

		// Create a wifi manager
		WifiManager wifiManager = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);

		// Indicate the scan request was made by our application
		_scanInProgress = true;

		// Start the Android wifi scan (this is asynchronous)
		if (!wifiManager.startScan()) {
			// The scan failed
			_scanInProgress = false;
			Logger.printErrorLogs(className, "StartScan(): Failed to start scan");
			return;
		}

		Logger.printDebugLogs(className, "StartScan(): Exit");
	}

	// Entry-point for Android broadcast of scan results
	@Override
	public synchronized void onReceive(Context context, Intent intent) {
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
			
			Logger.printDebugLogs(className, "onReceive(): Scan results (scan in progress = " + _scanInProgress + ")");
			
			// Only report results of a scan started by StartScan
			if (_scanInProgress) {
				// Clear out scan in progress
				_scanInProgress = false;

				// Create a wifi manager
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				// Get the scan results
				List<ScanResult> list = wifiManager.getScanResults();
				
				for (ScanResult result : list) {
					Logger.printDebugLogs(className, "onReceive(): SSID= " + result.SSID + ", BSSID= " + result.BSSID
							+ ", RSSI= " + result.level + ", FREQ= " + result.frequency + ", CAPS= " + result.capabilities);
				}

				// Convert to an array
				ScanResult[] resultArr = new ScanResult[list.size()];
				list.toArray(resultArr);

				// Pass the scan results to the native layer
				OnScanResultsNative(resultArr);
			}
		}
	}

}
