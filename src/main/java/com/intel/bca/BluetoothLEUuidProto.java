/*
 * Wraps one UUID as raw bytes in an immutable Wire message whose single uuid field is labeled
 * REQUIRED. The Builder enforces that label in build through checkRequiredFields, while the public
 * constructor stores whatever it is given, null included.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BluetoothLEUuidProto
  extends Message
{
  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.BYTES, tag=1)
  public final ByteString uuid;
  
  public BluetoothLEUuidProto(ByteString uuid)
  {
    this.uuid = uuid;
  }
  
  private BluetoothLEUuidProto(Builder builder)
  {
    this(builder.uuid);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothLEUuidProto)) {
      return false;
    }
    return equals(this.uuid, ((BluetoothLEUuidProto)other).uuid);
  }
  
  /**
   * Caches the uuid ByteString's hash, or 0 when uuid is null, in the inherited hashCode field.
   */
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.uuid != null ? this.uuid.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothLEUuidProto>
  {
    public ByteString uuid;
    
    public Builder() {}
    
    public Builder(BluetoothLEUuidProto proto)
    {
      super(proto);
      if (proto == null) {
        return;
      }
      this.uuid = proto.uuid;
    }
    
    /**
     * checkRequiredFields runs before the message exists, so a builder whose uuid was never set
     * fails here rather than producing a message with a null uuid.
     */
    public BluetoothLEUuidProto build()
    {
      checkRequiredFields();
      return new BluetoothLEUuidProto(this);
    }
    
    public Builder uuid(ByteString uuid)
    {
      this.uuid = uuid;
      return this;
    }
  }
}
