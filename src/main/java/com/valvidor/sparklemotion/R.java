package com.valvidor.sparklemotion;

public final class R {
  public static final class id {
    public static final int presenter_id = 0x7f090345;

    /**
     * Holds constants only; the private constructor keeps it from being instantiated.
     */
    private id() {
    }
  }

  private R() {
  }
}
