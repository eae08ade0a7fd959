/*
 * Immutable Wire message carrying a repeated list of per-device proximity error entries under tag
 * 1, shaped like the data response. A list reaches the message through the public constructor,
 * which stores Message.immutableCopyOf of it. It can also come through the Builder, whose setter
 * passes it through checkForNulls before build forwards it to the private constructor. Equality
 * and the cached hash depend only on the list.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BluetoothProximityAsyncErrorResponse
  extends Message
{
  /**
   * The constructors do not substitute this empty default; what a null list becomes is left to
   * Message.immutableCopyOf.
   */
  public static final List<BluetoothProximityEventError> DEFAULT_PROXIMITY_EVENT_ERROR_LIST = Collections.emptyList();
  @ProtoField(label=Message.Label.REPEATED, tag=1)
  public final List<BluetoothProximityEventError> proximity_event_error_list;
  
  public BluetoothProximityAsyncErrorResponse(List<BluetoothProximityEventError> list)
  {
    this.proximity_event_error_list = Message.immutableCopyOf(list);
  }
  
  private BluetoothProximityAsyncErrorResponse(Builder builder)
  {
    this(builder.proximity_event_error_list);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProximityAsyncErrorResponse)) {
      return false;
    }
    return equals(this.proximity_event_error_list, ((BluetoothProximityAsyncErrorResponse)other).proximity_event_error_list);
  }
  
  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0) {
      if (this.proximity_event_error_list != null) {
        i = this.proximity_event_error_list.hashCode();
      } else {
        // The fallback of 1 equals List.hashCode of an empty list.
        i = 1;
      }
      this.hashCode = i;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothProximityAsyncErrorResponse>
  {
    public List<BluetoothProximityEventError> proximity_event_error_list;
    
    public Builder() {}
    
    public Builder(BluetoothProximityAsyncErrorResponse message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.proximity_event_error_list = Message.copyOf(message.proximity_event_error_list);
    }
    
    public BluetoothProximityAsyncErrorResponse build()
    {
      return new BluetoothProximityAsyncErrorResponse(this);
    }
    
    public Builder proximity_event_error_list(List<BluetoothProximityEventError> list)
    {
      this.proximity_event_error_list = Message.Builder.checkForNulls(list);
      return this;
    }
  }
}
