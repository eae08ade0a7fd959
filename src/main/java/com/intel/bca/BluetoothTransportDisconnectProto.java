/*
 * Describes a Bluetooth transport disconnect request as an immutable Wire message holding only the
 * UINT32 handler of the connection to close, under tag 1. It is built directly or through its
 * Builder.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothTransportDisconnectProto extends Message {

    /**
     * Zero constant paired with connection_handler. This class never substitutes it, so an unset
     * handler remains null.
     */
    public static final Integer DEFAULT_CONNECTION_HANDLER = 0;

    /**
     * The connection handler for the connection to be disconnected.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer connection_handler;

    /**
     * Stores the handler as given. Since the UINT32 is kept in a Java Integer, unsigned values
     * above 2147483647 appear negative.
     */
    public BluetoothTransportDisconnectProto(Integer connection_handler) {
        this.connection_handler = connection_handler;
    }

    private BluetoothTransportDisconnectProto(Builder builder) {
        this(builder.connection_handler);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BluetoothTransportDisconnectProto))
            return false;
        BluetoothTransportDisconnectProto o_instance = (BluetoothTransportDisconnectProto) o;
        return equals(connection_handler, o_instance.connection_handler);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is the handler's Integer value, so handler 12 hashes to 12. A null or zero
            // handler gives 0 and is recomputed each time.
            result = connection_handler != null ? connection_handler.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothTransportDisconnectProto> {

        public Integer connection_handler;

        public Builder() {
        }

        public Builder(BluetoothTransportDisconnectProto message) {
            super(message);
            // A null source leaves the handler null.
            if (message == null)
                return;
            this.connection_handler = message.connection_handler;
        }

        @Override
        public BluetoothTransportDisconnectProto build() {
            return new BluetoothTransportDisconnectProto(this);
        }

        /**
         * The connection handler for the connection to be disconnected.
         */
        public Builder connection_handler(Integer connection_handler) {
            this.connection_handler = connection_handler;
            return this;
        }
    }
}
