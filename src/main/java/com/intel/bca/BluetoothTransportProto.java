/*
 * Wraps one Bluetooth transport operation as a Wire protobuf message with four optional
 * sub-messages on tags 1 to 4: connect, disconnect, send bytes and receive bytes. Callers fill the
 * public Builder fields through chained setters and call build(), which goes through the private
 * constructor into the public field-by-field constructor and then hands the builder to setBuilder.
 * Equality and the cached hash both walk the same four fields in tag order. Nothing here requires
 * exactly one sub-message to be set, so any combination, including all four null, builds.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothTransportProto extends Message {

    @ProtoField(tag = 1)
    public final BluetoothTransportConnectProto connect_message;

    @ProtoField(tag = 2)
    public final BluetoothTransportDisconnectProto disconnect_message;

    @ProtoField(tag = 3)
    public final BluetoothTransportSendProto send_bytes_message;

    @ProtoField(tag = 4)
    public final BluetoothTransportReceiveProto receive_bytes_message;

    /**
     * Stores each reference as given, so the message shares its sub-message objects with the
     * caller that passed them in.
     */
    public BluetoothTransportProto(BluetoothTransportConnectProto connect_message, BluetoothTransportDisconnectProto disconnect_message, BluetoothTransportSendProto send_bytes_message, BluetoothTransportReceiveProto receive_bytes_message) {
        this.connect_message = connect_message;
        this.disconnect_message = disconnect_message;
        this.send_bytes_message = send_bytes_message;
        this.receive_bytes_message = receive_bytes_message;
    }

    private BluetoothTransportProto(Builder builder) {
        this(builder.connect_message, builder.disconnect_message, builder.send_bytes_message, builder.receive_bytes_message);
        // setBuilder runs only after the delegated constructor has assigned all four fields,
        // handing the builder to the Message base class.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BluetoothTransportProto)) return false;
        BluetoothTransportProto o = (BluetoothTransportProto) other;
        return equals(this.connect_message, o.connect_message)
                && equals(this.disconnect_message, o.disconnect_message)
                && equals(this.send_bytes_message, o.send_bytes_message)
                && equals(this.receive_bytes_message, o.receive_bytes_message);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // Zero marks the hash as not yet computed, so a message whose hash really is 0, such as
        // one with all four fields null, recomputes it on every call.
        if (hashCode == 0) {
            int result = connect_message != null ? connect_message.hashCode() : 0;
            // Each step multiplies by 37 before adding the next field, with null fields adding 0;
            // for example, field hashes 2 and 5 for the first two fields give 2*37+5 = 79.
            result = result * 37 + (disconnect_message != null ? disconnect_message.hashCode() : 0);
            result = result * 37 + (send_bytes_message != null ? send_bytes_message.hashCode() : 0);
            result = result * 37 + (receive_bytes_message != null ? receive_bytes_message.hashCode() : 0);
            this.hashCode = result;
            return result;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<BluetoothTransportProto> {

        public BluetoothTransportConnectProto connect_message;
        public BluetoothTransportDisconnectProto disconnect_message;
        public BluetoothTransportSendProto send_bytes_message;
        public BluetoothTransportReceiveProto receive_bytes_message;

        public Builder() {
        }

        /**
         * A null message leaves every field null, as the no-argument constructor does; otherwise
         * the four references are taken over directly.
         */
        public Builder(BluetoothTransportProto message) {
            super(message);
            if (message == null) return;
            this.connect_message = message.connect_message;
            this.disconnect_message = message.disconnect_message;
            this.send_bytes_message = message.send_bytes_message;
            this.receive_bytes_message = message.receive_bytes_message;
        }

        public Builder connect_message(BluetoothTransportConnectProto value) {
            this.connect_message = value;
            return this;
        }

        public Builder disconnect_message(BluetoothTransportDisconnectProto value) {
            this.disconnect_message = value;
            return this;
        }

        public Builder send_bytes_message(BluetoothTransportSendProto value) {
            this.send_bytes_message = value;
            return this;
        }

        public Builder receive_bytes_message(BluetoothTransportReceiveProto value) {
            this.receive_bytes_message = value;
            return this;
        }

        @Override
        public BluetoothTransportProto build() {
            return new BluetoothTransportProto(this);
        }
    }
}
