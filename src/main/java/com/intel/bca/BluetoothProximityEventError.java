/*
 * Immutable Wire message reporting a failure for one device: the device under tag 1 and an int32
 * return code under tag 2. Values come from the public constructor or from the nested Builder,
 * whose build forwards to the private constructor. Equality requires both fields to match. The
 * hash combines them with multiplier 37 and is cached in the inherited field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProximityEventError
  extends Message
{
  /**
   * The constructors do not apply this default: a return code never set stays null.
   */
  public static final Integer DEFAULT_RETURN_CODE = Integer.valueOf(0);
  @ProtoField(tag=1)
  public final BluetoothDeviceProto device;
  @ProtoField(tag=2, type=Message.Datatype.INT32)
  public final Integer return_code;
  
  public BluetoothProximityEventError(BluetoothDeviceProto device, Integer return_code)
  {
    this.device = device;
    this.return_code = return_code;
  }
  
  private BluetoothProximityEventError(Builder builder)
  {
    this(builder.device, builder.return_code);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProximityEventError)) {
      return false;
    }
    other = (BluetoothProximityEventError)other;
    if ((!equals(this.device, ((BluetoothProximityEventError)other).device)) || (!equals(this.return_code, ((BluetoothProximityEventError)other).return_code))) {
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
      if (this.device != null) {
        j = this.device.hashCode();
      } else {
        j = 0;
      }
      // For example, a device hash of 10 and a return code of 2 give 10 * 37 + 2 = 372.
      j *= 37;
      if (this.return_code != null) {
        i = this.return_code.hashCode();
      } else {
        i = 0;
      }
      this.hashCode = (j + i);
      i = this.hashCode;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothProximityEventError>
  {
    public BluetoothDeviceProto device;
    public Integer return_code;
    
    public Builder() {}
    
    /**
     * super(message) runs before the null check; a null message leaves both fields null.
     */
    public Builder(BluetoothProximityEventError message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.device = message.device;
      this.return_code = message.return_code;
    }
    
    public BluetoothProximityEventError build()
    {
      return new BluetoothProximityEventError(this);
    }
    
    public Builder device(BluetoothDeviceProto device)
    {
      this.device = device;
      return this;
    }
    
    public Builder return_code(Integer return_code)
    {
      this.return_code = return_code;
      return this;
    }
  }
}
