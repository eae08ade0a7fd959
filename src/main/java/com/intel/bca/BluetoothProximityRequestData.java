/*
 * Immutable Wire message carrying a proximity request as up to three optional sub-messages: add
 * device (tag 1), remove device (tag 2) and stop (tag 3). The code does not enforce that only one
 * is set, and callers fill them through the constructor or the nested Builder. The Builder's build
 * passes itself to the private constructor. Equality requires all three fields to match, and the
 * hash is cached.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProximityRequestData
  extends Message
{
  @ProtoField(tag=1)
  public final BluetoothProximityAddDevice add_device;
  @ProtoField(tag=2)
  public final BluetoothProximityRemoveDevice remove_device;
  @ProtoField(tag=3)
  public final BluetoothProximityStop stop;
  
  public BluetoothProximityRequestData(BluetoothProximityAddDevice add_device, BluetoothProximityRemoveDevice remove_device, BluetoothProximityStop stop)
  {
    this.add_device = add_device;
    this.remove_device = remove_device;
    this.stop = stop;
  }
  
  private BluetoothProximityRequestData(Builder builder)
  {
    this(builder.add_device, builder.remove_device, builder.stop);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProximityRequestData)) {
      return false;
    }
    other = (BluetoothProximityRequestData)other;
    // Fields are compared in declaration order, stopping at the first mismatch.
    if ((!equals(this.add_device, ((BluetoothProximityRequestData)other).add_device)) || (!equals(this.remove_device, ((BluetoothProximityRequestData)other).remove_device)) || (!equals(this.stop, ((BluetoothProximityRequestData)other).stop))) {
      bool = false;
    }
    return bool;
  }
  
  public int hashCode()
  {
    int j = this.hashCode;
    int i = j;
    if (j == 0)
    {
      int k;
      if (this.add_device != null) {
        j = this.add_device.hashCode();
      } else {
        j = 0;
      }
      // The hash is (add * 37 + remove) * 37 + stop. With only stop set and its hash 4, the result
      // is 4, since the null fields contribute 0.
      j *= 37;
      if (this.remove_device != null) {
        k = this.remove_device.hashCode();
      } else {
        k = 0;
      }
      k = (j + k) * 37;
      if (this.stop != null) {
        j = this.stop.hashCode();
      } else {
        j = 0;
      }
      this.hashCode = (k + j);
      i = this.hashCode;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothProximityRequestData>
  {
    public BluetoothProximityAddDevice add_device;
    public BluetoothProximityRemoveDevice remove_device;
    public BluetoothProximityStop stop;
    
    public Builder() {}
    
    /**
     * Copies the three references from an existing message so one field can be changed before
     * rebuilding. A null message gives an empty builder.
     */
    public Builder(BluetoothProximityRequestData message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.add_device = message.add_device;
      this.remove_device = message.remove_device;
      this.stop = message.stop;
    }
    
    public BluetoothProximityRequestData build()
    {
      return new BluetoothProximityRequestData(this);
    }
    
    public Builder add_device(BluetoothProximityAddDevice add_device)
    {
      this.add_device = add_device;
      return this;
    }
    
    public Builder remove_device(BluetoothProximityRemoveDevice remove_device)
    {
      this.remove_device = remove_device;
      return this;
    }
    
    /**
     * Setting stop does not clear add_device or remove_device.
     */
    public Builder stop(BluetoothProximityStop stop)
    {
      this.stop = stop;
      return this;
    }
  }
}
