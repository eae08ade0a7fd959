/*
 * Protobuf enum of Bluetooth LE handler identifiers; each constant carries its wire number, which
 * getValue returns. The numbers used are 10, 11 and 20 through 30, with gaps between them, and
 * __UNDEFINED__ holds Integer.MIN_VALUE.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum BLUETOOTHLE_HANDLER_ID
  implements ProtoEnum
{
  BTLE_ADAPTER_GET_PAIRED_DEVICES_ID(10),
  BTLE_ADAPTER_GET_STATE_ID(11),
  BTLE_DEVICE_GET_SERVICES_ID(20),
  
  BTLE_DEVICE_GET_CHARACTERISTICS(21),
  BTLE_DEVICE_GET_DESCRIPTORS(22),
  BTLE_DEVICE_GET_CHARACTERISTIC_VALUE(23),
  BTLE_DEVICE_SET_CHARACTERISTIC_VALUE(24),
  BTLE_DEVICE_GET_DESCRIPTOR_VALUE(25),
  BTLE_DEVICE_SET_DESCRIPTOR_VALUE(26),
  BTLE_DEVICE_MONITOR_CHARACTERISTIC_EVENT(27),
  BTLE_DEVICE_MONITOR_EVENTS(28),
  BTLE_DEVICE_IS_IN_RANGE(29),
  BTLE_DEVICE_GET_STATUS_ID(30),
  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private BLUETOOTHLE_HANDLER_ID(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
