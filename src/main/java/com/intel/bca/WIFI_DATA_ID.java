/*
 * Enumerates command identifiers as protobuf enum constants. Each constant carries the integer
 * that getValue returns for Wire to write. __UNDEFINED__ holds Integer.MIN_VALUE, a value no named
 * command uses.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum WIFI_DATA_ID
  implements ProtoEnum
{
  WIFI_COMMAND_UNKNOWN(0),
  
  WIFI_COMMAND_GET_STATE(1),

  WIFI_COMMAND_GET_CONNECTED_DEVICES(2),

  WIFI_COMMAND_SCAN_ID(3),

  WIFI_COMMAND_RESET_SCAN_STATE(4),

  __UNDEFINED__(Integer.MIN_VALUE);
  
  private final int value;
  
  private WIFI_DATA_ID(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
