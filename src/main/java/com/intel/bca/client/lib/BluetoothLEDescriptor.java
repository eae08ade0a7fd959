/*
 * Holds a Bluetooth LE descriptor's UUID and an integer type, which the constructor leaves at 0.
 */
package com.intel.bca.client.lib;

import java.util.UUID;

public class BluetoothLEDescriptor {
    public UUID uuid;
    public int type;

    public BluetoothLEDescriptor(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid(){
        return uuid;
    }
}
