/*
 * Lists the interface version numbers, major 1 and minor 0, each returned by getValue;
 * __UNDEFINED__ holds Integer.MIN_VALUE, apart from both.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

/** Peripheral Provider Interface Versions */
public enum PERIPHERAL_PROVIDER_VERSION implements ProtoEnum {
  /** Major version */
  PERIPHERAL_MAJOR_VERSION(1),

  /** Minor version */
  PERIPHERAL_MINOR_VERSION(0),

  __UNDEFINED__(Integer.MIN_VALUE);

  private final int value;

  private PERIPHERAL_PROVIDER_VERSION(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
