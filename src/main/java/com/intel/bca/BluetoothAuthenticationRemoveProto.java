/*
 * Immutable Wire protobuf message carrying one optional BluetoothDeviceProto. Builder sets it and
 * build() creates the message without validation, while equals and the cached hashCode depend only
 * on that device.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothAuthenticationRemoveProto extends Message {

    @ProtoField(tag = 1)
    public final BluetoothDeviceProto remote_device;

    /**
     * Null is accepted and means no device was given.
     */
    public BluetoothAuthenticationRemoveProto(BluetoothDeviceProto remote_device) {
        this.remote_device = remote_device;
    }

    private BluetoothAuthenticationRemoveProto(Builder builder) {
        this(builder.remote_device);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BluetoothAuthenticationRemoveProto)) return false;
        BluetoothAuthenticationRemoveProto other = (BluetoothAuthenticationRemoveProto) o;
        return equals(remote_device, other.remote_device);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash equals the device's own hash. A null device yields 0, which is never
            // treated as cached, so it is recomputed on each call.
            result = remote_device != null ? remote_device.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothAuthenticationRemoveProto> {

        public BluetoothDeviceProto remote_device;

        public Builder() {
        }

        public Builder(BluetoothAuthenticationRemoveProto message) {
            super(message);
            if (message == null) return;
            // Shares the device reference with the source message rather than copying it.
            this.remote_device = message.remote_device;
        }

        @Override
        public BluetoothAuthenticationRemoveProto build() {
            return new BluetoothAuthenticationRemoveProto(this);
        }

        public Builder remote_device(BluetoothDeviceProto remote_device) {
            this.remote_device = remote_device;
            return this;
        }
    }
}
