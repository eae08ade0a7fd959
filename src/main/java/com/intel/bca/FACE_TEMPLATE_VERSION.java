/*
 * Protobuf enum holding the face template version number alongside the __UNDEFINED__ marker.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FACE_TEMPLATE_VERSION
  implements ProtoEnum
{
  FP_TEMPLATE_VERSION(1),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FACE_TEMPLATE_VERSION(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
