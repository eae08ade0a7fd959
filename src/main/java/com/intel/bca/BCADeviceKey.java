/*
 * Holds an immutable Wire protobuf message of four optional fields: a 32-bit unsigned id, a 64-bit
 * unsigned value and two byte strings, each mapped to the wire through its ProtoField tag.
 * Instances come from the public constructor or from Builder.build, which passes the builder's
 * fields to that constructor. equals compares all four fields, and hashCode folds them into a
 * value cached on the instance.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BCADeviceKey
  extends Message
{
  /**
   * The constructor never fills in these defaults, so a field left null stays null. DEFAULT_TSK is
   * the same ByteString instance as DEFAULT_SIGNKEY.
   */
  public static final Integer DEFAULT_CLIENTID = Integer.valueOf(0);
  public static final Long DEFAULT_DEVADDR = Long.valueOf(0L);
  public static final ByteString DEFAULT_SIGNKEY = ByteString.EMPTY;
  public static final ByteString DEFAULT_TSK = DEFAULT_SIGNKEY;
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer clientid;
  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final Long devaddr;
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString signkey;
  @ProtoField(tag=4, type=Message.Datatype.BYTES)
  public final ByteString tsk;
  
  public BCADeviceKey(Integer clientid, Long devaddr, ByteString signkey, ByteString tsk)
  {
    this.clientid = clientid;
    this.devaddr = devaddr;
    this.signkey = signkey;
    this.tsk = tsk;
  }
  
  private BCADeviceKey(Builder builder)
  {
    this(builder.clientid, builder.devaddr, builder.signkey, builder.tsk);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BCADeviceKey)) {
      return false;
    }
    BCADeviceKey key = (BCADeviceKey)other;
    return (equals(this.clientid, key.clientid)) && (equals(this.devaddr, key.devaddr)) && (equals(this.signkey, key.signkey)) && (equals(this.tsk, key.tsk));
  }
  
  public int hashCode()
  {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose fields are all null hashes to 0 and is recomputed on every call. Fields fold
    // in tag order as (acc + h) * 37, with null counting as 0, and the last field is added without
    // multiplying. With clientid 1 and the rest null, the result is 1 * 37 * 37 * 37 = 50653.
    int i = this.hashCode;
    if (i == 0)
    {
      int j = 0;
      if (this.clientid != null) {
        j = this.clientid.hashCode();
      }
      j = (i + j) * 37;
      i = 0;
      if (this.devaddr != null) {
        i = this.devaddr.hashCode();
      }
      i = (j + i) * 37;
      j = 0;
      if (this.signkey != null) {
        j = this.signkey.hashCode();
      }
      j = (i + j) * 37;
      i = 0;
      if (this.tsk != null) {
        i = this.tsk.hashCode();
      }
      i = j + i;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BCADeviceKey>
  {
    public Integer clientid;
    public Long devaddr;
    public ByteString signkey;
    public ByteString tsk;
    
    public Builder() {}
    
    public Builder(BCADeviceKey key)
    {
      super(key);
      // With a null source the fields stay null and the builder starts empty.
      if (key == null) {
        return;
      }
      this.clientid = key.clientid;
      this.devaddr = key.devaddr;
      this.signkey = key.signkey;
      this.tsk = key.tsk;
    }
    
    public BCADeviceKey build()
    {
      return new BCADeviceKey(this);
    }
    
    public Builder clientid(Integer clientid)
    {
      this.clientid = clientid;
      return this;
    }
    
    public Builder devaddr(Long devaddr)
    {
      this.devaddr = devaddr;
      return this;
    }
    
    public Builder signkey(ByteString signkey)
    {
      this.signkey = signkey;
      return this;
    }
    
    public Builder tsk(ByteString tsk)
    {
      this.tsk = tsk;
      return this;
    }
  }
}
