/*
 * Carries five 32-bit unsigned values as an immutable Wire protobuf message. It is built either
 * directly through the constructor or through Builder, whose build call hands its fields to that
 * constructor in tag order. equals compares all five fields, and hashCode combines them into a
 * value cached on the instance. Every declared default is the same Integer 0 instance, set up
 * partly at declaration and partly in the static block.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BCAPolicyCoreMsg
  extends Message
{
  /**
   * These three are blank finals assigned in the static block below. The constructor never uses
   * any default, so an unset field stays null.
   */
  public static final Integer DEFAULT_EXPIRATION_SECONDS;
  public static final Integer DEFAULT_NOTIFY_STATES;
  public static final Integer DEFAULT_POLICY_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_TRUST_ON_NOTVALID;
  public static final Integer DEFAULT_TRUST_ON_VALID = DEFAULT_POLICY_ID;
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer expiration_seconds;
  @ProtoField(tag=5, type=Message.Datatype.UINT32)
  public final Integer notify_states;
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer policy_id;
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer trust_on_notvalid;
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer trust_on_valid;
  
  /**
   * Each line reads the constant assigned just before it, so the order must hold: swapping two
   * lines would read a blank final before it is assigned and fail to compile.
   * DEFAULT_TRUST_ON_VALID is already set here because its declaration initializer runs before
   * this block in textual order.
   */
  static
  {
    DEFAULT_TRUST_ON_NOTVALID = DEFAULT_TRUST_ON_VALID;
    DEFAULT_EXPIRATION_SECONDS = DEFAULT_TRUST_ON_NOTVALID;
    DEFAULT_NOTIFY_STATES = DEFAULT_EXPIRATION_SECONDS;
  }
  
  public BCAPolicyCoreMsg(Integer policy_id, Integer trust_on_valid, Integer trust_on_notvalid, Integer expiration_seconds, Integer notify_states)
  {
    this.policy_id = policy_id;
    this.trust_on_valid = trust_on_valid;
    this.trust_on_notvalid = trust_on_notvalid;
    this.expiration_seconds = expiration_seconds;
    this.notify_states = notify_states;
  }
  
  private BCAPolicyCoreMsg(Builder builder)
  {
    this(builder.policy_id, builder.trust_on_valid, builder.trust_on_notvalid, builder.expiration_seconds, builder.notify_states);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BCAPolicyCoreMsg)) {
      return false;
    }
    BCAPolicyCoreMsg msg = (BCAPolicyCoreMsg)other;
    return (equals(this.policy_id, msg.policy_id)) && (equals(this.trust_on_valid, msg.trust_on_valid)) && (equals(this.trust_on_notvalid, msg.trust_on_notvalid)) && (equals(this.expiration_seconds, msg.expiration_seconds)) && (equals(this.notify_states, msg.notify_states));
  }
  
  public int hashCode()
  {
    // A value of 0 in the cached field means not yet computed. Here i and j swap roles at the
    // fourth field, and the method returns from inside the branch. With policy_id 2 and the rest
    // null, the steps give 74, 2738, 101306 and then 3748322, which is 2 * 37^4.
    int i = this.hashCode;
    if (i == 0)
    {
      int j = 0;
      if (this.policy_id != null) {
        j = this.policy_id.hashCode();
      }
      j = (i + j) * 37;
      i = 0;
      if (this.trust_on_valid != null) {
        i = this.trust_on_valid.hashCode();
      }
      j = (j + i) * 37;
      i = 0;
      if (this.trust_on_notvalid != null) {
        i = this.trust_on_notvalid.hashCode();
      }
      j = (j + i) * 37;
      i = 0;
      if (this.expiration_seconds != null) {
        i = this.expiration_seconds.hashCode();
      }
      i = (j + i) * 37;
      j = 0;
      if (this.notify_states != null) {
        j = this.notify_states.hashCode();
      }
      j = i + j;
      this.hashCode = j;
      return j;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BCAPolicyCoreMsg>
  {
    public Integer expiration_seconds;
    public Integer notify_states;
    public Integer policy_id;
    public Integer trust_on_notvalid;
    public Integer trust_on_valid;
    
    public Builder() {}
    
    public Builder(BCAPolicyCoreMsg msg)
    {
      super(msg);
      // A null source leaves every field null.
      if (msg == null) {
        return;
      }
      this.policy_id = msg.policy_id;
      this.trust_on_valid = msg.trust_on_valid;
      this.trust_on_notvalid = msg.trust_on_notvalid;
      this.expiration_seconds = msg.expiration_seconds;
      this.notify_states = msg.notify_states;
    }
    
    public BCAPolicyCoreMsg build()
    {
      return new BCAPolicyCoreMsg(this);
    }
    
    /**
     * Setters store the value as given, including null, and return this for chaining. No range
     * check is made on the unsigned values.
     */
    public Builder expiration_seconds(Integer expiration_seconds)
    {
      this.expiration_seconds = expiration_seconds;
      return this;
    }
    
    public Builder notify_states(Integer notify_states)
    {
      this.notify_states = notify_states;
      return this;
    }
    
    public Builder policy_id(Integer policy_id)
    {
      this.policy_id = policy_id;
      return this;
    }
    
    public Builder trust_on_notvalid(Integer trust_on_notvalid)
    {
      this.trust_on_notvalid = trust_on_notvalid;
      return this;
    }
    
    public Builder trust_on_valid(Integer trust_on_valid)
    {
      this.trust_on_valid = trust_on_valid;
      return this;
    }
  }
}
