/*
 * Wire protobuf message for a policy token with seven optional fields: four unsigned 32-bit
 * integers, an unsigned 64-bit timestamp held in a Long, a signature byte string and an expiry
 * flag. Values are gathered through the Builder's chainable setters, and build hands them to the
 * private constructor, which forwards them to the public one and then calls setBuilder. equals
 * compares every field through the inherited null-safe equals helper, and hashCode combines the
 * same fields in the same order and caches the result.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BCAPolicyTokenMsg extends Message
{
  public static final Integer DEFAULT_VERSION = Integer.valueOf(0);
  public static final Integer DEFAULT_ISSUER = DEFAULT_VERSION;
  public static final Integer DEFAULT_FACTORTYPE = DEFAULT_ISSUER;
  /**
   * DEFAULT_ISSUER, DEFAULT_FACTORTYPE and DEFAULT_AUTHCONF all refer to the same Integer 0 as
   * DEFAULT_VERSION. The constructors never apply these defaults, so absent fields remain null.
   */
  public static final Integer DEFAULT_AUTHCONF = DEFAULT_FACTORTYPE;
  public static final Long DEFAULT_TIMESTAMP = Long.valueOf(0L);
  public static final ByteString DEFAULT_SIGNATURE = ByteString.EMPTY;
  public static final Boolean DEFAULT_ISEXPIRED = Boolean.valueOf(false);
  
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer version;
  
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer issuer;
  
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer factortype;
  
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer authconf;
  
  /**
   * The UINT64 value is held in a signed Long, so values above Long.MAX_VALUE appear negative in
   * Java.
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT64)
  public final Long timestamp;
  
  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString signature;
  
  @ProtoField(tag=7, type=Message.Datatype.BOOL)
  public final Boolean isexpired;
  
  public BCAPolicyTokenMsg(Integer version, Integer issuer, Integer factortype, Integer authconf, Long timestamp, ByteString signature, Boolean isexpired)
  {
    this.version = version;
    this.issuer = issuer;
    this.factortype = factortype;
    this.authconf = authconf;
    this.timestamp = timestamp;
    this.signature = signature;
    this.isexpired = isexpired;
  }
  
  private BCAPolicyTokenMsg(Builder builder)
  {
    this(builder.version, builder.issuer, builder.factortype, builder.authconf, builder.timestamp, builder.signature, builder.isexpired);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BCAPolicyTokenMsg)) {
      return false;
    }
    BCAPolicyTokenMsg otherMsg = (BCAPolicyTokenMsg)other;
    if ((!equals(this.version, otherMsg.version)) || (!equals(this.issuer, otherMsg.issuer)) || (!equals(this.factortype, otherMsg.factortype)) || (!equals(this.authconf, otherMsg.authconf)) || (!equals(this.timestamp, otherMsg.timestamp)) || (!equals(this.signature, otherMsg.signature)) || (!equals(this.isexpired, otherMsg.isexpired))) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // Fields are folded as i*37 plus the field's hash, with 0 for null. For example, if only
      // timestamp is set to 5L, the value is 5 at the timestamp step, 185 after signature and 6845
      // after isexpired. If every field is null the result is 0, which matches the
      // not-yet-computed marker, so it is recomputed on each call.
      i = this.version != null ? this.version.hashCode() : 0;
      i = i * 37 + (this.issuer != null ? this.issuer.hashCode() : 0);
      i = i * 37 + (this.factortype != null ? this.factortype.hashCode() : 0);
      i = i * 37 + (this.authconf != null ? this.authconf.hashCode() : 0);
      i = i * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
      i = i * 37 + (this.signature != null ? this.signature.hashCode() : 0);
      i = i * 37 + (this.isexpired != null ? this.isexpired.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BCAPolicyTokenMsg>
  {
    public Integer version;
    public Integer issuer;
    public Integer factortype;
    public Integer authconf;
    public Long timestamp;
    public ByteString signature;
    public Boolean isexpired;
    
    public Builder() {}
    
    public Builder(BCAPolicyTokenMsg msg)
    {
      // super(msg) runs before the null check, so passing null leaves every builder field null.
      super(msg);
      if (msg == null) {
        return;
      }
      this.version = msg.version;
      this.issuer = msg.issuer;
      this.factortype = msg.factortype;
      this.authconf = msg.authconf;
      this.timestamp = msg.timestamp;
      this.signature = msg.signature;
      this.isexpired = msg.isexpired;
    }
    
    public BCAPolicyTokenMsg build()
    {
      return new BCAPolicyTokenMsg(this);
    }
    
    public Builder authconf(Integer authconf)
    {
      this.authconf = authconf;
      return this;
    }
    
    public Builder factortype(Integer factortype)
    {
      this.factortype = factortype;
      return this;
    }
    
    public Builder isexpired(Boolean isexpired)
    {
      this.isexpired = isexpired;
      return this;
    }
    
    public Builder issuer(Integer issuer)
    {
      this.issuer = issuer;
      return this;
    }
    
    public Builder signature(ByteString signature)
    {
      this.signature = signature;
      return this;
    }
    
    public Builder timestamp(Long timestamp)
    {
      this.timestamp = timestamp;
      return this;
    }
    
    public Builder version(Integer version)
    {
      this.version = version;
      return this;
    }
  }
}
