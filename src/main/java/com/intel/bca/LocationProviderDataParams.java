/*
 * Carries no fields, so any two instances are equal and the hash is always 0; the Builder exists
 * only to produce an instance through the private constructor.
 */
package com.intel.bca;

import com.squareup.wire.Message;

public final class LocationProviderDataParams extends Message {

  public LocationProviderDataParams() {
  }

  private LocationProviderDataParams(Builder builder) {
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocationProviderDataParams)) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The result stays 0, so the cache is never filled and this branch runs on every call, which
      // costs nothing here.
      result = 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<LocationProviderDataParams> {

    public Builder() {
    }

    public Builder(LocationProviderDataParams message) {
      super(message);
    }

    @Override public LocationProviderDataParams build() {
      return new LocationProviderDataParams(this);
    }
  }
}
