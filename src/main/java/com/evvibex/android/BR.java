/*
 * Holds the ids that stand for the layouts' variables; the mapper turns these ids back into names.
 */
package com.evvibex.android;

/**
 * Binding ids of the variables the layouts declare, as the binding classes use them.
 */
public class BR {
  /**
   * In data binding, id 0 means every property of the bound object changed at once.
   */
  public static final int _all = 0;

  public static final int addressBook = 1;

  public static final int creditCard = 2;

  public static final int driversLicense = 3;

  public static final int membership = 4;

  public static final int passport = 5;

  public static final int ssn = 6;
}
