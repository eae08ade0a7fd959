/*
 * Protobuf enum for the face policy type, none, match or learn, exposed by number through
 * getValue.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FACE_POLICY_TYPE
  implements ProtoEnum
{
  FACE_POLICYTYPE_NONE(0),  FACE_POLICYTYPE_MATCH(1),  FACE_POLICYTYPE_LEARN(2),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FACE_POLICY_TYPE(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
