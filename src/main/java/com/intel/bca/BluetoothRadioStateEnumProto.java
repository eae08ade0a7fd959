/*
 * Wraps a Bluetooth adapter radio state as one optional INT32 field under tag 1 in an immutable
 * Wire message. The code holds it as a plain Integer and checks no range of values.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothRadioStateEnumProto extends Message {

    /**
     * Zero constant paired with state. The class never applies it, so an unset state stays null.
     */
    public static final Integer DEFAULT_STATE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer state;

    public BluetoothRadioStateEnumProto(Integer state) {
        this.state = state;
    }

    private BluetoothRadioStateEnumProto(Builder builder) {
        this(builder.state);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BluetoothRadioStateEnumProto))
            return false;
        BluetoothRadioStateEnumProto o_instance = (BluetoothRadioStateEnumProto) o;
        return equals(state, o_instance.state);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is the Integer value itself, so state 2 hashes to 2. Null and 0 both give
            // 0, which skips the cache and is recomputed each time.
            result = state != null ? state.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothRadioStateEnumProto> {

        public Integer state;

        public Builder() {
        }

        public Builder(BluetoothRadioStateEnumProto message) {
            super(message);
            if (message == null)
                return;
            this.state = message.state;
        }

        @Override
        public BluetoothRadioStateEnumProto build() {
            return new BluetoothRadioStateEnumProto(this);
        }

        public Builder state(Integer state) {
            this.state = state;
            return this;
        }
    }
}
