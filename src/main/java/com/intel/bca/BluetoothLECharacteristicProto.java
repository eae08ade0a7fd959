/*
 * Holds a nested UUID message and eight boolean flags as an immutable Wire protobuf message, with
 * all nine fields marked REQUIRED. Values enter either through the public constructor, which
 * stores them unchecked, or through the Builder. The Builder's fluent setters fill public fields,
 * and its build() verifies the required ones before passing them to the private constructor.
 * equals compares all nine fields, while hashCode folds them with multiplier 37 and caches the
 * result in the inherited hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothLECharacteristicProto extends Message {

    /**
     * Every flag is REQUIRED, so build() does not fall back to these false values. A flag left
     * unset makes build() fail instead of defaulting.
     */
    public static final Boolean DEFAULT_ISBROADCASTABLE = false;
    public static final Boolean DEFAULT_ISREADABLE = false;
    public static final Boolean DEFAULT_ISWRITABLE = false;
    public static final Boolean DEFAULT_ISWRITABLEWITHOUTRESPONSE = false;
    public static final Boolean DEFAULT_ISSIGNEDWRITABLE = false;
    public static final Boolean DEFAULT_ISNOTIFIABLE = false;
    public static final Boolean DEFAULT_ISINDICATABLE = false;
    public static final Boolean DEFAULT_HASEXTENDEDPROPERTIES = false;

    /**
     * checkRequiredFields in build() looks for the REQUIRED label. Tags 1 to 9 fix how each field
     * is encoded on the wire, so renumbering them breaks compatibility with data that was already
     * encoded.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1)
    public final BluetoothLEUuidProto characteristic_uuid;

    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.BOOL)
    public final Boolean IsBroadcastable;

    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.BOOL)
    public final Boolean IsReadable;

    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.BOOL)
    public final Boolean IsWritable;

    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.BOOL)
    public final Boolean IsWritableWithoutResponse;

    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.BOOL)
    public final Boolean IsSignedWritable;

    @ProtoField(label = Message.Label.REQUIRED, tag = 7, type = Message.Datatype.BOOL)
    public final Boolean IsNotifiable;

    @ProtoField(label = Message.Label.REQUIRED, tag = 8, type = Message.Datatype.BOOL)
    public final Boolean IsIndicatable;

    @ProtoField(label = Message.Label.REQUIRED, tag = 9, type = Message.Datatype.BOOL)
    public final Boolean HasExtendedProperties;

    /**
     * This constructor performs no required-field check, so it can create a message with null
     * fields that build() would have rejected.
     */
    public BluetoothLECharacteristicProto(BluetoothLEUuidProto characteristic_uuid, Boolean IsBroadcastable, Boolean IsReadable, Boolean IsWritable, Boolean IsWritableWithoutResponse, Boolean IsSignedWritable, Boolean IsNotifiable, Boolean IsIndicatable, Boolean HasExtendedProperties) {
        this.characteristic_uuid = characteristic_uuid;
        this.IsBroadcastable = IsBroadcastable;
        this.IsReadable = IsReadable;
        this.IsWritable = IsWritable;
        this.IsWritableWithoutResponse = IsWritableWithoutResponse;
        this.IsSignedWritable = IsSignedWritable;
        this.IsNotifiable = IsNotifiable;
        this.IsIndicatable = IsIndicatable;
        this.HasExtendedProperties = HasExtendedProperties;
    }

    private BluetoothLECharacteristicProto(Builder builder) {
        // The arguments must follow the constructor's parameter order exactly. The eight flags are
        // all Boolean, so swapping two of them still compiles and silently mislabels the values.
        this(builder.characteristic_uuid, builder.IsBroadcastable, builder.IsReadable, builder.IsWritable, builder.IsWritableWithoutResponse, builder.IsSignedWritable, builder.IsNotifiable, builder.IsIndicatable, builder.HasExtendedProperties);
        // Called after the fields are assigned, since the this(...) call has to come first in a
        // constructor.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BluetoothLECharacteristicProto)) return false;
        BluetoothLECharacteristicProto o = (BluetoothLECharacteristicProto) other;
        // The comparison stops at the first field that differs, checking the UUID first and then
        // the flags in tag order.
        return equals(characteristic_uuid, o.characteristic_uuid)
                && equals(IsBroadcastable, o.IsBroadcastable)
                && equals(IsReadable, o.IsReadable)
                && equals(IsWritable, o.IsWritable)
                && equals(IsWritableWithoutResponse, o.IsWritableWithoutResponse)
                && equals(IsSignedWritable, o.IsSignedWritable)
                && equals(IsNotifiable, o.IsNotifiable)
                && equals(IsIndicatable, o.IsIndicatable)
                && equals(HasExtendedProperties, o.HasExtendedProperties);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A result of zero is treated as "not yet computed", so a message that really hashes to 0
        // is recomputed on each call.
        if (result == 0) {
            // The UUID's hash ends up multiplied by 37 eight times in int arithmetic, which wraps
            // silently on overflow. For example, a null UUID followed by IsBroadcastable true
            // gives 0 and then 1231, and IsReadable false then gives 1231*37+1237=46784.
            result = characteristic_uuid != null ? characteristic_uuid.hashCode() : 0;
            result = result * 37 + (IsBroadcastable != null ? IsBroadcastable.hashCode() : 0);
            result = result * 37 + (IsReadable != null ? IsReadable.hashCode() : 0);
            result = result * 37 + (IsWritable != null ? IsWritable.hashCode() : 0);
            result = result * 37 + (IsWritableWithoutResponse != null ? IsWritableWithoutResponse.hashCode() : 0);
            result = result * 37 + (IsSignedWritable != null ? IsSignedWritable.hashCode() : 0);
            result = result * 37 + (IsNotifiable != null ? IsNotifiable.hashCode() : 0);
            result = result * 37 + (IsIndicatable != null ? IsIndicatable.hashCode() : 0);
            result = result * 37 + (HasExtendedProperties != null ? HasExtendedProperties.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each setter stores its argument unchecked, null included, and returns this so calls can
     * chain. Validation happens only in build().
     */
    public static final class Builder extends Message.Builder<BluetoothLECharacteristicProto> {

        public BluetoothLEUuidProto characteristic_uuid;
        public Boolean IsBroadcastable;
        public Boolean IsReadable;
        public Boolean IsWritable;
        public Boolean IsWritableWithoutResponse;
        public Boolean IsSignedWritable;
        public Boolean IsNotifiable;
        public Boolean IsIndicatable;
        public Boolean HasExtendedProperties;

        public Builder() {
        }

        public Builder(BluetoothLECharacteristicProto message) {
            super(message);
            // A null message skips every copy and leaves all nine builder fields null.
            if (message == null) return;
            // The assignment copies the reference, so the builder and the source message share the
            // same nested UUID object.
            this.characteristic_uuid = message.characteristic_uuid;
            this.IsBroadcastable = message.IsBroadcastable;
            this.IsReadable = message.IsReadable;
            this.IsWritable = message.IsWritable;
            this.IsWritableWithoutResponse = message.IsWritableWithoutResponse;
            this.IsSignedWritable = message.IsSignedWritable;
            this.IsNotifiable = message.IsNotifiable;
            this.IsIndicatable = message.IsIndicatable;
            this.HasExtendedProperties = message.HasExtendedProperties;
        }

        public Builder characteristic_uuid(BluetoothLEUuidProto characteristic_uuid) {
            this.characteristic_uuid = characteristic_uuid;
            return this;
        }

        public Builder IsBroadcastable(Boolean IsBroadcastable) {
            this.IsBroadcastable = IsBroadcastable;
            return this;
        }

        public Builder IsReadable(Boolean IsReadable) {
            this.IsReadable = IsReadable;
            return this;
        }

        public Builder IsWritable(Boolean IsWritable) {
            this.IsWritable = IsWritable;
            return this;
        }

        public Builder IsWritableWithoutResponse(Boolean IsWritableWithoutResponse) {
            this.IsWritableWithoutResponse = IsWritableWithoutResponse;
            return this;
        }

        public Builder IsSignedWritable(Boolean IsSignedWritable) {
            this.IsSignedWritable = IsSignedWritable;
            return this;
        }

        public Builder IsNotifiable(Boolean IsNotifiable) {
            this.IsNotifiable = IsNotifiable;
            return this;
        }

        public Builder IsIndicatable(Boolean IsIndicatable) {
            this.IsIndicatable = IsIndicatable;
            return this;
        }

        public Builder HasExtendedProperties(Boolean HasExtendedProperties) {
            this.HasExtendedProperties = HasExtendedProperties;
            return this;
        }

        @Override
        public BluetoothLECharacteristicProto build() {
            // Wire's base builder throws here when any of the nine REQUIRED fields is still null.
            // A Builder that sets only characteristic_uuid therefore fails at this point and never
            // reaches the constructor.
            checkRequiredFields();
            return new BluetoothLECharacteristicProto(this);
        }
    }
}
