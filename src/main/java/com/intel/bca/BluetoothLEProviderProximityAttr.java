/*
 * Immutable Wire message holding one optional signed 32-bit integer at tag 1. The Builder or the
 * public constructor sets it, and build() does no validation, so the value may be null.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothLEProviderProximityAttr extends Message {

  /**
   * Not substituted automatically: an unset level stays null instead of 0.
   */
  public static final Integer DEFAULT_PROXIMITY_LEVEL = 0;

  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer proximity_level;

  public BluetoothLEProviderProximityAttr(Integer proximity_level) {
    this.proximity_level = proximity_level;
  }

  private BluetoothLEProviderProximityAttr(Builder builder) {
    this(builder.proximity_level);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BluetoothLEProviderProximityAttr)) return false;
    BluetoothLEProviderProximityAttr o = (BluetoothLEProviderProximityAttr) other;
    return equals(proximity_level, o.proximity_level);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Integer.hashCode is the value itself, so a level of 5 hashes to 5, while a level of 0 or
      // null hashes to 0 and is recomputed every call because 0 marks the cache as empty.
      result = proximity_level != null ? proximity_level.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<BluetoothLEProviderProximityAttr> {

    public Integer proximity_level;

    public Builder() {
    }

    /**
     * A null source gives an empty builder; otherwise only the single field is carried over, after
     * super(message).
     */
    public Builder(BluetoothLEProviderProximityAttr message) {
      super(message);
      if (message == null) return;
      this.proximity_level = message.proximity_level;
    }

    public Builder proximity_level(Integer proximity_level) {
      this.proximity_level = proximity_level;
      return this;
    }

    @Override
    public BluetoothLEProviderProximityAttr build() {
      return new BluetoothLEProviderProximityAttr(this);
    }
  }
}
