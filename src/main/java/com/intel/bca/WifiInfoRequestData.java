/*
 * Wire message with no fields, serving as an empty request body. Every instance equals every
 * other, and each hashes to 0, which keeps hashCode consistent with equals.
 */
package com.intel.bca;

import com.squareup.wire.Message;

public final class WifiInfoRequestData
  extends Message
{
  private WifiInfoRequestData(Builder builder)
  {
    setBuilder(builder);
  }
  
  public WifiInfoRequestData() {}
  
  public boolean equals(Object o)
  {
    return o instanceof WifiInfoRequestData;
  }
  
  public int hashCode()
  {
    // Constant because there are no fields. Returning 0 also means the cache field in Message is
    // never used.
    return 0;
  }
  
  public static final class Builder
    extends Message.Builder<WifiInfoRequestData>
  {
    public Builder() {}
    
    public Builder(WifiInfoRequestData data)
    {
      super(data);
    }
    
    public WifiInfoRequestData build()
    {
      return new WifiInfoRequestData(this);
    }
  }
}
