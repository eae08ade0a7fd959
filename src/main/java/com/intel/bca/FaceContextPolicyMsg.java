/*
 * Wire protobuf message that pairs a core policy with a face recognition policy, both optional.
 * Instances come from the public constructor or from Builder, and equals and hashCode cover both
 * fields in the same order.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FaceContextPolicyMsg
  extends Message
{
  @ProtoField(tag=1)
  public final BCAPolicyCoreMsg policy_core;
  @ProtoField(tag=2)
  public final FaceRecognitionPolicyMsg face_recognition_policy;
  
  public FaceContextPolicyMsg(BCAPolicyCoreMsg policy_core, FaceRecognitionPolicyMsg face_recognition_policy)
  {
    this.policy_core = policy_core;
    this.face_recognition_policy = face_recognition_policy;
  }
  
  /**
   * setBuilder passes the builder to the Message base, which keeps whatever the builder carries
   * beyond the two fields.
   */
  private FaceContextPolicyMsg(Builder builder)
  {
    this(builder.policy_core, builder.face_recognition_policy);
    setBuilder(builder);
  }
  
  /**
   * Both fields go through Message's null-aware equals, so matching null fields compare equal.
   */
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FaceContextPolicyMsg)) {
      return false;
    }
    o = (FaceContextPolicyMsg)o;
    if (!equals(this.policy_core, ((FaceContextPolicyMsg)o).policy_core)) {
      return false;
    }
    if (!equals(this.face_recognition_policy, ((FaceContextPolicyMsg)o).face_recognition_policy)) {
      return false;
    }
    return true;
  }
  
  /**
   * The result is cached in the inherited hashCode field, where 0 means not computed. Example: a
   * null policy_core with a face_recognition_policy hash of 7 gives 0 * 37 + 7 = 7.
   */
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      i = (this.policy_core != null ? this.policy_core.hashCode() : 0) * 37;
      i = i + (this.face_recognition_policy != null ? this.face_recognition_policy.hashCode() : 0);
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<FaceContextPolicyMsg>
  {
    public FaceRecognitionPolicyMsg face_recognition_policy;
    public BCAPolicyCoreMsg policy_core;
    
    public Builder() {}
    
    /**
     * With a null msg both fields stay null after super(msg).
     */
    public Builder(FaceContextPolicyMsg msg)
    {
      super(msg);
      if (msg == null) {
        return;
      }
      this.policy_core = msg.policy_core;
      this.face_recognition_policy = msg.face_recognition_policy;
    }
    
    public FaceContextPolicyMsg build()
    {
      return new FaceContextPolicyMsg(this);
    }
    
    public Builder face_recognition_policy(FaceRecognitionPolicyMsg face_recognition_policy)
    {
      this.face_recognition_policy = face_recognition_policy;
      return this;
    }
    
    public Builder policy_core(BCAPolicyCoreMsg policy_core)
    {
      this.policy_core = policy_core;
      return this;
    }
  }
}
