/*
 * Protobuf enum holding the face provider version number alongside the __UNDEFINED__ marker.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FACE_PROVIDER_VERSION
  implements ProtoEnum
{
  FP_VERSION(65536),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FACE_PROVIDER_VERSION(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
