/*
 * Immutable Wire protobuf message with two required booleans. It is built through Builder, whose
 * build() rejects a null field before the private constructor copies both values and attaches the
 * builder to the Wire base class. equals and hashCode compare and combine the two fields, and the
 * hash is cached after first use.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BTLEDescClientCharacteristicConfiguration extends Message {

    /**
     * The constructors never substitute these defaults, so an unset Boolean stays null.
     */
    public static final Boolean DEFAULT_ISSUBSCRIBETONOTIFICATION = false;
    public static final Boolean DEFAULT_ISSUBSCRIBETOINDICATION = false;

    @ProtoField(tag = 1, type = Datatype.BOOL, label = Label.REQUIRED)
    public final Boolean IsSubscribeToNotification;
    @ProtoField(tag = 2, type = Datatype.BOOL, label = Label.REQUIRED)
    public final Boolean IsSubscribeToIndication;

    /**
     * Direct construction skips the required-field check, so either argument may be null here.
     */
    public BTLEDescClientCharacteristicConfiguration(Boolean IsSubscribeToNotification,
                                                     Boolean IsSubscribeToIndication) {
        this.IsSubscribeToNotification = IsSubscribeToNotification;
        this.IsSubscribeToIndication = IsSubscribeToIndication;
    }

    private BTLEDescClientCharacteristicConfiguration(Builder builder) {
        this(builder.IsSubscribeToNotification, builder.IsSubscribeToIndication);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BTLEDescClientCharacteristicConfiguration)) return false;
        BTLEDescClientCharacteristicConfiguration other = (BTLEDescClientCharacteristicConfiguration) o;
        // Uses the base class's null-safe equals, so two null fields compare equal.
        return equals(IsSubscribeToNotification, other.IsSubscribeToNotification)
                && equals(IsSubscribeToIndication, other.IsSubscribeToIndication);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Boolean hashes are 1231 for true and 1237 for false. True then false gives 1231 * 37
            // + 1237 = 46784, which is then cached.
            result = IsSubscribeToNotification != null ? IsSubscribeToNotification.hashCode() : 0;
            result = result * 37 + (IsSubscribeToIndication != null ? IsSubscribeToIndication.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BTLEDescClientCharacteristicConfiguration> {

        public Boolean IsSubscribeToNotification;
        public Boolean IsSubscribeToIndication;

        public Builder() {
        }

        public Builder(BTLEDescClientCharacteristicConfiguration message) {
            super(message);
            // A null source returns early and leaves both fields null, so build() would then fail
            // the required check.
            if (message == null) return;
            this.IsSubscribeToNotification = message.IsSubscribeToNotification;
            this.IsSubscribeToIndication = message.IsSubscribeToIndication;
        }

        @Override
        public BTLEDescClientCharacteristicConfiguration build() {
            // Throws unless both fields were set, for example through the two chained setters.
            checkRequiredFields();
            return new BTLEDescClientCharacteristicConfiguration(this);
        }

        public Builder IsSubscribeToNotification(Boolean IsSubscribeToNotification) {
            this.IsSubscribeToNotification = IsSubscribeToNotification;
            return this;
        }

        public Builder IsSubscribeToIndication(Boolean IsSubscribeToIndication) {
            this.IsSubscribeToIndication = IsSubscribeToIndication;
            return this;
        }
    }
}
