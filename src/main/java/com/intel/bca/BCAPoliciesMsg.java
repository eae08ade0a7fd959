/*
 * Bundles one 32-bit unsigned type value with four optional nested list messages, one each for
 * wifi, peripheral, face and UAS context, into an immutable Wire protobuf message. Fields are
 * declared in a different order from their tags, but the constructor, equals and hashCode all
 * follow tags 1 to 5. Builder gathers fields one setter at a time, and build passes them to the
 * constructor without any checking, so any field may be null.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BCAPoliciesMsg
  extends Message
{
  /**
   * Only the type has a declared default, and the constructor does not apply it, so an unset field
   * stays null.
   */
  public static final Integer DEFAULT_BCA_POLICY_TYPE = Integer.valueOf(0);
  /**
   * Tags here run 4, 1, 3, 5, 2. The serialized field numbers come from the annotations, not from
   * the order of declaration.
   */
  @ProtoField(tag=4)
  public final FaceContextPolicyMsgList face_context_policy_list;
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer bca_policy_type;
  @ProtoField(tag=3)
  public final PeripheralContextPolicyMsgList peripheral_context_policy_list;
  @ProtoField(tag=5)
  public final UASContextPolicyMsgList uas_context_policy_list;
  @ProtoField(tag=2)
  public final WifiContextPolicyMsgList wifi_context_policy_list;
  
  public BCAPoliciesMsg(Integer bca_policy_type, WifiContextPolicyMsgList wifi_context_policy_list, PeripheralContextPolicyMsgList peripheral_context_policy_list, FaceContextPolicyMsgList face_context_policy_list, UASContextPolicyMsgList uas_context_policy_list)
  {
    this.bca_policy_type = bca_policy_type;
    this.wifi_context_policy_list = wifi_context_policy_list;
    this.peripheral_context_policy_list = peripheral_context_policy_list;
    this.face_context_policy_list = face_context_policy_list;
    this.uas_context_policy_list = uas_context_policy_list;
  }
  
  private BCAPoliciesMsg(Builder builder)
  {
    this(builder.bca_policy_type, builder.wifi_context_policy_list, builder.peripheral_context_policy_list, builder.face_context_policy_list, builder.uas_context_policy_list);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BCAPoliciesMsg)) {
      return false;
    }
    BCAPoliciesMsg msg = (BCAPoliciesMsg)other;
    // Each nested list is compared through its own equals, so two messages match only when every
    // list is equal as that list type defines it.
    return (equals(this.bca_policy_type, msg.bca_policy_type)) && (equals(this.wifi_context_policy_list, msg.wifi_context_policy_list)) && (equals(this.peripheral_context_policy_list, msg.peripheral_context_policy_list)) && (equals(this.face_context_policy_list, msg.face_context_policy_list)) && (equals(this.uas_context_policy_list, msg.uas_context_policy_list));
  }
  
  public int hashCode()
  {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a result
    // of 0, such as when all fields are null, is recomputed on each call. Each step folds as (acc
    // + h) * 37 with null as 0, and each nested list adds its own hashCode. With only
    // bca_policy_type 3 set, the result is 3 * 37^4 = 5622483.
    int i = this.hashCode;
    if (i == 0)
    {
      int j = 0;
      if (this.bca_policy_type != null) {
        j = this.bca_policy_type.hashCode();
      }
      j = (i + j) * 37;
      i = 0;
      if (this.wifi_context_policy_list != null) {
        i = this.wifi_context_policy_list.hashCode();
      }
      j = (j + i) * 37;
      i = 0;
      if (this.peripheral_context_policy_list != null) {
        i = this.peripheral_context_policy_list.hashCode();
      }
      j = (j + i) * 37;
      i = 0;
      if (this.face_context_policy_list != null) {
        i = this.face_context_policy_list.hashCode();
      }
      j = (j + i) * 37;
      i = 0;
      if (this.uas_context_policy_list != null) {
        i = this.uas_context_policy_list.hashCode();
      }
      i = j + i;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BCAPoliciesMsg>
  {
    public Integer bca_policy_type;
    public FaceContextPolicyMsgList face_context_policy_list;
    public PeripheralContextPolicyMsgList peripheral_context_policy_list;
    public UASContextPolicyMsgList uas_context_policy_list;
    public WifiContextPolicyMsgList wifi_context_policy_list;
    
    public Builder() {}
    
    public Builder(BCAPoliciesMsg msg)
    {
      super(msg);
      // A null source leaves every field null.
      if (msg == null) {
        return;
      }
      this.bca_policy_type = msg.bca_policy_type;
      this.wifi_context_policy_list = msg.wifi_context_policy_list;
      this.peripheral_context_policy_list = msg.peripheral_context_policy_list;
      this.face_context_policy_list = msg.face_context_policy_list;
      this.uas_context_policy_list = msg.uas_context_policy_list;
    }
    
    /**
     * Builds without validation. The builder keeps its values afterwards, so it can be changed and
     * built again to produce further messages.
     */
    public BCAPoliciesMsg build()
    {
      return new BCAPoliciesMsg(this);
    }
    
    /**
     * Each setter stores the value as given and returns this so calls can chain, for example new
     * Builder().bca_policy_type(1).wifi_context_policy_list(w).build().
     */
    public Builder bca_policy_type(Integer bca_policy_type)
    {
      this.bca_policy_type = bca_policy_type;
      return this;
    }
    
    public Builder face_context_policy_list(FaceContextPolicyMsgList face_context_policy_list)
    {
      this.face_context_policy_list = face_context_policy_list;
      return this;
    }
    
    public Builder peripheral_context_policy_list(PeripheralContextPolicyMsgList peripheral_context_policy_list)
    {
      this.peripheral_context_policy_list = peripheral_context_policy_list;
      return this;
    }
    
    public Builder uas_context_policy_list(UASContextPolicyMsgList uas_context_policy_list)
    {
      this.uas_context_policy_list = uas_context_policy_list;
      return this;
    }
    
    public Builder wifi_context_policy_list(WifiContextPolicyMsgList wifi_context_policy_list)
    {
      this.wifi_context_policy_list = wifi_context_policy_list;
      return this;
    }
  }
}
