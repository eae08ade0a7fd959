/*
 * Protobuf enum whose constants carry the numbers 1 and 0, plus __UNDEFINED__ at
 * Integer.MIN_VALUE, each exposed through getValue.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum BLUETOOTHLE_PROVIDER_VERSION
  implements ProtoEnum
{
  BTLE_MAJOR_VERSION(1),  BTLE_MINOR_VERSION(0),  
  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private BLUETOOTHLE_PROVIDER_VERSION(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
