/*
 * Protobuf enum of asynchronous command states, normal, stop or one-time, read by number through
 * getValue.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FMCMD_ASYNC_STATE
  implements ProtoEnum
{
  FMCMD_ASYNC_NORMAL(0),  FMCMD_ASYNC_STOP(1),  FMCMD_ASYNC_ONETIME(2),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FMCMD_ASYNC_STATE(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
