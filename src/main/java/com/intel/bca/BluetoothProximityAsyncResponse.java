/*
 * Immutable Wire message that pairs an optional error response (tag 1) with an optional data
 * response (tag 2). Nothing here forces exactly one to be set, so both, either or neither may be
 * present. Fields are filled by the public constructor or by the nested Builder through the
 * private constructor. Equality requires both fields to match.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProximityAsyncResponse
  extends Message
{
  @ProtoField(tag=2)
  public final BluetoothProximityAsyncDataResponse data;
  @ProtoField(tag=1)
  public final BluetoothProximityAsyncErrorResponse error;
  
  public BluetoothProximityAsyncResponse(BluetoothProximityAsyncErrorResponse error, BluetoothProximityAsyncDataResponse data)
  {
    this.error = error;
    this.data = data;
  }
  
  private BluetoothProximityAsyncResponse(Builder builder)
  {
    this(builder.error, builder.data);
    setBuilder(builder);
  }
  
  public boolean equals(Object other)
  {
    boolean bool = true;
    if (other == this) {
      return true;
    }
    if (!(other instanceof BluetoothProximityAsyncResponse)) {
      return false;
    }
    other = (BluetoothProximityAsyncResponse)other;
    // This check short-circuits: the data fields are compared only when the error fields are
    // equal.
    if ((!equals(this.error, ((BluetoothProximityAsyncResponse)other).error)) || (!equals(this.data, ((BluetoothProximityAsyncResponse)other).data))) {
      bool = false;
    }
    return bool;
  }
  
  public int hashCode()
  {
    int j = this.hashCode;
    int i = j;
    if (j == 0)
    {
      if (this.error != null) {
        j = this.error.hashCode();
      } else {
        j = 0;
      }
      // The hash is the error hash times 37 plus the data hash. With a null error and a data hash
      // of 5, the result is 0 * 37 + 5 = 5. Overflow wraps silently.
      j *= 37;
      if (this.data != null) {
        i = this.data.hashCode();
      } else {
        i = 0;
      }
      this.hashCode = (j + i);
      i = this.hashCode;
    }
    return i;
  }
  
  public static final class Builder
    extends Message.Builder<BluetoothProximityAsyncResponse>
  {
    public BluetoothProximityAsyncDataResponse data;
    public BluetoothProximityAsyncErrorResponse error;
    
    public Builder() {}
    
    public Builder(BluetoothProximityAsyncResponse message)
    {
      super(message);
      if (message == null) {
        return;
      }
      this.error = message.error;
      this.data = message.data;
    }
    
    public BluetoothProximityAsyncResponse build()
    {
      return new BluetoothProximityAsyncResponse(this);
    }
    
    public Builder data(BluetoothProximityAsyncDataResponse data)
    {
      this.data = data;
      return this;
    }
    
    public Builder error(BluetoothProximityAsyncErrorResponse error)
    {
      this.error = error;
      return this;
    }
  }
}
