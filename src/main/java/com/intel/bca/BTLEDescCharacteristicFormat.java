/*
 * Immutable Wire protobuf message carrying five required fields: three unsigned 32-bit integers
 * and two nested BluetoothLEUuidProto values. Callers fill a Builder through its chained setters.
 * build() checks that every REQUIRED field is set, then the private constructor copies the
 * builder's values and hands the builder to the Wire base class. equals compares all five fields
 * null-safely, and hashCode folds them with a factor of 37 and caches the result in the base
 * class's hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BTLEDescCharacteristicFormat extends Message {

    /**
     * The constructors never apply these defaults, so a field left null stays null in the message.
     */
    public static final Integer DEFAULT_FORMAT = 0;
    public static final Integer DEFAULT_EXPONENT = 0;
    public static final Integer DEFAULT_NAMESPACE = 0;
    /**
     * Tag numbers fix each field's wire encoding, so renumbering breaks decoding of messages
     * already encoded. A UINT32 value is held in a signed Integer, so values above 2^31 - 1 appear
     * negative in Java.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer Format;
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer Exponent;
    @ProtoField(tag = 3, label = Label.REQUIRED)
    public final BluetoothLEUuidProto Unit;
    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer NameSpace;
    @ProtoField(tag = 5, label = Label.REQUIRED)
    public final BluetoothLEUuidProto Description;

    /**
     * Stores the arguments as given and runs no required-field check, so unlike build() it accepts
     * nulls.
     */
    public BTLEDescCharacteristicFormat(Integer Format, Integer Exponent, BluetoothLEUuidProto Unit,
                                        Integer NameSpace, BluetoothLEUuidProto Description) {
        this.Format = Format;
        this.Exponent = Exponent;
        this.Unit = Unit;
        this.NameSpace = NameSpace;
        this.Description = Description;
    }

    private BTLEDescCharacteristicFormat(Builder builder) {
        this(builder.Format, builder.Exponent, builder.Unit, builder.NameSpace, builder.Description);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BTLEDescCharacteristicFormat)) return false;
        BTLEDescCharacteristicFormat other = (BTLEDescCharacteristicFormat) o;
        return equals(Format, other.Format)
                && equals(Exponent, other.Exponent)
                && equals(Unit, other.Unit)
                && equals(NameSpace, other.NameSpace)
                && equals(Description, other.Description);
    }

    @Override
    public int hashCode() {
        // Zero means "not yet computed", so a message whose fields hash to 0 (for example one with
        // every field null) is recomputed on each call. Example: Format 1, Exponent 0 and the rest
        // null give 1, 37, 1369, 50653 and then 1874161.
        int result = hashCode;
        if (result == 0) {
            result = Format != null ? Format.hashCode() : 0;
            result = result * 37 + (Exponent != null ? Exponent.hashCode() : 0);
            result = result * 37 + (Unit != null ? Unit.hashCode() : 0);
            result = result * 37 + (NameSpace != null ? NameSpace.hashCode() : 0);
            result = result * 37 + (Description != null ? Description.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BTLEDescCharacteristicFormat> {

        public Integer Format;
        public Integer Exponent;
        public BluetoothLEUuidProto Unit;
        public Integer NameSpace;
        public BluetoothLEUuidProto Description;

        public Builder() {
        }

        public Builder(BTLEDescCharacteristicFormat message) {
            super(message);
            // A null source leaves every field null, which is the same state the no-argument
            // constructor gives.
            if (message == null) return;
            // Copies references, so the nested UUID messages are shared with the source message
            // rather than cloned.
            this.Format = message.Format;
            this.Exponent = message.Exponent;
            this.Unit = message.Unit;
            this.NameSpace = message.NameSpace;
            this.Description = message.Description;
        }

        @Override
        public BTLEDescCharacteristicFormat build() {
            // Fails the build when any REQUIRED-labelled field is still null, so all five fields
            // must be set by setters or copied from a message first.
            checkRequiredFields();
            return new BTLEDescCharacteristicFormat(this);
        }

        public Builder Format(Integer Format) {
            this.Format = Format;
            return this;
        }

        public Builder Exponent(Integer Exponent) {
            this.Exponent = Exponent;
            return this;
        }

        public Builder Unit(BluetoothLEUuidProto Unit) {
            this.Unit = Unit;
            return this;
        }

        public Builder NameSpace(Integer NameSpace) {
            this.NameSpace = NameSpace;
            return this;
        }

        public Builder Description(BluetoothLEUuidProto Description) {
            this.Description = Description;
            return this;
        }
    }
}
