/*
 * Immutable Wire message with a single optional int32 proximity level under tag 1. A nested
 * Builder collects the value and builds through the private constructor. Equality and the cached
 * hash depend only on that level.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProviderProximityAttr
  extends Message
{
  /**
   * The constructors do not apply this default: an unset level stays null on the built message.
   */
  public static final Integer DEFAULT_PROXIMITY_LEVEL = Integer.valueOf(0);
  @ProtoField(tag=1, type=Message.Datatype.INT32)
  public final Integer proximity_level;
  
  public BluetoothProviderProximityAttr(Integer proximity_level)
  {
    this.proximity_level = proximity_level;
  }
  
  private BluetoothProviderProximityAttr(Builder builder)
  {
    this(builder.proximity_level);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProviderProximityAttr)) {
      return false;
    }
    return equals(this.proximity_level, ((BluetoothProviderProximityAttr)other).proximity_level);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0) {
      if (this.proximity_level != null) {
        // Integer.hashCode is the value itself, so a level of 3 hashes to 3. A level of 0 hashes
        // to 0 and is recomputed on each call, because 0 means not cached.
        i = this.proximity_level.hashCode();
      } else {
        i = 0;
      }
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothProviderProximityAttr>
  {
    public Integer proximity_level;
    
    public Builder() {}
    
    public Builder(BluetoothProviderProximityAttr message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.proximity_level = message.proximity_level;
    }
    
    public BluetoothProviderProximityAttr build()
    {
      return new BluetoothProviderProximityAttr(this);
    }
    
    public Builder proximity_level(Integer proximity_level)
    {
      this.proximity_level = proximity_level;
      return this;
    }
  }
}
