/*
 * Lists paired Bluetooth devices, reports whether the adapter is enabled, and runs discovery scans
 * whose results go to native code. The constructor registers this receiver for device-found,
 * discovery-started and discovery-finished broadcasts. StartScan raises _scanInProgress, onReceive
 * collects found devices into _devices with one entry per address, and the finished broadcast
 * hands the array to OnScanResultsNative and lowers the flag.
 */
package com.intel.bca.client.bcasvc;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class BluetoothProviderOsAPI extends BroadcastReceiver {
	private static final String className = BluetoothProviderOsAPI.class
			.getSimpleName();
	/**
	 * When null, every public method logs and returns null, false or nothing, and the receiver is
	 * never registered.
	 */
	private Context _context = null;
	/**
	 * True from a successful StartScan until discovery finishes or StopScan runs; it gates both
	 * collecting and reporting devices.
	 */
	private boolean _scanInProgress = false;
	/**
	 * Cleared on each discovery-started broadcast, so it holds only the devices from the current
	 * run.
	 */
	private List<BluetoothDevice> _devices = new LinkedList<BluetoothDevice>();

	public BluetoothProviderOsAPI(Context context) {
		_context = context;
		if (_context != null) {
			IntentFilter inFilt = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			inFilt.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
			inFilt.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			_context.registerReceiver(this, inFilt);
		}
	}

	/**
	 * Callbacks for C code to notify results of scan
	 * 
	 * @param devices
	 */
	public static native void OnScanResultsNative(BluetoothDevice[] devices);

	private BluetoothAdapter getAdapter() {
		// Takes the BluetoothManager route, which is annotated for JELLY_BEAN_MR2 or later.
		return getAdapterNew();
	}

	private BluetoothAdapter getAdapterOld() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private BluetoothAdapter getAdapterNew() {
		BluetoothManager btMgr = (BluetoothManager) this._context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		return btMgr.getAdapter();
	}

	public BluetoothDevice[] GetConnectedDevice() {
		if (_context == null) {
			Logger.printErrorLogs(className,
					"GetConnectedDevice: Context is null");
			return null;
		}
		return null;
	}

	public BluetoothDevice[] GetPairedDevice() {
		if (_context == null) {
			Logger.printErrorLogs(className,
					"GetPairedDevice: Context is null");
			return null;
		}

		Set<BluetoothDevice> pairedDevices = this.getAdapter().getBondedDevices();

		if (pairedDevices == null)
			return null;

		// The array is sized to the set, so toArray fills it in place rather than allocating
		// another.
		BluetoothDevice[] devArray = new BluetoothDevice[pairedDevices.size()];
		pairedDevices.toArray(devArray);
		return devArray;
	}

	public boolean IsEnabled() {
		if (_context == null) {
			Logger.printErrorLogs(className, "IsEnabled: Context is null");
			return false;
		}

		return this.getAdapter().isEnabled();
	}

	public void StartScan() {
		Logger.printErrorLogs(className, "Entered StartScan");

		if (_context == null) {
			Logger.printErrorLogs(className,
					"StartScan: Context is null");
			return;
		}

		BluetoothAdapter btAdap = this.getAdapter();

		// The flag is raised before the call and lowered again if the adapter refuses, so a
		// refused request leaves no scan marked as running.
		_scanInProgress = true;
		if (!btAdap.startDiscovery()) {
			_scanInProgress = false;
			return;
		}

		Logger.printDebugLogs(className, "Exited StartScan");
	}

	public void StopScan() {
		Logger.printDebugLogs(className, "Entered StopScan");

		if (_context == null) {
			Logger.printErrorLogs(className,
					"StopScan: Context is null");
			return;
		}

		// Only a discovery started through StartScan is cancelled; one started elsewhere is left
		// running.
		if (_scanInProgress) {
			// Clearing the flag first means the finished broadcast caused by the cancellation
			// reports nothing to native code.
			_scanInProgress = false;

			// See if the adapter will accept our stop request
			if (!this.getAdapter().cancelDiscovery()) {
				Logger.printErrorLogs(className,
						"StopScan: Failed to cancel discovery");
			}
		}
		Logger.printDebugLogs(className, "Exited StopScan");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
			if (_scanInProgress) {
				BluetoothDevice device = (BluetoothDevice) intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				
				// Replace an earlier entry with the same address
				BluetoothDevice actualDeviceInList = null;
				// Linear search by address; for example, if device AA is found twice, the list
				// ends with one entry for AA, the later object, placed at the end.
				for (BluetoothDevice btDev : _devices) {
					if (btDev.getAddress().equals(device.getAddress())) {
						actualDeviceInList = btDev;
						break;
					}

				}
				if (actualDeviceInList != null) {
					_devices.remove(actualDeviceInList);
				}

				_devices.add(device);
			}

		} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent
				.getAction())) {
			// Runs for every discovery start, including ones not requested through StartScan.
			_devices.clear();
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent
				.getAction())) {
			
			// Only report results of a scan started by StartScan
			if (_scanInProgress){
				BluetoothDevice[] arrayResults = new BluetoothDevice[_devices
						.size()];
				_devices.toArray(arrayResults);
				// send scan results
				OnScanResultsNative(arrayResults);
				// Cleared after reporting so that a later finished broadcast does not send the
				// results again.
				_scanInProgress = false;
			}
		}
		Logger.printDebugLogs(className, "onReceive");
	}

}
