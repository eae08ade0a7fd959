/*
 * Describes a Bluetooth LE characteristic by its UUID plus public capability flags.
 */
package com.intel.bca.client.lib;

import java.util.UUID;

public class BluetoothLECharacteristic {
    public UUID uuid;
    public boolean hasExtendedProperties;
    public boolean isBroadcastable;
    public boolean isIndicatable;
    public boolean isNotifiable;
    public boolean isReadable;
    public boolean isSignedWritable;
    public boolean isWritable;
    public boolean isWritableWithoutResponse;

    /**
     * Only the UUID is set here; each capability flag stays false until it is assigned directly.
     */
    public BluetoothLECharacteristic(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid(){
        return uuid;
    }
}
