/*
 * Protobuf enum of factor-manager command identifiers, with getValue returning the wire number.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FMCMD_ID
  implements ProtoEnum
{
  /**
   * Numbers 5 to 15 are unassigned, so ordinal() and getValue() diverge from FMCMD_GET_PROV on:
   * its ordinal is 5 but its value is 16.
   */
  FMCMD_INVALID(0),  FMCMD_CHECK_AVAILABILITY(1),  FMCMD_GET_VERSION(2),  FMCMD_CREATE_SESSION(3),  FMCMD_DESTROY_SESSION(4),  FMCMD_GET_PROV(16),  FMCMD_RELEASE_PROV(17),  FMCMD_GET_PROV_INFO(18),  FMCMD_GET_ATTR(19),  FMCMD_SET_ATTR(20),  FMCMD_DATA_REQ(21),  FMCMD_SET_ATTEST_PROVIDER(22),  FMCMD_SET_SECPROC_PROVIDER(23),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FMCMD_ID(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
