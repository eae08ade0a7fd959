/*
 * Holds one optional nested device record as an immutable Wire protobuf message. It is built
 * either through the public constructor or through the Builder, whose build() passes its field to
 * the private constructor. Equality and hashing depend only on remote_device, and the hash is
 * cached in the inherited hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothAuthenticationStartProto extends Message {

    @ProtoField(tag = 1)
    public final BluetoothDeviceProto remote_device;

    public BluetoothAuthenticationStartProto(BluetoothDeviceProto remote_device) {
        this.remote_device = remote_device;
    }

    private BluetoothAuthenticationStartProto(Builder builder) {
        this(builder.remote_device);
        // Hands the builder to the Wire Message base class only after the field is set, because
        // the this(...) call must come first in a constructor.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BluetoothAuthenticationStartProto)) return false;
        return equals(remote_device, ((BluetoothAuthenticationStartProto) other).remote_device);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means the hash has not been computed yet. A message whose remote_device is null
        // really hashes to 0, so its hash is recomputed on every call.
        if (result == 0) {
            result = remote_device != null ? remote_device.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothAuthenticationStartProto> {

        public BluetoothDeviceProto remote_device;

        public Builder() {
        }

        public Builder(BluetoothAuthenticationStartProto message) {
            super(message);
            // On a null message the field copy is skipped, and remote_device stays null.
            if (message == null) return;
            this.remote_device = message.remote_device;
        }

        public Builder remote_device(BluetoothDeviceProto remote_device) {
            this.remote_device = remote_device;
            return this;
        }

        @Override
        public BluetoothAuthenticationStartProto build() {
            return new BluetoothAuthenticationStartProto(this);
        }
    }
}
