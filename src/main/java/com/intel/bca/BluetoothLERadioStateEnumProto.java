/*
 * Immutable Wire message holding one optional signed 32-bit integer at tag 1. It is built through
 * its Builder or the public constructor, with no validation, so the value may be null.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothLERadioStateEnumProto extends Message {

  /**
   * Left as a constant for readers to substitute; the constructors keep null when no value is
   * given.
   */
  public static final Integer DEFAULT_STATE = 0;

  @ProtoField(tag = 1, type = Datatype.INT32)
  public final Integer state;

  public BluetoothLERadioStateEnumProto(Integer state) {
    this.state = state;
  }

  private BluetoothLERadioStateEnumProto(Builder builder) {
    this(builder.state);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BluetoothLERadioStateEnumProto)) return false;
    BluetoothLERadioStateEnumProto o = (BluetoothLERadioStateEnumProto) other;
    return equals(state, o.state);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: state 2 hashes to 2 and is cached. State 0 or null hashes to 0, which is never
      // cached.
      result = state != null ? state.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<BluetoothLERadioStateEnumProto> {

    public Integer state;

    public Builder() {
    }

    public Builder(BluetoothLERadioStateEnumProto message) {
      super(message);
      if (message == null) return;
      this.state = message.state;
    }

    public Builder state(Integer state) {
      this.state = state;
      return this;
    }

    @Override
    public BluetoothLERadioStateEnumProto build() {
      return new BluetoothLERadioStateEnumProto(this);
    }
  }
}
