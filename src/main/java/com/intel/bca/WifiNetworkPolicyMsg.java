/*
 * Wire message wrapping one optional WifiInfoProto describing a network. It is built directly or
 * through the Builder. equals and hashCode delegate to the wrapped WifiInfoProto, so two policies
 * are equal exactly when their network descriptions are.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class WifiNetworkPolicyMsg
  extends Message
{
  @ProtoField(tag=1)
  public final WifiInfoProto wifi_info;
  
  public WifiNetworkPolicyMsg(WifiInfoProto wifi_info)
  {
    this.wifi_info = wifi_info;
  }
  
  private WifiNetworkPolicyMsg(Builder builder)
  {
    this(builder.wifi_info);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof WifiNetworkPolicyMsg)) {
      return false;
    }
    return equals(this.wifi_info, ((WifiNetworkPolicyMsg)o).wifi_info);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    int j = i;
    if (i == 0)
    {
      // Reuses WifiInfoProto's hash, which that class caches itself when it is nonzero. A null
      // wifi_info gives 0 and is never cached.
      if (this.wifi_info != null) {
        j = this.wifi_info.hashCode();
      } else {
        j = 0;
      }
      this.hashCode = j;
    }
    return j;
  }
  
  public static final class Builder
    extends Message.Builder<WifiNetworkPolicyMsg>
  {
    public WifiInfoProto wifi_info;
    
    public Builder() {}
    
    public Builder(WifiNetworkPolicyMsg msg)
    {
      super(msg);
      if (msg == null) {
        return;
      }
      this.wifi_info = msg.wifi_info;
    }
    
    public WifiNetworkPolicyMsg build()
    {
      // No required fields of its own. Whether the wrapped WifiInfoProto has its required fields
      // depends on how that object was made.
      return new WifiNetworkPolicyMsg(this);
    }
    
    public Builder wifi_info(WifiInfoProto wifi_info)
    {
      this.wifi_info = wifi_info;
      return this;
    }
  }
}
