/*
 * Immutable Wire protobuf message reporting a peripheral's status as an unsigned type code plus a
 * nested proximity reading. A Builder fills both fields, and build() passes them to the public
 * constructor and then hands the builder to the base class. equals leaves the nested reading's
 * comparison to the base class's equals helper. hashCode folds the type hash with the reading's
 * own hash and caches the result.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;

public final class PeripheralDeviceStatusProto extends Message {

    public static final Integer DEFAULT_TYPE = 0;

    @ProtoField(tag = 1, type = UINT32)
    public final Integer type;

    /**
     * With no Datatype given, the annotation's default message type applies, so the reading is
     * encoded as an embedded message under tag 2.
     */
    @ProtoField(tag = 2)
    public final PeripheralDeviceProximityDataProto proximity_data;

    public PeripheralDeviceStatusProto(Integer type, PeripheralDeviceProximityDataProto proximity_data) {
        this.type = type;
        this.proximity_data = proximity_data;
    }

    private PeripheralDeviceStatusProto(Builder builder) {
        this(builder.type, builder.proximity_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PeripheralDeviceStatusProto)) return false;
        PeripheralDeviceStatusProto o = (PeripheralDeviceStatusProto) other;
        return equals(type, o.type)
                && equals(proximity_data, o.proximity_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Example: type 2 with no proximity data gives 2, then 2*37+0 = 74, which is cached; a
        // nested reading contributes its own cached hash.
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (proximity_data != null ? proximity_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralDeviceStatusProto> {

        public Integer type;
        public PeripheralDeviceProximityDataProto proximity_data;

        public Builder() {
            super();
        }

        public Builder(PeripheralDeviceStatusProto message) {
            super(message);
            // A null message leaves both builder fields null.
            if (message == null) return;
            this.type = message.type;
            this.proximity_data = message.proximity_data;
        }

        @Override
        public PeripheralDeviceStatusProto build() {
            return new PeripheralDeviceStatusProto(this);
        }
        
        public Builder proximity_data(PeripheralDeviceProximityDataProto proximity_data) {
            this.proximity_data = proximity_data;
            return this;
        }
        
        public Builder type(Integer type) {
            this.type = type;
            return this;
        }
    }

}
