package com.intel.bca;

import com.squareup.wire.ProtoEnum;

/** Peripheral Handler Interface Command IDs. These are the interfaces
 *  used to communicate with the peripheral devices.
 */
public enum PERIPHERAL_HANDLER_ID implements ProtoEnum {
  /**
   * IDs run consecutively from 10 to 15. The number is what identifies the command, not the order
   * of the constants.
   */
  PERIPHERAL_ADAPTER_GET_PAIRED_DEVICES_ID(10),

  /** Peripheral device status request */
  PERIPHERAL_DEVICE_GET_STATUS(11),

  /** Peripheral device event notification handler registration */
  PERIPHERAL_DEVICE_EVENT_HANDLER(12),

  /** Peripheral device event monitoring request */
  PERIPHERAL_DEVICE_MONITOR_EVENTS(13),

  /** Check if any of the specified device is in range */
  PERIPHERAL_DEVICE_IS_IN_RANGE(14),

  PERIPHERAL_DEVICE_REGISTER_CLIENT(15),

  /**
   * Marker value, outside the 10 to 15 range used by real handler IDs.
   */
  __UNDEFINED__(Integer.MIN_VALUE);

  private final int value;

  private PERIPHERAL_HANDLER_ID(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
