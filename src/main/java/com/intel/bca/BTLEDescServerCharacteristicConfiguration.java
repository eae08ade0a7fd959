/*
 * Immutable Wire protobuf message holding one required boolean, created through Builder so that
 * build() can reject a missing value. equals and the cached hashCode depend on that field alone.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BTLEDescServerCharacteristicConfiguration extends Message {

    public static final Boolean DEFAULT_ISBROADCAST = false;

    @ProtoField(tag = 1, type = Datatype.BOOL, label = Label.REQUIRED)
    public final Boolean IsBroadcast;

    /**
     * Accepts null, since only Builder.build() enforces the REQUIRED label.
     */
    public BTLEDescServerCharacteristicConfiguration(Boolean IsBroadcast) {
        this.IsBroadcast = IsBroadcast;
    }

    private BTLEDescServerCharacteristicConfiguration(Builder builder) {
        this(builder.IsBroadcast);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BTLEDescServerCharacteristicConfiguration)) return false;
        BTLEDescServerCharacteristicConfiguration other = (BTLEDescServerCharacteristicConfiguration) o;
        return equals(IsBroadcast, other.IsBroadcast);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // True hashes to 1231 and false to 1237. A null field gives 0, which counts as
            // uncomputed, so the hash is recomputed on every call.
            result = IsBroadcast != null ? IsBroadcast.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BTLEDescServerCharacteristicConfiguration> {

        public Boolean IsBroadcast;

        public Builder() {
        }

        public Builder(BTLEDescServerCharacteristicConfiguration message) {
            super(message);
            if (message == null) return;
            this.IsBroadcast = message.IsBroadcast;
        }

        @Override
        public BTLEDescServerCharacteristicConfiguration build() {
            // Throws if IsBroadcast was never set, before any message is created.
            checkRequiredFields();
            return new BTLEDescServerCharacteristicConfiguration(this);
        }

        public Builder IsBroadcast(Boolean IsBroadcast) {
            this.IsBroadcast = IsBroadcast;
            return this;
        }
    }
}
