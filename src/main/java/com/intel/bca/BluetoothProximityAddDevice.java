/*
 * Immutable Wire message wrapping one optional device under tag 1. A mutable nested Builder's
 * build passes itself to the private constructor. Equality and hashing follow the device alone,
 * and the hash is cached in the inherited field after first use.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProximityAddDevice
  extends Message
{
  @ProtoField(tag=1)
  public final BluetoothDeviceProto device;
  
  public BluetoothProximityAddDevice(BluetoothDeviceProto device)
  {
    this.device = device;
  }
  
  private BluetoothProximityAddDevice(Builder builder)
  {
    this(builder.device);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProximityAddDevice)) {
      return false;
    }
    return equals(this.device, ((BluetoothProximityAddDevice)other).device);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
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
    extends Message.Builder<BluetoothProximityAddDevice>
  {
    public BluetoothDeviceProto device;
    
    public Builder() {}
    
    /**
     * Copies the given message's device. A null message leaves the builder empty after the
     * superclass call.
     */
    public Builder(BluetoothProximityAddDevice message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.device = message.device;
    }
    
    public BluetoothProximityAddDevice build()
    {
      return new BluetoothProximityAddDevice(this);
    }
    
    /**
     * Returns the same builder so setter calls can be chained before build.
     */
    public Builder device(BluetoothDeviceProto device)
    {
      this.device = device;
      return this;
    }
  }
}
