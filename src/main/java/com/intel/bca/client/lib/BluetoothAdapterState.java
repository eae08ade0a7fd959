/*
 * Maps the adapter's radio availability to and from the integers 0 and 1.
 */
package com.intel.bca.client.lib;

public enum BluetoothAdapterState {
    BLUETOOTH_RADIO_NOT_AVAILABLE(0),
    BLUETOOTH_RADIO_AVAILABLE(1);

    private int _num;

    BluetoothAdapterState(int num) {
        _num = num;
    }

    /**
     * Scans the constants in order; a number with no match, such as 2, returns null.
     */
    public static BluetoothAdapterState get(int num) {
        for(BluetoothAdapterState val: BluetoothAdapterState.values()) {
            if(val._num == num) {
                return val;
            }
        }
        return null;
    }

    public int toInteger() {
        return _num;
    }
}
