/*
 * Wraps a service UUID so it can be reported to the application.
 */
package com.intel.bca.client.lib;

import java.util.UUID;

//Service UUID
public class BluetoothLEService {
 public UUID uuid;

 public BluetoothLEService(UUID value)
 {
   this.uuid = value;
 }

 public UUID getUUID ( ) {
    return uuid;
 }
}
