/*
 * A Wire message carrying three optional strings, each paired with a bytes field: hello with
 * hello_attest, hello_param with hello_param_attest, and hello_async with hello_async_attest. They
 * sit at tags 16 to 21, with each string directly before its bytes. Builder setters each return
 * the builder so calls can be chained, and build() passes all six fields to the private
 * constructor. equals and hashCode cover all six fields, so two messages that differ only in one
 * attest byte string are unequal.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class StubProviderDataMessage extends Message {

    public static final String DEFAULT_HELLO = "";
    public static final String DEFAULT_HELLO_PARAM = "";
    public static final String DEFAULT_HELLO_ASYNC = "";
    /**
     * All three attest defaults are the same ByteString.EMPTY reference, chained through one another, so
     * changing this one changes all three.
     */
    public static final ByteString DEFAULT_HELLO_ATTEST = ByteString.EMPTY;
    public static final ByteString DEFAULT_HELLO_PARAM_ATTEST = DEFAULT_HELLO_ATTEST;
    public static final ByteString DEFAULT_HELLO_ASYNC_ATTEST = DEFAULT_HELLO_PARAM_ATTEST;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String hello;

    @ProtoField(tag = 17, type = Message.Datatype.BYTES)
    public final ByteString hello_attest;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String hello_param;

    @ProtoField(tag = 19, type = Message.Datatype.BYTES)
    public final ByteString hello_param_attest;

    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public final String hello_async;

    @ProtoField(tag = 21, type = Message.Datatype.BYTES)
    public final ByteString hello_async_attest;

    /**
     * Arguments are stored as given and in this order. Swapping two of the same type, such as
     * hello and hello_param, still compiles but puts the values under the wrong tags.
     */
    public StubProviderDataMessage(String hello, ByteString hello_attest, String hello_param, ByteString hello_param_attest, String hello_async, ByteString hello_async_attest) {
        this.hello = hello;
        this.hello_attest = hello_attest;
        this.hello_param = hello_param;
        this.hello_param_attest = hello_param_attest;
        this.hello_async = hello_async;
        this.hello_async_attest = hello_async_attest;
    }

    private StubProviderDataMessage(Builder builder) {
        // The argument order here must match the public constructor's parameter order. Fields left
        // unset in the builder stay null rather than taking the DEFAULT_ values.
        this(builder.hello, builder.hello_attest, builder.hello_param, builder.hello_param_attest, builder.hello_async, builder.hello_async_attest);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StubProviderDataMessage)) return false;
        StubProviderDataMessage o = (StubProviderDataMessage) other;
        // Fields are compared in declaration order, and the first mismatch ends the check. The
        // ByteString fields compare by their byte content through ByteString's own equals.
        return equals(hello, o.hello)
                && equals(hello_attest, o.hello_attest)
                && equals(hello_param, o.hello_param)
                && equals(hello_param_attest, o.hello_param_attest)
                && equals(hello_async, o.hello_async)
                && equals(hello_async_attest, o.hello_async_attest);
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in as result*37 + fieldHash, so hello ends up weighted by
        // 37^5 and hello_async_attest by 1. Example: with only hello_async_attest set, with hash
        // h, the result is h. With every field null the result is 0, which is not cached and is
        // worked out again on every call. ByteString.EMPTY hashes to 1, not 0.
        int result = hashCode;
        if (result == 0) {
            result = hello != null ? hello.hashCode() : 0;
            result = result * 37 + (hello_attest != null ? hello_attest.hashCode() : 0);
            result = result * 37 + (hello_param != null ? hello_param.hashCode() : 0);
            result = result * 37 + (hello_param_attest != null ? hello_param_attest.hashCode() : 0);
            result = result * 37 + (hello_async != null ? hello_async.hashCode() : 0);
            result = result * 37 + (hello_async_attest != null ? hello_async_attest.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<StubProviderDataMessage> {

        /**
         * These public fields can be set directly or through the chaining setters; build() reads
         * them as they stand at that moment.
         */
        public String hello;
        public ByteString hello_attest;
        public String hello_param;
        public ByteString hello_param_attest;
        public String hello_async;
        public ByteString hello_async_attest;

        public Builder() {
        }

        public Builder(StubProviderDataMessage message) {
            super(message);
            // A null message leaves every field null, so this copy builder then behaves like new
            // Builder().
            if (message == null) return;
            this.hello = message.hello;
            this.hello_attest = message.hello_attest;
            this.hello_param = message.hello_param;
            this.hello_param_attest = message.hello_param_attest;
            this.hello_async = message.hello_async;
            this.hello_async_attest = message.hello_async_attest;
        }

        public Builder hello(String hello) {
            this.hello = hello;
            return this;
        }

        public Builder hello_attest(ByteString hello_attest) {
            this.hello_attest = hello_attest;
            return this;
        }

        public Builder hello_param(String hello_param) {
            this.hello_param = hello_param;
            return this;
        }

        public Builder hello_param_attest(ByteString hello_param_attest) {
            this.hello_param_attest = hello_param_attest;
            return this;
        }

        public Builder hello_async(String hello_async) {
            this.hello_async = hello_async;
            return this;
        }

        public Builder hello_async_attest(ByteString hello_async_attest) {
            this.hello_async_attest = hello_async_attest;
            return this;
        }

        @Override
        public StubProviderDataMessage build() {
            return new StubProviderDataMessage(this);
        }
    }
}
