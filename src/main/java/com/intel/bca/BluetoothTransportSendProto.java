/*
 * Carries a send request for one Bluetooth connection: the connection handle on field 1 and the
 * bytes to send on field 2. Builder collects the two values, and build() passes them through the
 * public constructor and then hands the builder to setBuilder. equals and hashCode compare the
 * same two fields in that order.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BluetoothTransportSendProto extends Message {

    public static final Integer DEFAULT_CONNECTION_HANDLER = 0;
    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

    /**
     * uint32 on the wire held in a signed Integer, so values past 2147483647 show up negative in
     * Java.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer connection_handler;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString data;

    public BluetoothTransportSendProto(Integer connection_handler, ByteString data) {
        this.connection_handler = connection_handler;
        this.data = data;
    }

    private BluetoothTransportSendProto(Builder builder) {
        this(builder.connection_handler, builder.data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BluetoothTransportSendProto)) return false;
        BluetoothTransportSendProto o = (BluetoothTransportSendProto) other;
        return equals(this.connection_handler, o.connection_handler)
                && equals(this.data, o.data);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // Zero doubles as the not-yet-computed marker, so an all-null message is rehashed on each
        // call; handle 3 with null data hashes to 3*37+0 = 111.
        if (hashCode == 0) {
            int result = connection_handler != null ? connection_handler.hashCode() : 0;
            result = result * 37 + (data != null ? data.hashCode() : 0);
            this.hashCode = result;
            return result;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<BluetoothTransportSendProto> {

        public Integer connection_handler;
        public ByteString data;

        public Builder() {
        }

        /**
         * Copies both field references from the given message; a null message yields a builder
         * with both fields null.
         */
        public Builder(BluetoothTransportSendProto message) {
            super(message);
            if (message == null) return;
            this.connection_handler = message.connection_handler;
            this.data = message.data;
        }

        public Builder connection_handler(Integer value) {
            this.connection_handler = value;
            return this;
        }

        public Builder data(ByteString value) {
            this.data = value;
            return this;
        }

        @Override
        public BluetoothTransportSendProto build() {
            return new BluetoothTransportSendProto(this);
        }
    }
}
