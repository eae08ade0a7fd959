/*
 * Protobuf enum of factor types, with getValue giving the number sent on the wire.
 */
package com.intel.bca;

import com.squareup.wire.ProtoEnum;

public enum FM_FACTOR_TYPE
  implements ProtoEnum
{
  /**
   * Values run without gaps from 0 to 19, so ordinal equals value for every constant except
   * __UNDEFINED__, which holds Integer.MIN_VALUE.
   */
  IPABE_UNKNOWN(0),  IPABE_FACE(1),  IPABE_VOICE(2),  IPABE_DEVICEINFO(3),  IPABE_LOCATION(4),  IPABE_BT(5),  IPABE_NFC(6),  IPABE_FINGERPRINT(7),  IPABE_WIFI(8),  IPABE_PTD(9),  IPABE_STUB(10),  IPABE_BTLE(11),  IPABE_PERIPHERAL(12),  IPABE_SGX(13),  IPABE_IRIS(14),  IPABE_TEST(15),  IPABE_DATA_VAULT(16),  IPABE_TAP(17),  IPABE_FIDO(18),  IPABE_LIMIT(19),  __UNDEFINED__(-2147483648);
  
  private final int value;
  
  private FM_FACTOR_TYPE(int value)
  {
    this.value = value;
  }
  
  public int getValue()
  {
    return this.value;
  }
}
