/*
 * Describes a Bluetooth transport connect request as an immutable Wire protobuf message: the
 * remote device (tag 1), the remote service UUID as a BluetoothServiceUuidProto (tag 2) and a
 * UINT32 connection handler (tag 3). Instances come from the three-argument constructor or from a
 * Builder whose setters store one field each and return the builder for chaining. equals and
 * hashCode cover the three fields in declaration order, and nested messages are compared through
 * their own equals.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothTransportConnectProto extends Message {

    /**
     * Zero constant paired with connection_handler. The class does not apply it, so an unset
     * handler stays null.
     */
    public static final Integer DEFAULT_CONNECTION_HANDLER = 0;

    /**
     * The device which the client wants to connect.
     */
    @ProtoField(tag = 1)
    public final BluetoothDeviceProto remote_device;

    /**
     * The remote service UUID to connect to.
     */
    @ProtoField(tag = 2)
    public final BluetoothServiceUuidProto remote_service;

    /**
     * The connection handler for the connection.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer connection_handler;

    /**
     * Stores all three values as given without checks, so a null argument leaves that field unset.
     * Because connection_handler is a UINT32 held in a Java Integer, handler values above
     * 2147483647 read as negative here.
     */
    public BluetoothTransportConnectProto(BluetoothDeviceProto remote_device,
            BluetoothServiceUuidProto remote_service, Integer connection_handler) {
        this.remote_device = remote_device;
        this.remote_service = remote_service;
        this.connection_handler = connection_handler;
    }

    private BluetoothTransportConnectProto(Builder builder) {
        this(builder.remote_device, builder.remote_service, builder.connection_handler);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BluetoothTransportConnectProto))
            return false;
        BluetoothTransportConnectProto o_instance = (BluetoothTransportConnectProto) o;
        return equals(remote_device, o_instance.remote_device)
                && equals(remote_service, o_instance.remote_service)
                && equals(connection_handler, o_instance.connection_handler);
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as (h1*37+h2)*37+h3; for example, a null device, a null
        // service and handler 5 give 5. A total of 0 is never cached and is recomputed on each
        // call.
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (remote_device != null ? remote_device.hashCode() : 0);
            result = result * 37 + (remote_service != null ? remote_service.hashCode() : 0);
            result = result * 37 + (connection_handler != null ? connection_handler.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothTransportConnectProto> {

        public BluetoothDeviceProto remote_device;
        public BluetoothServiceUuidProto remote_service;
        public Integer connection_handler;

        public Builder() {
        }

        public Builder(BluetoothTransportConnectProto message) {
            super(message);
            // A null source returns early with all three fields null.
            if (message == null)
                return;
            this.remote_device = message.remote_device;
            this.remote_service = message.remote_service;
            this.connection_handler = message.connection_handler;
        }

        @Override
        public BluetoothTransportConnectProto build() {
            return new BluetoothTransportConnectProto(this);
        }

        /**
         * The connection handler for the connection.
         */
        public Builder connection_handler(Integer connection_handler) {
            this.connection_handler = connection_handler;
            return this;
        }

        /**
         * The device which the client wants to connect.
         */
        public Builder remote_device(BluetoothDeviceProto remote_device) {
            this.remote_device = remote_device;
            return this;
        }

        /**
         * The remote service UUID to connect to.
         */
        public Builder remote_service(BluetoothServiceUuidProto remote_service) {
            this.remote_service = remote_service;
            return this;
        }
    }
}
