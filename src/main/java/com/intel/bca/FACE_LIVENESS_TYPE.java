/*
 * Protobuf enum of face liveness check types; getValue returns the number written to the wire, 0
 * meaning none.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FACE_LIVENESS_TYPE
  implements ProtoEnum
{
  FACE_LIVENESS_NONE(0),  FACE_LIVENESS_BLINK(1),  FACE_LIVENESS_BLINK_STRICT(2),  FACE_LIVENESS_ANTI_SPOOF(3),  FACE_LIVENESS_POSE(4),  FACE_LIVENESS_OFFSET(5),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FACE_LIVENESS_TYPE(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
