package com.intel.bca;

import com.squareup.wire.ProtoEnum;

/* Asynchronous request modes */
public enum PECMD_ASYNC_STATE implements ProtoEnum {
  /** Start asynchronous requests */
  PECMD_ASYNC_NORMAL(0),

  /** Turn off asynchronous requests */
  PECMD_ASYNC_STOP(1),

  /** Run once then automatically stop */
  PECMD_ASYNC_ONETIME(2),

  /**
   * Integer.MIN_VALUE lies outside the numbered modes 0 to 2, so this marker cannot clash with a
   * real mode.
   */
  __UNDEFINED__(Integer.MIN_VALUE);

  private final int value;

  private PECMD_ASYNC_STATE(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
