/*
 * Immutable Wire message carrying a repeated list of proximity event data entries under tag 1.
 * Both ways of building it route the list through Message helpers. The public constructor stores
 * Message.immutableCopyOf of the list, and the Builder's setter passes the list through
 * checkForNulls before build hands it on. Equality compares the lists, and the hash is the list's
 * hash, cached.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BluetoothProximityAsyncDataResponse
  extends Message
{
  public static final List<BluetoothProximityEventData> DEFAULT_PROXIMITY_EVENT_DATA_LIST = Collections.emptyList();
  @ProtoField(label=Message.Label.REPEATED, tag=1)
  public final List<BluetoothProximityEventData> proximity_event_data_list;
  
  public BluetoothProximityAsyncDataResponse(List<BluetoothProximityEventData> list)
  {
    this.proximity_event_data_list = Message.immutableCopyOf(list);
  }
  
  private BluetoothProximityAsyncDataResponse(Builder builder)
  {
    this(builder.proximity_event_data_list);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProximityAsyncDataResponse)) {
      return false;
    }
    return equals(this.proximity_event_data_list, ((BluetoothProximityAsyncDataResponse)other).proximity_event_data_list);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0) {
      if (this.proximity_event_data_list != null) {
        i = this.proximity_event_data_list.hashCode();
      } else {
        // A null list hashes to 1, which matches List.hashCode of an empty list, so null and empty
        // lists hash alike.
        i = 1;
      }
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothProximityAsyncDataResponse>
  {
    public List<BluetoothProximityEventData> proximity_event_data_list;
    
    public Builder() {}
    
    public Builder(BluetoothProximityAsyncDataResponse message)
    {
      super(message);
      if (message == null) {
        return;
      }
      // Unlike the single-field messages, the list goes through Message.copyOf rather than being
      // assigned directly.
      this.proximity_event_data_list = Message.copyOf(message.proximity_event_data_list);
    }
    
    public BluetoothProximityAsyncDataResponse build()
    {
      return new BluetoothProximityAsyncDataResponse(this);
    }
    
    public Builder proximity_event_data_list(List<BluetoothProximityEventData> list)
    {
      this.proximity_event_data_list = Message.Builder.checkForNulls(list);
      return this;
    }
  }
}
