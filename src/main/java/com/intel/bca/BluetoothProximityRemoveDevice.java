/*
 * Immutable Wire message naming one optional device under tag 1. It has the same shape as the
 * add-device message but is a distinct type. Since equals checks instanceof first, an add and a
 * remove for the same device are never equal.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProximityRemoveDevice
  extends Message
{
  @ProtoField(tag=1)
  public final BluetoothDeviceProto device;
  
  public BluetoothProximityRemoveDevice(BluetoothDeviceProto device)
  {
    this.device = device;
  }
  
  private BluetoothProximityRemoveDevice(Builder builder)
  {
    this(builder.device);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProximityRemoveDevice)) {
      return false;
    }
    return equals(this.device, ((BluetoothProximityRemoveDevice)other).device);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    // A null device yields 0, which also leaves the cache looking unset, so the hash is recomputed
    // on later calls.
    if (i == 0) {
      if (this.device != null) {
        i = this.device.hashCode();
      } else {
        i = 0;
      }
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothProximityRemoveDevice>
  {
    public BluetoothDeviceProto device;
    
    public Builder() {}
    
    public Builder(BluetoothProximityRemoveDevice message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.device = message.device;
    }
    
    public BluetoothProximityRemoveDevice build()
    {
      return new BluetoothProximityRemoveDevice(this);
    }
    
    /**
     * Returns this so calls can be chained before build.
     */
    public Builder device(BluetoothDeviceProto device)
    {
      this.device = device;
      return this;
    }
  }
}
