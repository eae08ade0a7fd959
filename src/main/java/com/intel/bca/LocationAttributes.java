/*
 * A Wire protobuf message of four optional location attributes on tags 1 to 4: time, distance and
 * accuracy as unsigned 32-bit integers, and an attestation flag. Values go in either through the
 * public constructor or through Builder, whose build() passes the builder to a private
 * constructor. equals and hashCode cover all four fields, with the hash cached in the inherited
 * hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LocationAttributes extends Message {

    /**
     * All four DEFAULT_ constants resolve to 0 or false, and no constructor applies them, so an
     * unset field stays null.
     */
    public static final Integer DEFAULT_TIME = 0;
    public static final Integer DEFAULT_DISTANCE = DEFAULT_TIME;
    public static final Integer DEFAULT_ACCURACY = DEFAULT_DISTANCE;
    public static final Boolean DEFAULT_ATTESTATION = false;
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer time;

    /**
     * Called only from Builder.build(). setBuilder runs after the fields are assigned so the
     * Message base can take over state the builder holds.
     */
    private LocationAttributes(LocationAttributes.Builder builder) {
        this(builder.time, builder.distance, builder.accuracy, builder.attestation);
        setBuilder(builder);
    }

    public LocationAttributes(Integer time, Integer distance, Integer accuracy,
                              Boolean attestation) {
        this.time = time;
        this.distance = distance;
        this.accuracy = accuracy;
        this.attestation = attestation;
    }

    /**
     * Declared after the constructors but still blank finals assigned there, which Java allows
     * whatever the declaration order.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer distance;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer accuracy;
    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public final Boolean attestation;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LocationAttributes)) {
            return false;
        }
        LocationAttributes other = (LocationAttributes)o;
        return equals(time, other.time)
                && equals(distance, other.distance)
                && equals(accuracy, other.accuracy)
                && equals(attestation, other.attestation);
    }

    /**
     * A null field adds 0, so a message with all four fields null hashes to 0 and is recomputed on
     * every call, since 0 marks the cache as empty. For time 1, distance 2 and the rest null, the
     * steps give 1, then 1*37+2 = 39, then 39*37 = 1443, then 1443*37 = 53391.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = time != null ? time.hashCode() : 0;
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (attestation != null ? attestation.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LocationAttributes> {

        public Integer time;
        public Integer distance;
        public Integer accuracy;
        public Boolean attestation;

        public Builder() {
        }

        public Builder(LocationAttributes message) {
            super(message);
            if (message == null) {
                return;
            }
            this.time = message.time;
            this.distance = message.distance;
            this.accuracy = message.accuracy;
            this.attestation = message.attestation;
        }

        /**
         * No field here is REQUIRED, so build() goes straight to the private constructor without
         * calling checkRequiredFields.
         */
        @Override
        public LocationAttributes build() {
            return new LocationAttributes(this);
        }

        public LocationAttributes.Builder time(Integer time) {
            this.time = time;
            return this;
        }

        public LocationAttributes.Builder distance(Integer distance) {
            this.distance = distance;
            return this;
        }

        public LocationAttributes.Builder accuracy(Integer accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public LocationAttributes.Builder attestation(Boolean attestation) {
            this.attestation = attestation;
            return this;
        }

    }

}
