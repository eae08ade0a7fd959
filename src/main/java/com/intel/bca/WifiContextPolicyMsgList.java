/*
 * Immutable Wire message holding a repeated list of WifiContextPolicyMsg entries under tag 1. Both
 * the public constructor and Builder.build store an immutable copy of the given list, so later
 * edits to the caller's list do not reach the message. The Builder keeps its own copy when seeded
 * from an existing message, and it rejects lists with null elements.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class WifiContextPolicyMsgList
  extends Message
{
  public static final List<WifiContextPolicyMsg> DEFAULT_WIFI_CONTEXT_POLICY = Collections.emptyList();
  
  @ProtoField(label=Message.Label.REPEATED, tag=1)
  public final List<WifiContextPolicyMsg> wifi_context_policy;
  
  public WifiContextPolicyMsgList(List<WifiContextPolicyMsg> list)
  {
    // Copying here is what makes the public final list safe to share. A list changed after
    // construction would otherwise also change equals and the cached hash.
    this.wifi_context_policy = immutableCopyOf(list);
  }
  
  private WifiContextPolicyMsgList(Builder builder)
  {
    this(builder.wifi_context_policy);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WifiContextPolicyMsgList)) {
      return false;
    }
    return equals(this.wifi_context_policy, ((WifiContextPolicyMsgList)o).wifi_context_policy);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    int j = i;
    if (i == 0)
    {
      if (this.wifi_context_policy != null) {
        j = this.wifi_context_policy.hashCode();
      } else {
        // A null list hashes to 1, the same value the List contract gives an empty list, so null
        // and empty give equal hashes. Because 1 is nonzero it is cached.
        j = 1;
      }
      this.hashCode = j;
    }
    return j;
  }
  
  public static final class Builder
    extends Message.Builder<WifiContextPolicyMsgList>
  {
    public List<WifiContextPolicyMsg> wifi_context_policy;
    
    public Builder() {}
    
    public Builder(WifiContextPolicyMsgList list)
    {
      super(list);
      if (list == null) {
        return;
      }
      // The builder gets its own copy, so adding to it does not touch the immutable list inside
      // the source message.
      this.wifi_context_policy = copyOf(list.wifi_context_policy);
    }
    
    public Builder wifi_context_policy(List<WifiContextPolicyMsg> list)
    {
      // Fails on a list containing a null element before storing it, so a built message never
      // holds null entries.
      this.wifi_context_policy = checkForNulls(list);
      return this;
    }
    
    public WifiContextPolicyMsgList build()
    {
      return new WifiContextPolicyMsgList(this);
    }
  }
}
