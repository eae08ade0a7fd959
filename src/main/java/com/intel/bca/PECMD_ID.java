package com.intel.bca;

import com.squareup.wire.ProtoEnum;

/** Enumeration of Command IDs */
public enum PECMD_ID implements ProtoEnum {
  /** Invalid */
  PECMD_INVALID(0),

  /** Check Peripheral Service availability */
  PECMD_CHECK_AVAILABILITY(1),

  /** Get Peripheral service version request */
  PECMD_GET_VERSION(2),

  /** Create Peripheral Provider service session request */
  PECMD_CREATE_SESSION(3),

  /** Destroy Peripheral Provider service session request */
  PECMD_DESTROY_SESSION(4),

  /**
   * These numbers are the wire values. They skip 5 to 12 and 17. Reassigning an existing number
   * would make any encoded command carrying it be read as a different command.
   */
  PECMD_GET_POLICY_STATUS(13),

  /** Store Peripheral service policy request */
  PECMD_PUSH_POLICIES_BLOBX(14),

  /** Retrieve existing Peripheral service policy request */
  PECMD_GET_POLICIES_BLOBX(15),

  /** Set Peripheral proximity policy range thresholds request */
  PECMD_SET_PROXIMITY_RANGE_THRESHOLDS(16),

  /** Retrieve existing Peripheral service policy without blob */
  PECMD_GET_POLICIES(18),

  /** Delete Peripheral service policies */
  PECMD_DELETE_POLICIES(19),

  /** Update existing Peripheral service policy request */
  PECMD_UPDATE_POLICY(20),

  /** Get Peripheral service authentication state request */
  PECMD_GET_CURRENT_AUTHENTICATION_STATE(21),

  /** Set Peripheral service authentication state request */
  PECMD_SET_AUTHENTICATION_STATE(22),

  /** UI feedback request */
  PECMD_SEND_UI_FEEDBACK(23),

  /** Async Request */
  PECMD_ASYNC_REQ(24),

  /**
   * Marker value at Integer.MIN_VALUE, kept apart from every real command ID.
   */
  __UNDEFINED__(Integer.MIN_VALUE);

  private final int value;

  private PECMD_ID(int value) {
    this.value = value;
  }

  @Override public int getValue() {
    return value;
  }
}
