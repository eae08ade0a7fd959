/*
 * Holds a service UUID as two 64-bit halves, msb and lsb, in an immutable Wire message that is
 * built through its nested Builder or the public constructor, and compared and hashed on both
 * halves.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothLEServiceUuidProto
  extends Message
{
  /**
   * Both defaults are the same Long zero instance, because the static block copies DEFAULT_MSB.
   * UINT64 values at or above 2^63 read back negative in these signed Longs.
   */
  public static final Long DEFAULT_LSB;
  public static final Long DEFAULT_MSB = Long.valueOf(0L);
  @ProtoField(type=Message.Datatype.UINT64, tag=2)
  public final Long lsb;
  @ProtoField(type=Message.Datatype.UINT64, tag=1)
  public final Long msb;
  
  static
  {
    DEFAULT_LSB = DEFAULT_MSB;
  }
  
  public BluetoothLEServiceUuidProto(Long msb, Long lsb)
  {
    this.msb = msb;
    this.lsb = lsb;
  }
  
  private BluetoothLEServiceUuidProto(Builder builder)
  {
    this(builder.msb, builder.lsb);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    boolean result = true;
    if (other == this) {
      return result;
    }
    if (!(other instanceof BluetoothLEServiceUuidProto)) {
      return false;
    }
    other = (BluetoothLEServiceUuidProto)other;
    if (!equals(this.msb, ((BluetoothLEServiceUuidProto)other).msb)) {
      return false;
    }
    if (!equals(this.lsb, ((BluetoothLEServiceUuidProto)other).lsb)) {
      result = false;
    }
    return result;
  }
  
  /**
   * Computes msb's hash*37 plus lsb's hash and caches it. For msb=1 and lsb=2, the Long hashes are
   * 1 and 2, so the result is 1*37+2 = 39.
   */
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.msb != null ? this.msb.hashCode() : 0;
      result = result * 37 + (this.lsb != null ? this.lsb.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
  
  /**
   * Nothing is checked at build time, so a null msb or lsb passes through into the message.
   */
  public static final class Builder
    extends Message.Builder<BluetoothLEServiceUuidProto>
  {
    public Long lsb;
    public Long msb;
    
    public Builder() {}
    
    public Builder(BluetoothLEServiceUuidProto proto)
    {
      super(proto);
      if (proto == null) {
        return;
      }
      this.msb = proto.msb;
      this.lsb = proto.lsb;
    }
    
    public BluetoothLEServiceUuidProto build()
    {
      return new BluetoothLEServiceUuidProto(this);
    }
    
    public Builder lsb(Long lsb)
    {
      this.lsb = lsb;
      return this;
    }
    
    public Builder msb(Long msb)
    {
      this.msb = msb;
      return this;
    }
  }
}
