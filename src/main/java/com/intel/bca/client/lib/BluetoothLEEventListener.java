/*
 * Callback that receives a characteristic's data from a device and service as raw bytes, or an
 * error for a device.
 */
package com.intel.bca.client.lib;

public interface BluetoothLEEventListener {
    void onCharacteristicEvent(BluetoothDevice device, BluetoothLEService service,
                               BluetoothLECharacteristic ch, byte[] x);

    void onError(BluetoothDevice device, BcaError error);
}
