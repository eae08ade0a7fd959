/*
 * A Wire message with a required uint32 `version` (tag 1), an optional int32 `type` (tag 2) and
 * optional bytes `data` (tag 3). The Builder path enforces the required field: build() checks it
 * before calling the private constructor. The public constructor stores whatever it gets,
 * including a null version.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class TokenInfo extends Message {

    public static final Integer DEFAULT_VERSION = 0;
    /**
     * DEFAULT_TYPE is the same boxed zero as DEFAULT_VERSION, so editing that one default edits
     * both.
     */
    public static final Integer DEFAULT_TYPE = DEFAULT_VERSION;
    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

    /**
     * The field is declared uint32 but held in a Java Integer, so values above Integer.MAX_VALUE
     * read back as negative numbers; for example, 4294967295 becomes -1.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer version;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString data;

    public TokenInfo(Integer version, Integer type, ByteString data) {
        this.version = version;
        this.type = type;
        this.data = data;
    }

    private TokenInfo(Builder builder) {
        this(builder.version, builder.type, builder.data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TokenInfo)) return false;
        TokenInfo o = (TokenInfo) other;
        return equals(version, o.version)
                && equals(type, o.type)
                && equals(data, o.data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: version 1, type 2 and data null give (1*37+2)*37+0 = 1443, which is cached.
            // Version 0 with type and data null gives 0, so that hash is worked out again on every
            // call.
            result = version != null ? version.hashCode() : 0;
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TokenInfo> {

        public Integer version;
        public Integer type;
        public ByteString data;

        public Builder() {
        }

        public Builder(TokenInfo message) {
            super(message);
            if (message == null) return;
            this.version = message.version;
            this.type = message.type;
            this.data = message.data;
        }

        public Builder version(Integer version) {
            this.version = version;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder data(ByteString data) {
            this.data = data;
            return this;
        }

        @Override
        public TokenInfo build() {
            // checkRequiredFields fails the build while version is still null, so version(...)
            // must be called before build().
            checkRequiredFields();
            return new TokenInfo(this);
        }
    }
}
