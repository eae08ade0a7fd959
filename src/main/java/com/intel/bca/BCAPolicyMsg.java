/*
 * Holds one 32-bit unsigned type value and up to four single nested policy messages, one per
 * context kind (wifi, peripheral, face, UAS), as an immutable Wire protobuf message. It has the
 * same shape and tags as BCAPoliciesMsg, but with single messages where that class has lists. The
 * constructor takes fields in tag order, Builder.build passes its fields through it, and equals
 * and hashCode go field by field in that same order. Nothing ties bca_policy_type to which nested
 * policy is set, and any of them may be null.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BCAPolicyMsg
  extends Message
{
  /**
   * The constructor does not apply this default, so an unset type stays null.
   */
  public static final Integer DEFAULT_BCA_POLICY_TYPE = Integer.valueOf(0);
  /**
   * Fields are declared in tag order 4, 1, 3, 5, 2. Field numbering on the wire comes from the
   * annotations alone.
   */
  @ProtoField(tag=4)
  public final FaceContextPolicyMsg face_context_policy;
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer bca_policy_type;
  @ProtoField(tag=3)
  public final PeripheralContextPolicyMsg peripheral_context_policy;
  @ProtoField(tag=5)
  public final UASContextPolicyMsg uas_context_policy;
  @ProtoField(tag=2)
  public final WifiContextPolicyMsg wifi_context_policy;
  
  public BCAPolicyMsg(Integer bca_policy_type, WifiContextPolicyMsg wifi_context_policy, PeripheralContextPolicyMsg peripheral_context_policy, FaceContextPolicyMsg face_context_policy, UASContextPolicyMsg uas_context_policy)
  {
    this.bca_policy_type = bca_policy_type;
    this.wifi_context_policy = wifi_context_policy;
    this.peripheral_context_policy = peripheral_context_policy;
    this.face_context_policy = face_context_policy;
    this.uas_context_policy = uas_context_policy;
  }
  
  private BCAPolicyMsg(Builder builder)
  {
    this(builder.bca_policy_type, builder.wifi_context_policy, builder.peripheral_context_policy, builder.face_context_policy, builder.uas_context_policy);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BCAPolicyMsg)) {
      return false;
    }
    BCAPolicyMsg msg = (BCAPolicyMsg)other;
    // Each nested policy is compared through its own equals, so equality goes as deep as those
    // types define it.
    return (equals(this.bca_policy_type, msg.bca_policy_type)) && (equals(this.wifi_context_policy, msg.wifi_context_policy)) && (equals(this.peripheral_context_policy, msg.peripheral_context_policy)) && (equals(this.face_context_policy, msg.face_context_policy)) && (equals(this.uas_context_policy, msg.uas_context_policy));
  }
  
  public int hashCode()
  {
    // With only bca_policy_type 1 set, the fold (acc + h) * 37 gives 37, 1369, 50653 and 1874161.
    // The last field adds 0 without multiplying, so the result is 1874161. A result of 0 is never
    // cached and gets recomputed on each call.
    int i = this.hashCode;
    if (i == 0)
    {
      int j = 0;
      if (this.bca_policy_type != null) {
        j = this.bca_policy_type.hashCode();
      }
      j = (i + j) * 37;
      i = 0;
      if (this.wifi_context_policy != null) {
        i = this.wifi_context_policy.hashCode();
      }
      j = (j + i) * 37;
      i = 0;
      if (this.peripheral_context_policy != null) {
        i = this.peripheral_context_policy.hashCode();
      }
      j = (j + i) * 37;
      i = 0;
      if (this.face_context_policy != null) {
        i = this.face_context_policy.hashCode();
      }
      j = (j + i) * 37;
      i = 0;
      if (this.uas_context_policy != null) {
        i = this.uas_context_policy.hashCode();
      }
      i = j + i;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BCAPolicyMsg>
  {
    public Integer bca_policy_type;
    public FaceContextPolicyMsg face_context_policy;
    public PeripheralContextPolicyMsg peripheral_context_policy;
    public UASContextPolicyMsg uas_context_policy;
    public WifiContextPolicyMsg wifi_context_policy;
    
    public Builder() {}
    
    public Builder(BCAPolicyMsg msg)
    {
      super(msg);
      // A null source leaves every field null.
      if (msg == null) {
        return;
      }
      this.bca_policy_type = msg.bca_policy_type;
      this.wifi_context_policy = msg.wifi_context_policy;
      this.peripheral_context_policy = msg.peripheral_context_policy;
      this.face_context_policy = msg.face_context_policy;
      this.uas_context_policy = msg.uas_context_policy;
    }
    
    public BCAPolicyMsg build()
    {
      // No validation is done: the result holds exactly the builder's current references, which
      // the builder keeps for later builds.
      return new BCAPolicyMsg(this);
    }
    
    public Builder bca_policy_type(Integer bca_policy_type)
    {
      this.bca_policy_type = bca_policy_type;
      return this;
    }
    
    public Builder face_context_policy(FaceContextPolicyMsg face_context_policy)
    {
      this.face_context_policy = face_context_policy;
      return this;
    }
    
    public Builder peripheral_context_policy(PeripheralContextPolicyMsg peripheral_context_policy)
    {
      this.peripheral_context_policy = peripheral_context_policy;
      return this;
    }
    
    public Builder uas_context_policy(UASContextPolicyMsg uas_context_policy)
    {
      this.uas_context_policy = uas_context_policy;
      return this;
    }
    
    public Builder wifi_context_policy(WifiContextPolicyMsg wifi_context_policy)
    {
      this.wifi_context_policy = wifi_context_policy;
      return this;
    }
  }
}
