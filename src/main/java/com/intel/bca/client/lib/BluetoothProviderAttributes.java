/*
 * Stores the scan event listener for BluetoothProvider; after isValid is cleared, get and set
 * throw BcaException 4376.
 */
package com.intel.bca.client.lib;

public class BluetoothProviderAttributes extends ProviderAttributes {

	private FactorManagerDispatcherFactory _fmDispatcherFactory;
	private BluetoothEventListener _listener;
	/**
	 * Package-private so BluetoothProvider.release can clear it.
	 */
	boolean isValid;
	
	public BluetoothProviderAttributes(FactorManagerDispatcherFactory fmdf) {
		this._fmDispatcherFactory = fmdf;
		this.isValid = true;
	}
	
	public BluetoothEventListener getEventListener() throws BcaException{
		if (!isValid) throw new BcaException(4376);
		return _listener;
	}
	
	public void setEventListener(BluetoothEventListener listener) throws BcaException {
		if (!isValid) throw new BcaException(4376);
		_listener = listener;
	}

}
