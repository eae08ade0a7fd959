/*
 * Immutable Wire protobuf message with three optional fields: an accepted flag, a flag saying
 * whether a numeric value is set, and an unsigned 64-bit numeric value. Builder sets any of them
 * and build() constructs the message without checks, while equals and the cached hashCode cover
 * all three. Nothing in the code ties numeric_value_set to numeric_value, so callers decide how to
 * interpret the pair.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothAuthenticationSendProto extends Message {
    /**
     * The constructors leave unset fields null rather than applying these defaults.
     */
    public static final Boolean DEFAULT_ACCEPTED = false;
    public static final Boolean DEFAULT_NUMERIC_VALUE_SET = false;
    public static final Long DEFAULT_NUMERIC_VALUE = 0L;

    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean accepted;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean numeric_value_set;

    /**
     * A UINT64 value is held in a signed Long, so values of 2^63 or more appear negative in Java.
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long numeric_value;

    public BluetoothAuthenticationSendProto(Boolean accepted, Boolean numeric_value_set, Long numeric_value) {
        this.accepted = accepted;
        this.numeric_value_set = numeric_value_set;
        this.numeric_value = numeric_value;
    }

    private BluetoothAuthenticationSendProto(Builder builder) {
        this(builder.accepted, builder.numeric_value_set, builder.numeric_value);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BluetoothAuthenticationSendProto)) return false;
        BluetoothAuthenticationSendProto other = (BluetoothAuthenticationSendProto) o;
        return equals(accepted, other.accepted)
                && equals(numeric_value_set, other.numeric_value_set)
                && equals(numeric_value, other.numeric_value);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: accepted true, numeric_value_set true and numeric_value 5 give 1231, then
            // 1231 * 37 + 1231 = 46778, then 46778 * 37 + 5 = 1730791. A Long's hash mixes both of
            // its 32-bit halves, which for 5 is simply 5.
            result = (accepted != null ? accepted.hashCode() : 0);
            result = result * 37 + (numeric_value_set != null ? numeric_value_set.hashCode() : 0);
            result = result * 37 + (numeric_value != null ? numeric_value.hashCode() : 0);

            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothAuthenticationSendProto> {

        public Boolean accepted;
        public Boolean numeric_value_set;
        public Long numeric_value;

        public Builder() {
        }

        public Builder(BluetoothAuthenticationSendProto message) {
            super(message);
            if (message == null) return;
            this.accepted = message.accepted;
            this.numeric_value_set = message.numeric_value_set;
            this.numeric_value = message.numeric_value;
        }

        @Override
        public BluetoothAuthenticationSendProto build() {
            // Builds with any subset of fields set, since none is labelled REQUIRED.
            return new BluetoothAuthenticationSendProto(this);
        }

        public Builder accepted(Boolean accepted) {
            this.accepted = accepted;
            return this;
        }

        public Builder numeric_value_set(Boolean numeric_value_set) {
            this.numeric_value_set = numeric_value_set;
            return this;
        }

        public Builder numeric_value(Long numeric_value) {
            this.numeric_value = numeric_value;
            return this;
        }
    }
}
