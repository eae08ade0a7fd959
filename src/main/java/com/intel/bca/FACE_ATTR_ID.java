/*
 * Protobuf enum of face attribute identifiers; getValue returns the number sent on the wire.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FACE_ATTR_ID
  implements ProtoEnum
{
  /**
   * Values 0 through 17 are contiguous, so ordinal() matches getValue() for every constant except
   * __UNDEFINED__, which holds Integer.MIN_VALUE.
   */
  FACE_ATTR_UNKNOWN(0),  FACE_ATTR_DEVID(1),  FACE_ATTR_FRAMEWIDTH(2),  FACE_ATTR_FRAMEHEIGHT(3),  FACE_ATTR_PERIOD(4),  FACE_ATTR_PREPROCESS(5),  FACE_ATTR_LIVENESS(6),  FACE_ATTR_CAMCTRL(7),  FACE_ATTR_FACEPOSHELP(8),  FACE_ATTR_ATTESTATION(9),  FACE_ATTR_POLICY_MATCH(10),  FACE_ATTR_POLICY_LEARN(11),  FACE_ATTR_IMAGE_ENCODING(12),  FACE_ATTR_INDICATOR_COLOR(13),  FACE_ATTR_AVATAR(14),  FACE_ATTR_PREVIEW_TYPE(15),  FACE_ATTR_SECURE_LOCAL_PROC(16),  FACE_ATTR_SLP_AUTO_MIGRATE(17),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FACE_ATTR_ID(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
