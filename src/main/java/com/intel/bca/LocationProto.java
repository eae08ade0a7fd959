/*
 * Holds one location measurement as an immutable Wire protocol buffer message: coordinates,
 * altitude, timestamp, accuracy, a numeric source, an attestation string and hash bytes. Instances
 * come either from the public constructor or from filling the nested Builder and calling build,
 * which goes through the private constructor. Equality compares all eight fields, and the hash
 * over the same fields is computed once and cached in the base class field. A Builder seeded from
 * an existing message copies its fields, so a changed copy can be built without touching the
 * original.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/* A Location measurement structure */
public final class LocationProto extends Message {

  /**
   * Neither constructor applies these defaults; a field the caller leaves unset stays null, and
   * these constants give the value to assume in its place.
   */
  public static final Double DEFAULT_LONGITUDE = 0.0;
  public static final Double DEFAULT_LATITUDE = 0.0;
  public static final Double DEFAULT_ALTITUDE = 0.0;
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final Double DEFAULT_ACCURACY = 0.0;
  public static final Integer DEFAULT_SOURCE = 0;
  public static final String DEFAULT_ATTESTATION = "";
  public static final ByteString DEFAULT_HASH = ByteString.EMPTY;

  /**
   * Tag numbers identify each field in the encoded form, so changing one breaks decoding of data
   * written before the change.
   */
  @ProtoField(tag = 1, type = Datatype.DOUBLE)
  public final Double longitude;

  @ProtoField(tag = 2, type = Datatype.DOUBLE)
  public final Double latitude;

  @ProtoField(tag = 3, type = Datatype.DOUBLE)
  public final Double altitude;

  /**
   * Encoded as an unsigned 64-bit number but held in a signed Long, so a value above
   * Long.MAX_VALUE reads back as negative.
   */
  @ProtoField(tag = 4, type = Datatype.UINT64)
  public final Long timestamp;

  @ProtoField(tag = 5, type = Datatype.DOUBLE)
  public final Double accuracy;

  /** Source of this location measurement. */
  @ProtoField(tag = 6, type = Datatype.UINT32)
  public final Integer source;

  /** Attestation object from the source of this location measurement. */
  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String attestation;

  /** Hash data from the source of this location measurement */
  @ProtoField(tag = 8, type = Datatype.BYTES)
  public final ByteString hash;

  /**
   * Stores every argument as given, with no null checks and no range checks on the coordinates or
   * accuracy.
   */
  public LocationProto(Double longitude, Double latitude,
                       Double altitude, Long timestamp,
                       Double accuracy, Integer source,
                       String attestation, ByteString hash) {
    this.longitude = longitude;
    this.latitude = latitude;
    this.altitude = altitude;
    this.timestamp = timestamp;
    this.accuracy = accuracy;
    this.source = source;
    this.attestation = attestation;
    this.hash = hash;
  }

  private LocationProto(Builder builder) {
    // The fields are taken from the builder first, then setBuilder hands the builder to the base
    // class so it can keep state held by the builder's base class.
    this(builder.longitude, builder.latitude, builder.altitude, builder.timestamp, builder.accuracy,
        builder.source, builder.attestation, builder.hash);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LocationProto)) return false;
    LocationProto o = (LocationProto) other;
    return equals(longitude, o.longitude)
        && equals(latitude, o.latitude)
        && equals(altitude, o.altitude)
        && equals(timestamp, o.timestamp)
        && equals(accuracy, o.accuracy)
        && equals(source, o.source)
        && equals(attestation, o.attestation)
        && equals(hash, o.hash);
  }

  @Override public int hashCode() {
    int result = hashCode;
    // A cached value of 0 means not yet computed, so a message whose fields hash to 0 is
    // recomputed on every call. Example: with only source = 2 set, the first five steps give 0,
    // source gives 2, a null attestation gives 2 * 37 = 74 and a null hash gives 74 * 37 = 2738.
    if (result == 0) {
      result = longitude != null ? longitude.hashCode() : 0;
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (altitude != null ? altitude.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (attestation != null ? attestation.hashCode() : 0);
      result = result * 37 + (hash != null ? hash.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<LocationProto> {

    public Double longitude;
    public Double latitude;
    public Double altitude;
    public Long timestamp;
    public Double accuracy;
    public Integer source;
    public String attestation;
    public ByteString hash;

    public Builder() {
    }

    public Builder(LocationProto message) {
      super(message);
      // A null message leaves every builder field null, the same as the no-argument constructor.
      if (message == null) return;
      this.longitude = message.longitude;
      this.latitude = message.latitude;
      this.altitude = message.altitude;
      this.timestamp = message.timestamp;
      this.accuracy = message.accuracy;
      this.source = message.source;
      this.attestation = message.attestation;
      this.hash = message.hash;
    }

    public Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder altitude(Double altitude) {
      this.altitude = altitude;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder accuracy(Double accuracy) {
      this.accuracy = accuracy;
      return this;
    }

    /** Source of this location measurement. */
    public Builder source(Integer source) {
      this.source = source;
      return this;
    }

    /** Attestation object from the source of this location measurement. */
    public Builder attestation(String attestation) {
      this.attestation = attestation;
      return this;
    }

    /** Hash data from the source of this location measurement */
    public Builder hash(ByteString hash) {
      this.hash = hash;
      return this;
    }

    /**
     * Each call makes a new message from the current field values, so the builder can be changed
     * and built again.
     */
    @Override public LocationProto build() {
      return new LocationProto(this);
    }
  }
}
