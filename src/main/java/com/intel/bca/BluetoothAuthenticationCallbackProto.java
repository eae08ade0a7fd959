/*
 * Immutable Wire protobuf message with two optional nested messages, an update and a completion;
 * either, both or neither may be present. Builder collects them through chained setters, and
 * build() constructs the message without any required-field check. equals and hashCode cover both
 * fields, and the hash is cached after its first computation.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothAuthenticationCallbackProto extends Message {

    @ProtoField(tag = 1)
    public final BluetoothAuthenticationUpdateProto update;

    @ProtoField(tag = 2)
    public final BluetoothAuthenticationCompleteProto complete;

    public BluetoothAuthenticationCallbackProto(BluetoothAuthenticationUpdateProto update,
                                                BluetoothAuthenticationCompleteProto complete) {
        this.update = update;
        this.complete = complete;
    }

    private BluetoothAuthenticationCallbackProto(Builder builder) {
        this(builder.update, builder.complete);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BluetoothAuthenticationCallbackProto)) return false;
        BluetoothAuthenticationCallbackProto other = (BluetoothAuthenticationCallbackProto) o;
        return equals(update, other.update)
                && equals(complete, other.complete);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Combines the nested messages' own hashes: update hash u and complete hash c give u *
            // 37 + c, and a null field adds 0.
            result = (update != null ? update.hashCode() : 0);
            result = result * 37 + (complete != null ? complete.hashCode() : 0);

            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothAuthenticationCallbackProto> {

        public BluetoothAuthenticationUpdateProto update;
        public BluetoothAuthenticationCompleteProto complete;

        public Builder() {
        }

        public Builder(BluetoothAuthenticationCallbackProto message) {
            super(message);
            // Copying from null keeps both fields null, which build() accepts since no field here
            // is REQUIRED.
            if (message == null) return;
            this.update = message.update;
            this.complete = message.complete;
        }

        @Override
        public BluetoothAuthenticationCallbackProto build() {
            // No checkRequiredFields call is made because neither field carries the REQUIRED
            // label.
            return new BluetoothAuthenticationCallbackProto(this);
        }

        public Builder update(BluetoothAuthenticationUpdateProto update) {
            this.update = update;
            return this;
        }

        public Builder complete(BluetoothAuthenticationCompleteProto complete) {
            this.complete = complete;
            return this;
        }
    }
}
