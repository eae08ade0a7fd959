/*
 * Immutable Wire protobuf message holding one optional nested proximity attribute under tag 1. It
 * is built either directly or through the nested Builder, whose build hands itself to the private
 * constructor. That constructor copies the field and then attaches the builder. equals and
 * hashCode compare and hash that single field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProviderAttr
  extends Message
{
  @ProtoField(tag=1)
  public final BluetoothProviderProximityAttr proximity_attr;
  
  public BluetoothProviderAttr(BluetoothProviderProximityAttr proximity_attr)
  {
    this.proximity_attr = proximity_attr;
  }
  
  private BluetoothProviderAttr(Builder builder)
  {
    // Java requires the delegating this(...) call to come first, so setBuilder can only run after
    // the field is set.
    this(builder.proximity_attr);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProviderAttr)) {
      return false;
    }
    return equals(this.proximity_attr, ((BluetoothProviderAttr)other).proximity_attr);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    // Zero marks the cached hash as not yet computed, so a message whose hash really is 0, such as
    // one with a null field, recomputes it on each call.
    if (i == 0) {
      if (this.proximity_attr != null) {
        i = this.proximity_attr.hashCode();
      } else {
        i = 0;
      }
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothProviderAttr>
  {
    public BluetoothProviderProximityAttr proximity_attr;
    
    public Builder() {}
    
    public Builder(BluetoothProviderAttr message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.proximity_attr = message.proximity_attr;
    }
    
    public BluetoothProviderAttr build()
    {
      return new BluetoothProviderAttr(this);
    }
    
    public Builder proximity_attr(BluetoothProviderProximityAttr proximity_attr)
    {
      this.proximity_attr = proximity_attr;
      return this;
    }
  }
}
