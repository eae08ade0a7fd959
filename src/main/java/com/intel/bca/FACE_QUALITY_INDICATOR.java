/*
 * Protobuf enum of face quality results; getValue yields the wire number, with 0 standing for good
 * quality.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FACE_QUALITY_INDICATOR
  implements ProtoEnum
{
  /**
   * Only FACE_QUAL_GOOD is 0; each other value from 1 to 6 names one quality problem.
   */
  FACE_QUAL_GOOD(0),  FACE_QUAL_NOT_FOUND(1),  FACE_QUAL_DISTANT(2),  FACE_QUAL_LOW_LIGHT(3),  FACE_QUAL_NOT_FRONTAL(4),  FACE_QUAL_LOW_SNR(5),  FACE_QUAL_EYE_OBSCURED(6),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FACE_QUALITY_INDICATOR(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
