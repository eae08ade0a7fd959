/*
 * Wire protobuf message carrying six fields: a version and a last policy id as unsigned 32-bit
 * integers, two byte-string user identifiers, a nested BCAPolicyStoreMetaData and a repeated list
 * of BCAPoliciesMsg. The Builder collects values through chainable setters, and build passes them
 * to the private constructor, which delegates to the public one and then calls setBuilder. equals
 * compares all six fields null-safely and hashCode folds the same six into a cached value, so any
 * field added later must go into both to keep them consistent.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class BCAPolicyStoreMsg extends Message
{
  public static final Integer DEFAULT_VERSION = Integer.valueOf(0);
  public static final ByteString DEFAULT_USERID = ByteString.EMPTY;
  /**
   * The defaults are chained: DEFAULT_UNIQUEUSERID reuses the ByteString.EMPTY of DEFAULT_USERID,
   * and DEFAULT_LAST_POLICY_ID reuses the 0 of DEFAULT_VERSION. Neither constructor applies them,
   * so an unset field stays null.
   */
  public static final ByteString DEFAULT_UNIQUEUSERID = DEFAULT_USERID;
  public static final Integer DEFAULT_LAST_POLICY_ID = DEFAULT_VERSION;
  
  public static final List<BCAPoliciesMsg> DEFAULT_POLICIES = Collections.emptyList();
  
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer version;
  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString userid;
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString uniqueuserid;
  @ProtoField(tag=4)
  public final BCAPolicyStoreMetaData metadata;
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer last_policy_id;
  @ProtoField(label=Message.Label.REPEATED, tag=6)
  public final List<BCAPoliciesMsg> policies;
  
  /**
   * Scalar and ByteString arguments are stored as given; only the policies list is passed through
   * Message.immutableCopyOf before being stored.
   */
  public BCAPolicyStoreMsg(Integer version, ByteString userid, ByteString uniqueuserid, BCAPolicyStoreMetaData metadata, Integer last_policy_id, List<BCAPoliciesMsg> list)
  {
    this.version = version;
    this.userid = userid;
    this.uniqueuserid = uniqueuserid;
    this.metadata = metadata;
    this.last_policy_id = last_policy_id;
    this.policies = Message.immutableCopyOf(list);
  }
  
  private BCAPolicyStoreMsg(Builder builder)
  {
    this(builder.version, builder.userid, builder.uniqueuserid, builder.metadata, builder.last_policy_id, builder.policies);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BCAPolicyStoreMsg)) {
      return false;
    }
    BCAPolicyStoreMsg otherMsg = (BCAPolicyStoreMsg)other;
    if ((!equals(this.version, otherMsg.version)) || (!equals(this.userid, otherMsg.userid)) || (!equals(this.uniqueuserid, otherMsg.uniqueuserid)) || (!equals(this.metadata, otherMsg.metadata)) || (!equals(this.last_policy_id, otherMsg.last_policy_id)) || (!equals(this.policies, otherMsg.policies))) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // Each step multiplies the running value by 37 before adding the next field's hash, so field
      // order changes the result. A null field adds 0, except policies, which adds 1. With every
      // field null the value stays 0 until the last step gives 0*37+1 = 1, which is then cached.
      i = this.version != null ? this.version.hashCode() : 0;
      i = i * 37 + (this.userid != null ? this.userid.hashCode() : 0);
      i = i * 37 + (this.uniqueuserid != null ? this.uniqueuserid.hashCode() : 0);
      i = i * 37 + (this.metadata != null ? this.metadata.hashCode() : 0);
      i = i * 37 + (this.last_policy_id != null ? this.last_policy_id.hashCode() : 0);
      i = i * 37 + (this.policies != null ? this.policies.hashCode() : 1);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BCAPolicyStoreMsg>
  {
    public Integer version;
    public ByteString userid;
    public ByteString uniqueuserid;
    public BCAPolicyStoreMetaData metadata;
    public Integer last_policy_id;
    public List<BCAPoliciesMsg> policies;
    
    public Builder() {}
    
    public Builder(BCAPolicyStoreMsg msg)
    {
      super(msg);
      if (msg == null) {
        return;
      }
      this.version = msg.version;
      this.userid = msg.userid;
      this.uniqueuserid = msg.uniqueuserid;
      this.metadata = msg.metadata;
      this.last_policy_id = msg.last_policy_id;
      // The policies list is taken through Message.copyOf, while the other fields, including the
      // nested metadata message, are assigned by reference.
      this.policies = Message.copyOf(msg.policies);
    }
    
    public BCAPolicyStoreMsg build()
    {
      return new BCAPolicyStoreMsg(this);
    }
    
    public Builder last_policy_id(Integer last_policy_id)
    {
      this.last_policy_id = last_policy_id;
      return this;
    }
    
    public Builder metadata(BCAPolicyStoreMetaData metadata)
    {
      this.metadata = metadata;
      return this;
    }
    
    public Builder policies(List<BCAPoliciesMsg> list)
    {
      this.policies = Message.Builder.checkForNulls(list);
      return this;
    }
    
    public Builder uniqueuserid(ByteString uniqueuserid)
    {
      this.uniqueuserid = uniqueuserid;
      return this;
    }
    
    public Builder userid(ByteString userid)
    {
      this.userid = userid;
      return this;
    }
    
    public Builder version(Integer version)
    {
      this.version = version;
      return this;
    }
  }
}
