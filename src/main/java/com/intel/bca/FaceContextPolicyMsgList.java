/*
 * Wire protobuf message wrapping a repeated list of FaceContextPolicyMsg. Both construction paths
 * pass the list through Message.immutableCopyOf, and equals and hashCode defer to the list's own.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FaceContextPolicyMsgList
  extends Message
{
  public static final List<FaceContextPolicyMsg> DEFAULT_FACE_CONTEXT_POLICY = Collections.emptyList();
  @ProtoField(label=Message.Label.REPEATED, tag=1)
  public final List<FaceContextPolicyMsg> face_context_policy;
  
  public FaceContextPolicyMsgList(List<FaceContextPolicyMsg> list)
  {
    // The message stores the result of immutableCopyOf rather than the caller's list reference.
    this.face_context_policy = Message.immutableCopyOf(list);
  }
  
  private FaceContextPolicyMsgList(Builder builder)
  {
    this(builder.face_context_policy);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FaceContextPolicyMsgList)) {
      return false;
    }
    return equals(this.face_context_policy, ((FaceContextPolicyMsgList)o).face_context_policy);
  }
  
  /**
   * A null list hashes to 1, the same as an empty list under the List contract. A list with one
   * element of hash 5 gives 31 * 1 + 5 = 36; any nonzero result is then cached.
   */
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      if (this.face_context_policy != null) {
        i = this.face_context_policy.hashCode();
      } else {
        i = 1;
      }
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<FaceContextPolicyMsgList>
  {
    public List<FaceContextPolicyMsg> face_context_policy;
    
    public Builder() {}
    
    public Builder(FaceContextPolicyMsgList list)
    {
      super(list);
      if (list == null) {
        return;
      }
      // The builder takes a list from Message.copyOf rather than the message's own list.
      this.face_context_policy = Message.copyOf(list.face_context_policy);
    }
    
    public FaceContextPolicyMsgList build()
    {
      return new FaceContextPolicyMsgList(this);
    }
    
    public Builder face_context_policy(List<FaceContextPolicyMsg> list)
    {
      // The list goes through checkForNulls, which checks its elements for nulls, before it is
      // stored.
      this.face_context_policy = Message.Builder.checkForNulls(list);
      return this;
    }
  }
}
