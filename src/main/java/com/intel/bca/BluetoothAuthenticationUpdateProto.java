/*
 * Reports an authentication step as an immutable Wire protobuf message with two int32 codes, a
 * nested device record and a uint64 number. All four fields are optional and may be null. A
 * message is made through the public constructor or through the Builder, whose fluent setters fill
 * public fields that build() passes to the private constructor. equals compares the four fields,
 * and hashCode folds them with multiplier 37 and caches the result in the inherited hashCode
 * field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothAuthenticationUpdateProto extends Message {

    /**
     * The constructor stores each field exactly as given, so a field that was never set stays null
     * rather than taking one of these values.
     */
    public static final Integer DEFAULT_ERROR_CODE = 0;
    public static final Integer DEFAULT_METHOD_TYPE = 0;
    public static final Long DEFAULT_NUMERIC_VALUE = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer error_code;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer method_type;

    @ProtoField(tag = 3)
    public final BluetoothDeviceProto remote_device;

    /**
     * A uint64 is held in a signed Long, so wire values above Long.MAX_VALUE read back as negative
     * numbers.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long numeric_value;

    public BluetoothAuthenticationUpdateProto(Integer error_code, Integer method_type, BluetoothDeviceProto remote_device, Long numeric_value) {
        this.error_code = error_code;
        this.method_type = method_type;
        this.remote_device = remote_device;
        this.numeric_value = numeric_value;
    }

    private BluetoothAuthenticationUpdateProto(Builder builder) {
        // The builder's fields are read once, here. Later setter calls on the same builder do not
        // change this message, because its fields are final.
        this(builder.error_code, builder.method_type, builder.remote_device, builder.numeric_value);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BluetoothAuthenticationUpdateProto)) return false;
        BluetoothAuthenticationUpdateProto o = (BluetoothAuthenticationUpdateProto) other;
        // Fields are compared in declaration order, and the comparison stops at the first one that
        // differs.
        return equals(error_code, o.error_code)
                && equals(method_type, o.method_type)
                && equals(remote_device, o.remote_device)
                && equals(numeric_value, o.numeric_value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = error_code != null ? error_code.hashCode() : 0;
            // Example: error_code 1, method_type 2 and the rest null give 1, then 1*37+2=39, then
            // 39*37=1443, then 1443*37=53391, and that value is cached.
            result = result * 37 + (method_type != null ? method_type.hashCode() : 0);
            result = result * 37 + (remote_device != null ? remote_device.hashCode() : 0);
            result = result * 37 + (numeric_value != null ? numeric_value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothAuthenticationUpdateProto> {

        public Integer error_code;
        public Integer method_type;
        public BluetoothDeviceProto remote_device;
        public Long numeric_value;

        public Builder() {
        }

        public Builder(BluetoothAuthenticationUpdateProto message) {
            super(message);
            // A null message skips all four copies and leaves an empty builder.
            if (message == null) return;
            this.error_code = message.error_code;
            this.method_type = message.method_type;
            this.remote_device = message.remote_device;
            this.numeric_value = message.numeric_value;
        }

        public Builder error_code(Integer error_code) {
            this.error_code = error_code;
            return this;
        }

        public Builder method_type(Integer method_type) {
            this.method_type = method_type;
            return this;
        }

        public Builder remote_device(BluetoothDeviceProto remote_device) {
            this.remote_device = remote_device;
            return this;
        }

        public Builder numeric_value(Long numeric_value) {
            this.numeric_value = numeric_value;
            return this;
        }

        /**
         * No required-field check is made here, because every field of this message is optional.
         */
        @Override
        public BluetoothAuthenticationUpdateProto build() {
            return new BluetoothAuthenticationUpdateProto(this);
        }
    }
}
