/*
 * A Wire message holding one optional string, `name`, under tag 16. Instances come from the public
 * constructor or from Builder, whose build() feeds the private constructor.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StubProviderAttributesMessage extends Message {

    public static final String DEFAULT_NAME = "";

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String name;

    public StubProviderAttributesMessage(String name) {
        this.name = name;
    }

    private StubProviderAttributesMessage(Builder builder) {
        // The name is taken from the builder unchanged, so a builder whose name was never set
        // yields a message with a null name, not DEFAULT_NAME.
        this(builder.name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StubProviderAttributesMessage)) return false;
        StubProviderAttributesMessage o = (StubProviderAttributesMessage) other;
        return equals(name, o.name);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, where 0 means "not computed". A null or
        // empty name hashes to 0, so it is worked out again on every call.
        int result = hashCode;
        if (result == 0) {
            result = name != null ? name.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<StubProviderAttributesMessage> {

        public String name;

        public Builder() {
        }

        public Builder(StubProviderAttributesMessage message) {
            super(message);
            // new Builder(null) leaves name null and so acts like the no-argument builder.
            if (message == null) return;
            this.name = message.name;
        }

        public StubProviderAttributesMessage.Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public StubProviderAttributesMessage build() {
            return new StubProviderAttributesMessage(this);
        }
    }
}
