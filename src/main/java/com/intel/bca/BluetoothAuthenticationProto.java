/*
 * Immutable Wire protobuf envelope with four optional slots, each holding a different nested
 * message type: start, callback, send and remove. Builder's chained setters fill any subset, and
 * build() passes them to the private constructor with no check that exactly one slot, or any slot,
 * is set. equals requires all four slots to match pairwise, and hashCode folds their hashes with a
 * factor of 37 and caches the result in the base class. Readers must test each field for null to
 * find which parts are present.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothAuthenticationProto extends Message {

    /**
     * Tags 1 to 4 identify the slots on the wire, so changing one breaks decoding of data encoded
     * with the old number.
     */
    @ProtoField(tag = 1)
    public final BluetoothAuthenticationStartProto start_message;

    @ProtoField(tag = 2)
    public final BluetoothAuthenticationCallbackProto callback_message;

    @ProtoField(tag = 3)
    public final BluetoothAuthenticationSendProto send_message;

    @ProtoField(tag = 4)
    public final BluetoothAuthenticationRemoveProto remove_message;

    /**
     * Takes each slot as given; pass null for any part that is absent.
     */
    public BluetoothAuthenticationProto(BluetoothAuthenticationStartProto start_message,
                                        BluetoothAuthenticationCallbackProto callback_message,
                                        BluetoothAuthenticationSendProto send_message,
                                        BluetoothAuthenticationRemoveProto remove_message) {
        this.start_message = start_message;
        this.callback_message = callback_message;
        this.send_message = send_message;
        this.remove_message = remove_message;
    }

    private BluetoothAuthenticationProto(Builder builder) {
        this(builder.start_message, builder.callback_message, builder.send_message, builder.remove_message);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BluetoothAuthenticationProto)) return false;
        BluetoothAuthenticationProto other = (BluetoothAuthenticationProto) o;
        return equals(start_message, other.start_message)
                && equals(callback_message, other.callback_message)
                && equals(send_message, other.send_message)
                && equals(remove_message, other.remove_message);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: with only callback_message set, with hash h, the four steps give 0, h, 37h
            // and 1369h, because later null slots still multiply by 37.
            result = start_message != null ? start_message.hashCode() : 0;
            result = result * 37 + (callback_message != null ? callback_message.hashCode() : 0);
            result = result * 37 + (send_message != null ? send_message.hashCode() : 0);
            result = result * 37 + (remove_message != null ? remove_message.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothAuthenticationProto> {

        public BluetoothAuthenticationStartProto start_message;
        public BluetoothAuthenticationCallbackProto callback_message;
        public BluetoothAuthenticationSendProto send_message;
        public BluetoothAuthenticationRemoveProto remove_message;

        public Builder() {
        }

        public Builder(BluetoothAuthenticationProto message) {
            super(message);
            // A null source yields a builder with all four slots empty, and build() still succeeds
            // on it.
            if (message == null) return;
            this.start_message = message.start_message;
            this.callback_message = message.callback_message;
            this.send_message = message.send_message;
            this.remove_message = message.remove_message;
        }

        @Override
        public BluetoothAuthenticationProto build() {
            // No required-field check runs, since none of the four slots is labelled REQUIRED.
            return new BluetoothAuthenticationProto(this);
        }

        public Builder start_message(BluetoothAuthenticationStartProto start_message) {
            this.start_message = start_message;
            return this;
        }

        public Builder callback_message(BluetoothAuthenticationCallbackProto callback_message) {
            this.callback_message = callback_message;
            return this;
        }

        public Builder send_message(BluetoothAuthenticationSendProto send_message) {
            this.send_message = send_message;
            return this;
        }

        public Builder remove_message(BluetoothAuthenticationRemoveProto remove_message) {
            this.remove_message = remove_message;
            return this;
        }
    }
}
