/*
 * Maps the numeric interface state the provider reports to a constant by a linear search; for
 * example, get(1) gives WIFI_INTERFACE_AVAILABLE and get(5) gives null.
 */
package com.intel.bca.client.lib;

public enum WifiInterfaceState {
    WIFI_INTERFACE_NOT_AVAILABLE(0),
    WIFI_INTERFACE_AVAILABLE(1);

    private int _num;

    WifiInterfaceState(int num) {
        _num = num;
    }

    /**
     * Returns null for an unknown number rather than throwing, as BluetoothAdapterState does.
     */
    public static WifiInterfaceState get(int num) {
        for(WifiInterfaceState val: WifiInterfaceState.values()) {
            if(val._num == num) {
                return val;
            }
        }
        return null;
    }
}
