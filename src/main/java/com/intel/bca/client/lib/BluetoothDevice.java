/*
 * Holds a Bluetooth device's numeric address, optional name and pairing state, which are exposed
 * through getters.
 */
package com.intel.bca.client.lib;

public class BluetoothDevice {
    long address;
    String name;
    boolean paired;

    /**
     * The address-only form leaves the name null and paired false.
     */
    public BluetoothDevice(long address) {
        this(address, null, false);
    }

    public BluetoothDevice(long address, String name, boolean paired) {
        this.address = address;
        this.name = name;
        this.paired = paired;
    }

    public long getAddress(){
        return address;
    }
    
    public String getName () {
        return name;
    }

    public boolean isPaired() {
        return paired;
    }
}
