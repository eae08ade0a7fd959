/*
 * Immutable Wire protobuf message with four optional fields: a string, an unsigned 64-bit number
 * and two booleans. Values enter through the public constructor or the Builder. The Builder's
 * build() performs no validation, so any field may be null. equals compares the four fields in
 * order, and hashCode combines them by repeated multiply-by-37 and caches the result.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothLEDeviceProto extends Message {

  /**
   * The defaults are not applied by the constructors; unset fields stay null.
   */
  public static final String DEFAULT_NAME = "";
  public static final Long DEFAULT_ADDRESS = 0L;
  public static final Boolean DEFAULT_IS_CONNECTED = false;
  public static final Boolean DEFAULT_IS_PAIRED = false;

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String name;

  /**
   * UINT64 is carried in a signed Long, so addresses with the top bit set read as negative.
   */
  @ProtoField(tag = 2, type = Datatype.UINT64)
  public final Long address;

  @ProtoField(tag = 3, type = Datatype.BOOL)
  public final Boolean is_connected;

  @ProtoField(tag = 4, type = Datatype.BOOL)
  public final Boolean is_paired;

  public BluetoothLEDeviceProto(String name, Long address, Boolean is_connected, Boolean is_paired) {
    this.name = name;
    this.address = address;
    this.is_connected = is_connected;
    this.is_paired = is_paired;
  }

  private BluetoothLEDeviceProto(Builder builder) {
    this(builder.name, builder.address, builder.is_connected, builder.is_paired);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BluetoothLEDeviceProto)) return false;
    BluetoothLEDeviceProto o = (BluetoothLEDeviceProto) other;
    return equals(name, o.name)
        && equals(address, o.address)
        && equals(is_connected, o.is_connected)
        && equals(is_paired, o.is_paired);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example with name "", address 0L and both flags false: "" and 0L hash to 0, so the result
      // is 0, then 0*37 + 1237 = 1237, then 1237*37 + 1237 = 47006.
      result = name != null ? name.hashCode() : 0;
      result = result * 37 + (address != null ? address.hashCode() : 0);
      result = result * 37 + (is_connected != null ? is_connected.hashCode() : 0);
      result = result * 37 + (is_paired != null ? is_paired.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<BluetoothLEDeviceProto> {

    public String name;
    public Long address;
    public Boolean is_connected;
    public Boolean is_paired;

    public Builder() {
    }

    /**
     * A null message leaves every builder field null; otherwise the field values are copied one by
     * one after super(message).
     */
    public Builder(BluetoothLEDeviceProto message) {
      super(message);
      if (message == null) return;
      this.name = message.name;
      this.address = message.address;
      this.is_connected = message.is_connected;
      this.is_paired = message.is_paired;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder address(Long address) {
      this.address = address;
      return this;
    }

    public Builder is_connected(Boolean is_connected) {
      this.is_connected = is_connected;
      return this;
    }

    public Builder is_paired(Boolean is_paired) {
      this.is_paired = is_paired;
      return this;
    }

    @Override
    public BluetoothLEDeviceProto build() {
      return new BluetoothLEDeviceProto(this);
    }
  }
}
