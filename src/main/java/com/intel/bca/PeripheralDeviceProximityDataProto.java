/*
 * Immutable Wire protobuf message holding a single proximity reading: an in-range flag, an
 * accuracy type code and a signed accuracy value. A Builder collects the three values, and build()
 * passes them to the public constructor before handing the builder to the base class. equals and
 * hashCode cover all three fields, and the hash is cached after its first nonzero computation.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class PeripheralDeviceProximityDataProto extends Message {

    /**
     * Proto defaults of false, 0 and 0; the constructor does not apply them, so a reading built
     * without inrange holds null there, not false.
     */
    public static final Boolean DEFAULT_INRANGE = false;
    public static final Integer DEFAULT_ACCURACY_TYPE = 0;
    public static final Integer DEFAULT_ACCURACY = 0;

    @ProtoField(tag = 1, type = BOOL)
    public final Boolean inrange;

    /**
     * 
     *  The type of accuracy.
     * 
     */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer accuracy_type;

    /**
     * 
     *  The accuracy of this reading.
     * 
     */
    @ProtoField(tag = 3, type = INT32)
    public final Integer accuracy;

    /**
     * The two numbers differ in signedness. accuracy is INT32, so a negative accuracy is an
     * ordinary value. accuracy_type is UINT32, so it reads as negative only when the wire value
     * exceeds 2147483647.
     */
    public PeripheralDeviceProximityDataProto(Boolean inrange, Integer accuracy_type, Integer accuracy) {
        this.inrange = inrange;
        this.accuracy_type = accuracy_type;
        this.accuracy = accuracy;
    }

    private PeripheralDeviceProximityDataProto(Builder builder) {
        this(builder.inrange, builder.accuracy_type, builder.accuracy);
        // Hands the builder to the base class only after the three fields are assigned.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PeripheralDeviceProximityDataProto)) return false;
        PeripheralDeviceProximityDataProto o = (PeripheralDeviceProximityDataProto) other;
        return equals(inrange, o.inrange)
                && equals(accuracy_type, o.accuracy_type)
                && equals(accuracy, o.accuracy);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks a hash not yet computed. Example: inrange true (Boolean hash 1231),
        // accuracy_type 1 and accuracy -5 give 1231, then 1231*37+1 = 45548, then 45548*37-5 =
        // 1685271, which is cached.
        if (result == 0) {
            result = inrange != null ? inrange.hashCode() : 0;
            result = result * 37 + (accuracy_type != null ? accuracy_type.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralDeviceProximityDataProto> {

        public Boolean inrange;
        public Integer accuracy_type;
        public Integer accuracy;

        public Builder() {
            super();
        }

        /**
         * With a null message the builder starts empty, as with the no-argument constructor.
         */
        public Builder(PeripheralDeviceProximityDataProto message) {
            super(message);
            if (message == null) return;
            this.inrange = message.inrange;
            this.accuracy_type = message.accuracy_type;
            this.accuracy = message.accuracy;
        }

        @Override
        public PeripheralDeviceProximityDataProto build() {
            return new PeripheralDeviceProximityDataProto(this);
        }
        
        public Builder accuracy(Integer accuracy) {
            this.accuracy = accuracy;
            return this;
        }
        
        public Builder accuracy_type(Integer accuracy_type) {
            this.accuracy_type = accuracy_type;
            return this;
        }
        
        public Builder inrange(Boolean inrange) {
            this.inrange = inrange;
            return this;
        }
    }

}
