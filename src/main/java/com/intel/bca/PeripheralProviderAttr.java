/*
 * Immutable Wire protobuf message that wraps one nested proximity attribute message under tag 1.
 * It is built through the public constructor or through a Builder whose build() also passes the
 * builder to the base class. equals and hashCode depend only on the nested message, so two
 * instances compare equal exactly when the helper finds their nested attributes equal.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Peripheral Provider Attributes
 */
public final class PeripheralProviderAttr extends Message {

    @ProtoField(tag = 1)
    public final PeripheralProviderProximityAttr proximity_attr;

    public PeripheralProviderAttr(PeripheralProviderProximityAttr proximity_attr) {
        this.proximity_attr = proximity_attr;
    }

    private PeripheralProviderAttr(Builder builder) {
        this(builder.proximity_attr);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PeripheralProviderAttr)) return false;
        PeripheralProviderAttr o = (PeripheralProviderAttr) other;
        return equals(proximity_attr, o.proximity_attr);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is the nested message's hash itself, or 0 when it is absent; a 0 result is
        // never cached, so a wrapper with no attribute recomputes on every call.
        if (result == 0) {
            result = proximity_attr != null ? proximity_attr.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralProviderAttr> {

        public PeripheralProviderProximityAttr proximity_attr;

        public Builder() {
            super();
        }

        public Builder(PeripheralProviderAttr message) {
            super(message);
            if (message == null) return;
            this.proximity_attr = message.proximity_attr;
        }

        @Override
        public PeripheralProviderAttr build() {
            return new PeripheralProviderAttr(this);
        }
        
        public Builder proximity_attr(PeripheralProviderProximityAttr proximity_attr) {
            this.proximity_attr = proximity_attr;
            return this;
        }
    }

}
