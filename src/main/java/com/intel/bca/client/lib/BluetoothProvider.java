/*
 * Public Bluetooth provider that delegates each operation to its package-private base class and
 * keeps an attributes object whose event listener becomes the scan callback.
 */
package com.intel.bca.client.lib;

public final class BluetoothProvider extends BluetoothProviderPrivate {

	public ProviderInfo info;
	public BluetoothProviderAttributes attributes;
	
	public BluetoothProvider(FactorManagerDispatcherFactory fmDispatcherFactory,
			FPID fpid) {
		
		super(fmDispatcherFactory, fpid);
		attributes = new BluetoothProviderAttributes(fmDispatcherFactory);
	}

	public static int getVersion() throws BcaException {
		return getVersionPrivate();
	}

	public BluetoothDevice[] getPairedDevices() throws BcaException {
		return getPairedDevicesPrivate();
	}

	public synchronized BluetoothAdapterState getState() throws BcaException {
		return getStatePrivate();
	}

	/**
	 * Attributes are invalidated first, so listener get and set throw 4376 from then on;
	 * releasePrivate then stops any scan and releases the provider.
	 */
	public void release() {
		attributes.isValid = false;
		releasePrivate();
    }

	/**
	 * The listener is read from attributes at call time, so setEventListener must be called first;
	 * otherwise the null listener is rejected with 4366.
	 */
	public void startScan() throws BcaException {
		if (attributes == null)
			throw new BcaException(5120);
		startScanPrivate(attributes.getEventListener());
	}

	public void stopScan() throws BcaException{
        stopScanPrivate();
	}
}
