/*
 * Immutable Wire protobuf message carrying one signed proximity level. A Builder holds the value
 * until build() passes it to the public constructor and then hands the builder to the base class.
 * equals and hashCode depend on that one field only.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

/**
 * Peripheral provider Proximity Attributes
 */
public final class PeripheralProviderProximityAttr extends Message {

    /**
     * Proto default of 0; the constructor stores whatever it is given, so an unset level is null
     * rather than 0.
     */
    public static final Integer DEFAULT_PROXIMITY_LEVEL = 0;

    @ProtoField(tag = 1, type = INT32)
    public final Integer proximity_level;

    public PeripheralProviderProximityAttr(Integer proximity_level) {
        this.proximity_level = proximity_level;
    }

    private PeripheralProviderProximityAttr(Builder builder) {
        this(builder.proximity_level);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PeripheralProviderProximityAttr)) return false;
        PeripheralProviderProximityAttr o = (PeripheralProviderProximityAttr) other;
        return equals(proximity_level, o.proximity_level);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // An Integer hashes to its own value, so level -3 hashes to -3. A level of 0 or null
        // yields 0, which is recomputed on each call instead of cached.
        if (result == 0) {
            result = proximity_level != null ? proximity_level.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralProviderProximityAttr> {

        public Integer proximity_level;

        public Builder() {
            super();
        }

        public Builder(PeripheralProviderProximityAttr message) {
            super(message);
            if (message == null) return;
            this.proximity_level = message.proximity_level;
        }

        @Override
        public PeripheralProviderProximityAttr build() {
            return new PeripheralProviderProximityAttr(this);
        }
        
        public Builder proximity_level(Integer proximity_level) {
            this.proximity_level = proximity_level;
            return this;
        }
    }

}
