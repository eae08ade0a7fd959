/*
 * Describes a remote device as an immutable Wire protobuf message with a name, a uint64 address
 * and two boolean flags, each optional and possibly null. Instances come from the public
 * constructor or from the Builder, whose setters fill public fields that build() hands to the
 * private constructor. equals and hashCode cover all four fields, and the hash is cached in the
 * inherited hashCode field after first use.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothDeviceProto extends Message {

    /**
     * Neither the constructor nor the Builder applies these values. A field that was never set
     * stays null, so any reader that wants the default must substitute it.
     */
    public static final String DEFAULT_NAME = "";
    public static final Long DEFAULT_ADDRESS = 0L;
    public static final Boolean DEFAULT_IS_CONNECTED = false;
    public static final Boolean DEFAULT_IS_PAIRED = false;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String name;

    /**
     * A uint64 is stored in a signed Long, so addresses above Long.MAX_VALUE appear negative in
     * Java.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long address;

    @ProtoField(tag = 3, type = Message.Datatype.BOOL)
    public final Boolean is_connected;

    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public final Boolean is_paired;

    public BluetoothDeviceProto(String name, Long address, Boolean is_connected, Boolean is_paired) {
        this.name = name;
        this.address = address;
        this.is_connected = is_connected;
        this.is_paired = is_paired;
    }

    private BluetoothDeviceProto(Builder builder) {
        this(builder.name, builder.address, builder.is_connected, builder.is_paired);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BluetoothDeviceProto)) return false;
        BluetoothDeviceProto o = (BluetoothDeviceProto) other;
        return equals(name, o.name)
                && equals(address, o.address)
                && equals(is_connected, o.is_connected)
                && equals(is_paired, o.is_paired);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = name != null ? name.hashCode() : 0;
            // Example: name null, address 5L, is_connected true and is_paired false give 0, then
            // 5, then 5*37+1231=1416, then 1416*37+1237=53629. This uses Long.hashCode(5)=5 and
            // the Boolean hashes 1231 and 1237.
            result = result * 37 + (address != null ? address.hashCode() : 0);
            result = result * 37 + (is_connected != null ? is_connected.hashCode() : 0);
            result = result * 37 + (is_paired != null ? is_paired.hashCode() : 0);
            // Zero acts as "not computed", so a message whose fields fold to 0 is rehashed on
            // every call.
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothDeviceProto> {

        public String name;
        public Long address;
        public Boolean is_connected;
        public Boolean is_paired;

        public Builder() {
        }

        public Builder(BluetoothDeviceProto message) {
            super(message);
            // A null message skips the copies, leaving every builder field null.
            if (message == null) return;
            this.name = message.name;
            this.address = message.address;
            this.is_connected = message.is_connected;
            this.is_paired = message.is_paired;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder address(Long address) {
            this.address = address;
            return this;
        }

        public Builder is_connected(Boolean is_connected) {
            this.is_connected = is_connected;
            return this;
        }

        public Builder is_paired(Boolean is_paired) {
            this.is_paired = is_paired;
            return this;
        }

        @Override
        public BluetoothDeviceProto build() {
            return new BluetoothDeviceProto(this);
        }
    }
}
