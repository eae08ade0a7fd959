/*
 * A Wire message pairing an optional string `name` (tag 16) with an optional bool
 * `hello_async_state` (tag 17), built through Builder or the public constructor. The flag is a
 * Boolean object, so besides true and false it can be null when never set. build() passes that
 * null through unchanged rather than applying DEFAULT_HELLO_ASYNC_STATE.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StubProviderDataParamsMessage extends Message {

    public static final String DEFAULT_NAME = "";
    /**
     * This is autoboxed from false, so it is Boolean.FALSE.
     */
    public static final Boolean DEFAULT_HELLO_ASYNC_STATE = false;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String name;

    @ProtoField(tag = 17, type = Message.Datatype.BOOL)
    public final Boolean hello_async_state;

    public StubProviderDataParamsMessage(String name, Boolean hello_async_state) {
        this.name = name;
        this.hello_async_state = hello_async_state;
    }

    private StubProviderDataParamsMessage(Builder builder) {
        this(builder.name, builder.hello_async_state);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StubProviderDataParamsMessage)) return false;
        StubProviderDataParamsMessage o = (StubProviderDataParamsMessage) other;
        // A null state and a false state count as unequal here, even though false is the declared
        // default.
        return equals(name, o.name)
                && equals(hello_async_state, o.hello_async_state);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Boolean.hashCode gives 1231 for true and 1237 for false. So with a null name the
            // hash is 1231 or 1237, or 0 for a null state; the 0 case is never cached.
            result = name != null ? name.hashCode() : 0;
            result = result * 37 + (hello_async_state != null ? hello_async_state.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<StubProviderDataParamsMessage> {

        public String name;
        public Boolean hello_async_state;

        public Builder() {
        }

        public Builder(StubProviderDataParamsMessage message) {
            super(message);
            if (message == null) return;
            this.name = message.name;
            this.hello_async_state = message.hello_async_state;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder hello_async_state(Boolean hello_async_state) {
            this.hello_async_state = hello_async_state;
            return this;
        }

        @Override
        public StubProviderDataParamsMessage build() {
            return new StubProviderDataParamsMessage(this);
        }
    }
}
