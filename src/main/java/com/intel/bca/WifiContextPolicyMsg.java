/*
 * Immutable Wire protobuf message that pairs an optional core policy with an optional Wi-Fi
 * network policy. It is made either directly through the public constructor or through the nested
 * Builder, whose build hands its two fields to the private constructor. equals and hashCode both
 * cover the two fields in the same order. The hash is stored in Message's hashCode field once it
 * comes out nonzero.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class WifiContextPolicyMsg
  extends Message
{
  @ProtoField(tag=1)
  public final BCAPolicyCoreMsg policy_core;
  
  @ProtoField(tag=2)
  public final WifiNetworkPolicyMsg wifi_network_policy;
  
  public WifiContextPolicyMsg(BCAPolicyCoreMsg policy_core, WifiNetworkPolicyMsg wifi_network_policy)
  {
    this.policy_core = policy_core;
    this.wifi_network_policy = wifi_network_policy;
  }
  
  private WifiContextPolicyMsg(Builder builder)
  {
    this(builder.policy_core, builder.wifi_network_policy);
    // Hands the builder to Message so that state it holds beyond these two fields, such as unknown
    // fields, stays with the built message.
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    boolean bool = true;
    if (o == this) {
      return true;
    }
    if (!(o instanceof WifiContextPolicyMsg)) {
      return false;
    }
    o = (WifiContextPolicyMsg)o;
    // Either field may be null; the static helper counts two nulls as equal, so two empty messages
    // compare equal.
    if ((!equals(this.policy_core, ((WifiContextPolicyMsg)o).policy_core)) || (!equals(this.wifi_network_policy, ((WifiContextPolicyMsg)o).wifi_network_policy))) {
      bool = false;
    }
    return bool;
  }
  
  public int hashCode()
  {
    // A stored 0 means the hash is not yet computed. If both fields are null the result is 0*37+0
    // = 0, so such a message recomputes the hash on every call.
    int j = this.hashCode;
    int i = j;
    if (j == 0)
    {
      if (this.policy_core != null) {
        j = this.policy_core.hashCode();
      } else {
        j = 0;
      }
      j *= 37;
      if (this.wifi_network_policy != null) {
        i = this.wifi_network_policy.hashCode();
      } else {
        i = 0;
      }
      i = j + i;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<WifiContextPolicyMsg>
  {
    public BCAPolicyCoreMsg policy_core;
    public WifiNetworkPolicyMsg wifi_network_policy;
    
    public Builder() {}
    
    public Builder(WifiContextPolicyMsg msg)
    {
      super(msg);
      // A null source gives a builder with both fields null, the same as the no-argument
      // constructor.
      if (msg == null) {
        return;
      }
      this.policy_core = msg.policy_core;
      this.wifi_network_policy = msg.wifi_network_policy;
    }
    
    public WifiContextPolicyMsg build()
    {
      return new WifiContextPolicyMsg(this);
    }
    
    public Builder policy_core(BCAPolicyCoreMsg policy_core)
    {
      this.policy_core = policy_core;
      return this;
    }
    
    public Builder wifi_network_policy(WifiNetworkPolicyMsg wifi_network_policy)
    {
      this.wifi_network_policy = wifi_network_policy;
      return this;
    }
  }
}
