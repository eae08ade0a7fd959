/*
 * Represents a proximity stop command as a Wire protobuf message with no fields, so its only
 * content is its type.
 */
package com.intel.bca;

import com.squareup.wire.Message;

public final class BluetoothProximityStop extends Message {

    public BluetoothProximityStop() {
    }

    private BluetoothProximityStop(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // Every instance equals every other, which is why hashCode can return the constant 0.
        return o instanceof BluetoothProximityStop;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<BluetoothProximityStop> {

        public Builder() {
        }

        public Builder(BluetoothProximityStop message) {
            super(message);
        }

        @Override
        public BluetoothProximityStop build() {
            return new BluetoothProximityStop(this);
        }
    }
}
