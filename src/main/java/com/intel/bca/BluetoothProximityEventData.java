/*
 * Immutable Wire message describing one proximity event for a device: the device (tag 1), whether
 * it is in range (tag 2), and an accuracy type and value (tags 3 and 4). It is built through the
 * four-argument constructor or through the nested Builder, whose build passes itself to the
 * private constructor. There the builder is attached after the fields are copied. Equality
 * compares all four fields, and the hash combines them with multiplier 37 and is cached.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProximityEventData
  extends Message
{
  public static final Integer DEFAULT_ACCURACY_TYPE = Integer.valueOf(0);
  /**
   * The static block below assigns this from DEFAULT_ACCURACY_TYPE, so both defaults are the same
   * Integer 0 instance.
   */
  public static final Integer DEFAULT_ACCURACY_VALUE;
  public static final Boolean DEFAULT_IN_RANGE = Boolean.valueOf(false);
  @ProtoField(tag=3, type=Message.Datatype.INT32)
  public final Integer accuracy_type;
  @ProtoField(tag=4, type=Message.Datatype.INT32)
  public final Integer accuracy_value;
  @ProtoField(tag=1)
  public final BluetoothDeviceProto device;
  @ProtoField(tag=2, type=Message.Datatype.BOOL)
  public final Boolean in_range;
  
  static
  {
    DEFAULT_ACCURACY_VALUE = DEFAULT_ACCURACY_TYPE;
  }
  
  /**
   * Stores each argument as given; nulls stay null and the DEFAULT_ values are not substituted.
   */
  public BluetoothProximityEventData(BluetoothDeviceProto device, Boolean in_range, Integer accuracy_type, Integer accuracy_value)
  {
    this.device = device;
    this.in_range = in_range;
    this.accuracy_type = accuracy_type;
    this.accuracy_value = accuracy_value;
  }
  
  private BluetoothProximityEventData(Builder builder)
  {
    this(builder.device, builder.in_range, builder.accuracy_type, builder.accuracy_value);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProximityEventData)) {
      return false;
    }
    other = (BluetoothProximityEventData)other;
    // Compares device, in_range, accuracy_type and accuracy_value in that order and stops at the
    // first mismatch.
    if ((!equals(this.device, ((BluetoothProximityEventData)other).device)) || (!equals(this.in_range, ((BluetoothProximityEventData)other).in_range)) || (!equals(this.accuracy_type, ((BluetoothProximityEventData)other).accuracy_type)) || (!equals(this.accuracy_value, ((BluetoothProximityEventData)other).accuracy_value))) {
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
      if (this.device != null) {
        j = this.device.hashCode();
      } else {
        j = 0;
      }
      // Each partial sum is multiplied by 37 before the next field's hash is added. For example, a
      // null device, in_range false (Boolean hash 1237), type 0 and value 0 give
      // ((0*37+1237)*37+0)*37+0 = 1693453.
      j *= 37;
      if (this.in_range != null) {
        k = this.in_range.hashCode();
      } else {
        k = 0;
      }
      // From here on, j and k take turns as the running sum and the current field's hash.
      k = (j + k) * 37;
      if (this.accuracy_type != null) {
        j = this.accuracy_type.hashCode();
      } else {
        j = 0;
      }
      j = (k + j) * 37;
      if (this.accuracy_value != null) {
        k = this.accuracy_value.hashCode();
      } else {
        k = 0;
      }
      this.hashCode = (j + k);
      i = this.hashCode;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothProximityEventData>
  {
    public Integer accuracy_type;
    public Integer accuracy_value;
    public BluetoothDeviceProto device;
    public Boolean in_range;
    
    public Builder() {}
    
    public Builder(BluetoothProximityEventData message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.device = message.device;
      this.in_range = message.in_range;
      this.accuracy_type = message.accuracy_type;
      this.accuracy_value = message.accuracy_value;
    }
    
    public BluetoothProximityEventData build()
    {
      return new BluetoothProximityEventData(this);
    }
    
    public Builder accuracy_type(Integer accuracy_type)
    {
      this.accuracy_type = accuracy_type;
      return this;
    }
    
    public Builder accuracy_value(Integer accuracy_value)
    {
      this.accuracy_value = accuracy_value;
      return this;
    }
    
    public Builder device(BluetoothDeviceProto device)
    {
      this.device = device;
      return this;
    }
    
    public Builder in_range(Boolean in_range)
    {
      this.in_range = in_range;
      return this;
    }
  }
}
