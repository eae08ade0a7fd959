/*
 * Protobuf enum of Bluetooth handler identifiers whose wire numbers, returned by getValue, are 1
 * to 5, then 10, 20, 30 and 40 to 43. __UNDEFINED__ takes Integer.MIN_VALUE, which sits apart from
 * all of those.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum BLUETOOTH_HANDLER_ID
  implements ProtoEnum
{
  BT_ADAPTER_GENERAL_HANDLER_ID(1),
  BT_ADAPTER_GET_STATE_ID(2),
  BT_ADAPTER_GET_CONNECTED_DEVICES_ID(3),
  BT_ADAPTER_GET_PAIRED_DEVICES_ID(4),
  BT_ADAPTER_GET_DEVICE_STATUS_ID(5),
  BT_ADAPTER_SCAN_HANDLER_ID(10),
  BT_DEVICE_AUTHENTICATION_HANDLER_ID(20),
  BT_DEVICE_PROXIMITY_HANDLER_ID(30),
  BT_DEVICE_TRANSPORT_CONNECT_ID(40),
  BT_DEVICE_TRANSPORT_DISCONNECT_ID(41),
  BT_DEVICE_TRANSPORT_SEND_ID(42),
  BT_DEVICE_TRANSPORT_RECIEVE_ID(43),
  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private BLUETOOTH_HANDLER_ID(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
