/*
 * Protobuf enum of image encodings, raw or JPEG, with getValue giving the wire number.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FACE_IMAGE_ENCODING
  implements ProtoEnum
{
  FACE_IMAGE_ENCODING_RAW(0),  FACE_IMAGE_ENCODING_JPEG(1),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FACE_IMAGE_ENCODING(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
