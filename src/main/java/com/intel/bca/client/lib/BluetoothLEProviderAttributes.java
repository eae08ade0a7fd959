/*
 * Holds the listener for Bluetooth LE events and a packed provider version; once isValid is
 * cleared, both listener accessors throw BcaException 4376.
 */
package com.intel.bca.client.lib;

import com.intel.bca.BLUETOOTHLE_PROVIDER_VERSION;

public class BluetoothLEProviderAttributes extends ProviderAttributes{
	private BluetoothLEEventListener mlistener;
    private FactorManagerDispatcherFactory fmDispatcherFactory;
    boolean isValid;
	
    /**
     * Puts the major version in the high 16 bits and the minor in the low 16; for example, major 1
     * and minor 2 give 0x00010002.
     */
    private static final int _version = ((BLUETOOTHLE_PROVIDER_VERSION.BTLE_MAJOR_VERSION.getValue() << 16) & 0xFFFF0000)
			| (BLUETOOTHLE_PROVIDER_VERSION.BTLE_MINOR_VERSION.getValue() & 0xFFFF);
    
	public BluetoothLEProviderAttributes(FactorManagerDispatcherFactory fmDispatcherFactory) {
		this.version = _version;
		this.fmDispatcherFactory = fmDispatcherFactory;
		this.isValid = true;
	}
	
	public BluetoothLEEventListener getEventListener() throws BcaException{
		if (!isValid) throw new BcaException(4376);
		return mlistener;
	}
	
	  public void setEventListener( BluetoothLEEventListener listener ) throws BcaException{
			if (!isValid) throw new BcaException(4376);
			  mlistener = listener;
	  }
}
