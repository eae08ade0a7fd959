/*
 * Holds a major and a minor version number, 1 and 0, as protobuf enum constants read through
 * getValue, with __UNDEFINED__ set to Integer.MIN_VALUE.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum WIFI_INFO_PROVIDER_VERSION
  implements ProtoEnum
{
  WIFI_INFO_PROVIDER_MAJOR_VERSION(1),
  
  WIFI_INFO_PROVIDER_MINOR_VERSION(0),
  
  __UNDEFINED__(Integer.MIN_VALUE);
  
  private final int value;
  
  private WIFI_INFO_PROVIDER_VERSION(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
