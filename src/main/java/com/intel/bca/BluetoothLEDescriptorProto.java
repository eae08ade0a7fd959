/*
 * Immutable Wire protobuf message that pairs a nested UUID message with an unsigned 32-bit
 * integer, both marked required. The Builder gathers the two values, and build() checks that both
 * are set before constructing. The public constructor skips that check and accepts nulls. equals
 * and hashCode combine the two fields, and the hash is cached after its first non-zero
 * computation.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothLEDescriptorProto extends Message {

  public static final Integer DEFAULT_DESCRIPTOR_TYPE = 0;

  @ProtoField(tag = 1, label = Label.REQUIRED)
  public final BluetoothLEUuidProto descriptor_uuid;

  /**
   * The wire type is UINT32 but the value is held in a signed Integer, so values above
   * Integer.MAX_VALUE read back as negative numbers.
   */
  @ProtoField(tag = 2, label = Label.REQUIRED, type = Datatype.UINT32)
  public final Integer descriptor_type;

  public BluetoothLEDescriptorProto(BluetoothLEUuidProto descriptor_uuid, Integer descriptor_type) {
    this.descriptor_uuid = descriptor_uuid;
    this.descriptor_type = descriptor_type;
  }

  private BluetoothLEDescriptorProto(Builder builder) {
    this(builder.descriptor_uuid, builder.descriptor_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BluetoothLEDescriptorProto)) return false;
    BluetoothLEDescriptorProto o = (BluetoothLEDescriptorProto) other;
    return equals(descriptor_uuid, o.descriptor_uuid)
        && equals(descriptor_type, o.descriptor_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: uuid null and descriptor_type 3 give 0, then 0*37 + 3 = 3.
      result = descriptor_uuid != null ? descriptor_uuid.hashCode() : 0;
      result = result * 37 + (descriptor_type != null ? descriptor_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<BluetoothLEDescriptorProto> {

    public BluetoothLEUuidProto descriptor_uuid;
    public Integer descriptor_type;

    public Builder() {
    }

    public Builder(BluetoothLEDescriptorProto message) {
      super(message);
      if (message == null) return;
      this.descriptor_uuid = message.descriptor_uuid;
      this.descriptor_type = message.descriptor_type;
    }

    public Builder descriptor_uuid(BluetoothLEUuidProto descriptor_uuid) {
      this.descriptor_uuid = descriptor_uuid;
      return this;
    }

    public Builder descriptor_type(Integer descriptor_type) {
      this.descriptor_type = descriptor_type;
      return this;
    }

    @Override
    public BluetoothLEDescriptorProto build() {
      // This check must run before construction, so a builder missing either required field fails
      // here instead of yielding a message with a null required field.
      checkRequiredFields();
      return new BluetoothLEDescriptorProto(this);
    }
  }
}
