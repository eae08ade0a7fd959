/*
 * Bundles the parts of a location provider reply into one immutable Wire message: a last location,
 * two nested location responses, an integer state result and a boolean permissions result. Any
 * field may be null, since neither constructor checks or defaults them. Equality and the cached
 * hash descend into the nested messages through their own equals and hashCode. The nested Builder
 * gathers fields one setter at a time, and build passes them to the private constructor.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LocationProviderResponseData extends Message {

  /**
   * The constructors never use these; absent fields stay null and these constants are the values
   * to assume instead.
   */
  public static final Integer DEFAULT_GETSTATERESULTS = 0;
  public static final Boolean DEFAULT_REQUESTPERMISSIONSRESULTS = false;

  /**
   * Tags with no type given are nested messages, encoded using the declared class of the field.
   */
  @ProtoField(tag = 1)
  public final LocationProto lastLocation;

  @ProtoField(tag = 2)
  public final LocationDataResponse asyncOneLocationResults;

  @ProtoField(tag = 3)
  public final LocationDataResponse asyncTrackingLocationResults;

  /**
   * Encoded as unsigned 32-bit but held in a signed Integer, so a value above Integer.MAX_VALUE
   * reads back as negative.
   */
  @ProtoField(tag = 4, type = Datatype.UINT32)
  public final Integer getStateResults;

  @ProtoField(tag = 5, type = Datatype.BOOL)
  public final Boolean requestpermissionsResults;

  public LocationProviderResponseData(LocationProto lastLocation,
                                      LocationDataResponse asyncOneLocationResults,
                                      LocationDataResponse asyncTrackingLocationResults,
                                      Integer getStateResults,
                                      Boolean requestpermissionsResults) {
    this.lastLocation = lastLocation;
    this.asyncOneLocationResults = asyncOneLocationResults;
    this.asyncTrackingLocationResults = asyncTrackingLocationResults;
    this.getStateResults = getStateResults;
    this.requestpermissionsResults = requestpermissionsResults;
  }

  private LocationProviderResponseData(Builder builder) {
    this(builder.lastLocation, builder.asyncOneLocationResults,
        builder.asyncTrackingLocationResults, builder.getStateResults,
        builder.requestpermissionsResults);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocationProviderResponseData)) return false;
    LocationProviderResponseData o = (LocationProviderResponseData) other;
    return equals(lastLocation, o.lastLocation)
        && equals(asyncOneLocationResults, o.asyncOneLocationResults)
        && equals(asyncTrackingLocationResults, o.asyncTrackingLocationResults)
        && equals(getStateResults, o.getStateResults)
        && equals(requestpermissionsResults, o.requestpermissionsResults);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // A cached value of 0 means not yet computed. Example: with only getStateResults = 1 set, the
    // three nested fields give 0, getStateResults gives 1, and a null requestpermissionsResults
    // gives 1 * 37 = 37.
    if (result == 0) {
      result = lastLocation != null ? lastLocation.hashCode() : 0;
      result = result * 37 + (asyncOneLocationResults != null ? asyncOneLocationResults.hashCode() : 0);
      result = result * 37 + (asyncTrackingLocationResults != null ? asyncTrackingLocationResults.hashCode() : 0);
      result = result * 37 + (getStateResults != null ? getStateResults.hashCode() : 0);
      result = result * 37 + (requestpermissionsResults != null ? requestpermissionsResults.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<LocationProviderResponseData> {

    public LocationProto lastLocation;
    public LocationDataResponse asyncOneLocationResults;
    public LocationDataResponse asyncTrackingLocationResults;
    public Integer getStateResults;
    public Boolean requestpermissionsResults;

    public Builder() {
    }

    public Builder(LocationProviderResponseData message) {
      super(message);
      // A null message leaves every builder field null.
      if (message == null) return;
      // The nested messages are assigned by reference, so the builder and the source message share
      // the same nested instances.
      this.lastLocation = message.lastLocation;
      this.asyncOneLocationResults = message.asyncOneLocationResults;
      this.asyncTrackingLocationResults = message.asyncTrackingLocationResults;
      this.getStateResults = message.getStateResults;
      this.requestpermissionsResults = message.requestpermissionsResults;
    }

    public Builder lastLocation(LocationProto lastLocation) {
      this.lastLocation = lastLocation;
      return this;
    }

    public Builder asyncOneLocationResults(LocationDataResponse asyncOneLocationResults) {
      this.asyncOneLocationResults = asyncOneLocationResults;
      return this;
    }

    public Builder asyncTrackingLocationResults(LocationDataResponse asyncTrackingLocationResults) {
      this.asyncTrackingLocationResults = asyncTrackingLocationResults;
      return this;
    }

    public Builder getStateResults(Integer getStateResults) {
      this.getStateResults = getStateResults;
      return this;
    }

    public Builder requestpermissionsResults(Boolean requestpermissionsResults) {
      this.requestpermissionsResults = requestpermissionsResults;
      return this;
    }

    /**
     * Builds a new message on each call from the builder's current fields.
     */
    @Override public LocationProviderResponseData build() {
      return new LocationProviderResponseData(this);
    }
  }
}
