/*
 * A Wire protobuf message with an optional string `data` (tag 1) and an int32 `session` (tag 2).
 * It is built either with the public constructor or with the nested Builder, whose build() hands
 * its public fields to the private constructor. equals and hashCode then work on the immutable
 * fields.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ProvHWData extends Message {

    public static final String DEFAULT_DATA = "";
    public static final Integer DEFAULT_SESSION = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String data;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer session;

    public ProvHWData(String data, Integer session) {
        this.data = data;
        this.session = session;
    }

    private ProvHWData(Builder builder) {
        // The builder fields are passed on exactly as they are, so a field that was never set
        // stays null; DEFAULT_DATA and DEFAULT_SESSION are never filled in here.
        this(builder.data, builder.session);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ProvHWData)) return false;
        ProvHWData o = (ProvHWData) other;
        return equals(data, o.data)
                && equals(session, o.session);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the hashCode field held by Message, where 0 means "not yet
        // computed". Example: data "" and session 5 give 0*37+5 = 5, which is stored. Data null
        // and session 0 give 0, so that hash is worked out again on every call.
        int result = hashCode;
        if (result == 0) {
            result = data != null ? data.hashCode() : 0;
            result = result * 37 + (session != null ? session.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ProvHWData> {

        public String data;
        public Integer session;

        public Builder() {
        }

        public Builder(ProvHWData message) {
            super(message);
            if (message == null) return;
            this.data = message.data;
            this.session = message.session;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder session(Integer session) {
            this.session = session;
            return this;
        }

        @Override
        public ProvHWData build() {
            return new ProvHWData(this);
        }
    }
}
