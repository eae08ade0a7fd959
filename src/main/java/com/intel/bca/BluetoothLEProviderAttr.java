/*
 * Immutable Wire message wrapping a single optional nested message at tag 1, built through its
 * Builder or the public constructor with no validation.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothLEProviderAttr extends Message {

  @ProtoField(tag = 1)
  public final BluetoothLEProviderProximityAttr proximity_attr;

  public BluetoothLEProviderAttr(BluetoothLEProviderProximityAttr proximity_attr) {
    this.proximity_attr = proximity_attr;
  }

  private BluetoothLEProviderAttr(Builder builder) {
    this(builder.proximity_attr);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BluetoothLEProviderAttr)) return false;
    BluetoothLEProviderAttr o = (BluetoothLEProviderAttr) other;
    return equals(proximity_attr, o.proximity_attr);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is just the nested message's hash, or 0 when it is absent. A 0 result is never
      // cached, so it is recomputed on each call.
      result = proximity_attr != null ? proximity_attr.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<BluetoothLEProviderAttr> {

    public BluetoothLEProviderProximityAttr proximity_attr;

    public Builder() {
    }

    /**
     * The nested message is shared by reference with the source, not copied.
     */
    public Builder(BluetoothLEProviderAttr message) {
      super(message);
      if (message == null) return;
      this.proximity_attr = message.proximity_attr;
    }

    public Builder proximity_attr(BluetoothLEProviderProximityAttr proximity_attr) {
      this.proximity_attr = proximity_attr;
      return this;
    }

    @Override
    public BluetoothLEProviderAttr build() {
      return new BluetoothLEProviderAttr(this);
    }
  }
}
