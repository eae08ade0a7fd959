/*
 * Protobuf enum of face rectangle colors, 0 meaning no color; getValue returns the wire number.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FACE_RECT_COLOR
  implements ProtoEnum
{
  FACE_RECT_COLOR_NONE(0),  FACE_RECT_COLOR_GREEN(1),  FACE_RECT_COLOR_BLUE(2),  FACE_RECT_COLOR_YELLOW(3),  FACE_RECT_COLOR_RED(4),  FACE_RECT_COLOR_ORANGE(5),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FACE_RECT_COLOR(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
