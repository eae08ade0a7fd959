/*
 * Callback for a Bluetooth scan that receives either the devices found or an error.
 */
package com.intel.bca.client.lib;

public interface BluetoothEventListener {
    void onScanComplete(BluetoothDevice[] devices);
    void onScanError(BcaError error);
}
