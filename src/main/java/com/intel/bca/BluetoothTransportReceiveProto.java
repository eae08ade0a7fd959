/*
 * Carries a request to receive bytes on one Bluetooth connection: a connection handle, a timeout
 * and a data payload, as protobuf fields 1 to 3. Instances come from the public constructor or
 * from Builder.build(), and equals and hashCode walk the three fields in the same order. The
 * DEFAULT_ constants give each field's zero value, but neither constructor applies them, so unset
 * fields stay null.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BluetoothTransportReceiveProto extends Message {

    public static final Integer DEFAULT_CONNECTION_HANDLER = 0;
    public static final Long DEFAULT_TIMEOUT = 0L;
    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

    /**
     * Declared uint32 on the wire but held in a Java Integer, so handles above 2147483647 read
     * back as negative numbers.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer connection_handler;

    /**
     * sint64 uses ZigZag encoding, which keeps small negative timeouts short on the wire.
     */
    @ProtoField(tag = 2, type = Message.Datatype.SINT64)
    public final Long timeout;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString data;

    public BluetoothTransportReceiveProto(Integer connection_handler, Long timeout, ByteString data) {
        this.connection_handler = connection_handler;
        this.timeout = timeout;
        this.data = data;
    }

    private BluetoothTransportReceiveProto(Builder builder) {
        this(builder.connection_handler, builder.timeout, builder.data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BluetoothTransportReceiveProto)) return false;
        BluetoothTransportReceiveProto o = (BluetoothTransportReceiveProto) other;
        return equals(this.connection_handler, o.connection_handler)
                && equals(this.timeout, o.timeout)
                && equals(this.data, o.data);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // A cached value of 0 means not yet computed; with connection_handler 1 and the other two
        // null the result is (1*37+0)*37+0 = 1369.
        if (hashCode == 0) {
            int result = connection_handler != null ? connection_handler.hashCode() : 0;
            result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            this.hashCode = result;
            return result;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<BluetoothTransportReceiveProto> {

        public Integer connection_handler;
        public Long timeout;
        public ByteString data;

        public Builder() {
        }

        /**
         * A null message returns with all three fields null; otherwise each reference, including
         * the data bytes, is taken over directly.
         */
        public Builder(BluetoothTransportReceiveProto message) {
            super(message);
            if (message == null) return;
            this.connection_handler = message.connection_handler;
            this.timeout = message.timeout;
            this.data = message.data;
        }

        public Builder connection_handler(Integer value) {
            this.connection_handler = value;
            return this;
        }

        public Builder timeout(Long value) {
            this.timeout = value;
            return this;
        }

        public Builder data(ByteString value) {
            this.data = value;
            return this;
        }

        @Override
        public BluetoothTransportReceiveProto build() {
            return new BluetoothTransportReceiveProto(this);
        }
    }
}
