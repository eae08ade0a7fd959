/*
 * Wire response message holding up to four optional parts. Three are WifiNetworksProto lists
 * (connected devices, in-range devices delivered by callback, and in-range devices) and the fourth
 * is a WifiInfoState. It is built directly or through the Builder. build checks nothing, so any
 * mix of nulls is allowed. equals and hashCode visit the fields in tag order 1 to 4, which differs
 * from the alphabetical order in which they are declared.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class WifiInfoResponseData
  extends Message
{
  @ProtoField(tag=1)
  public final WifiNetworksProto connectedDevices;
  
  @ProtoField(tag=4)
  public final WifiInfoState currentState;
  
  @ProtoField(tag=3)
  public final WifiNetworksProto inRangeDevices;
  
  @ProtoField(tag=2)
  public final WifiNetworksProto inRangeDevicesCallback;
  
  /**
   * Parameters follow tag order: connectedDevices, inRangeDevicesCallback, inRangeDevices,
   * currentState. The first three share a type, so swapping two of them still compiles but stores
   * them under the wrong tags.
   */
  public WifiInfoResponseData(WifiNetworksProto connectedDevices, WifiNetworksProto inRangeDevicesCallback, WifiNetworksProto inRangeDevices, WifiInfoState currentState)
  {
    this.connectedDevices = connectedDevices;
    this.inRangeDevicesCallback = inRangeDevicesCallback;
    this.inRangeDevices = inRangeDevices;
    this.currentState = currentState;
  }
  
  private WifiInfoResponseData(Builder builder)
  {
    this(builder.connectedDevices, builder.inRangeDevicesCallback, builder.inRangeDevices, builder.currentState);
    setBuilder(builder);
  }
  
  public boolean equals(Object o)
  {
    boolean bool = true;
    if (o == this) {
      return true;
    }
    if (!(o instanceof WifiInfoResponseData)) {
      return false;
    }
    o = (WifiInfoResponseData)o;
    // Equal only when all four parts are equal or both null. Two responses listing the same
    // devices in different parts are not equal.
    if ((!equals(this.connectedDevices, ((WifiInfoResponseData)o).connectedDevices)) || (!equals(this.inRangeDevicesCallback, ((WifiInfoResponseData)o).inRangeDevicesCallback)) || (!equals(this.inRangeDevices, ((WifiInfoResponseData)o).inRangeDevices)) || (!equals(this.currentState, ((WifiInfoResponseData)o).currentState))) {
      bool = false;
    }
    return bool;
  }
  
  public int hashCode()
  {
    // Mixes the parts in the same 1-to-4 order with a multiplier of 37. If all four are null the
    // sum is 0, so such a message is never cached and is recomputed on every call.
    int j = this.hashCode;
    int i = j;
    if (j == 0)
    {
      if (this.connectedDevices != null) {
        j = this.connectedDevices.hashCode();
      } else {
        j = 0;
      }
      j *= 37;
      if (this.inRangeDevicesCallback != null) {
        i = this.inRangeDevicesCallback.hashCode();
      } else {
        i = 0;
      }
      j = (j + i) * 37;
      if (this.inRangeDevices != null) {
        i = this.inRangeDevices.hashCode();
      } else {
        i = 0;
      }
      i = (j + i) * 37;
      if (this.currentState != null) {
        j = this.currentState.hashCode();
      } else {
        j = 0;
      }
      i += j;
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<WifiInfoResponseData>
  {
    public WifiNetworksProto connectedDevices;
    public WifiInfoState currentState;
    public WifiNetworksProto inRangeDevices;
    public WifiNetworksProto inRangeDevicesCallback;
    
    public Builder() {}
    
    public Builder(WifiInfoResponseData data)
    {
      super(data);
      if (data == null) {
        return;
      }
      this.connectedDevices = data.connectedDevices;
      this.inRangeDevicesCallback = data.inRangeDevicesCallback;
      this.inRangeDevices = data.inRangeDevices;
      this.currentState = data.currentState;
    }
    
    public WifiInfoResponseData build()
    {
      // No required-field check here; the nested WifiInfoState is checked only if it was built
      // through its own Builder.
      return new WifiInfoResponseData(this);
    }
    
    public Builder connectedDevices(WifiNetworksProto connectedDevices)
    {
      this.connectedDevices = connectedDevices;
      return this;
    }
    
    public Builder currentState(WifiInfoState currentState)
    {
      this.currentState = currentState;
      return this;
    }
    
    public Builder inRangeDevices(WifiNetworksProto inRangeDevices)
    {
      this.inRangeDevices = inRangeDevices;
      return this;
    }
    
    public Builder inRangeDevicesCallback(WifiNetworksProto inRangeDevicesCallback)
    {
      this.inRangeDevicesCallback = inRangeDevicesCallback;
      return this;
    }
  }
}
