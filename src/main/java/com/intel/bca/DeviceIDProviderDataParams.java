/*
 * Bundles the parameters exchanged with a device ID provider on protobuf tags 16 to 25: a
 * challenge, the four repeated string lists M1Params, M3Params, SWParams and ResponseParams, and
 * the single-value fields ProvData, Session, TokenData, ResyncMessage and deviceIdType. Builder
 * gathers the values through chained setters, and build() routes them through the public
 * constructor, which passes each list through immutableCopyOf before storing it. equals and
 * hashCode visit all ten fields in tag order. Lists get their own handling at each stage: in the
 * setters, in the builder's copy constructor and in the hash.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class DeviceIDProviderDataParams extends Message {

    public static final ByteString DEFAULT_CHALLENGE = ByteString.EMPTY;
    /**
     * The list defaults are shared empty lists from Collections.emptyList(), which reject
     * modification; like every default here, the constructors never apply them.
     */
    public static final List<String> DEFAULT_M1PARAMS = Collections.emptyList();
    public static final List<String> DEFAULT_M3PARAMS = Collections.emptyList();
    public static final List<String> DEFAULT_SWPARAMS = Collections.emptyList();
    public static final List<String> DEFAULT_RESPONSEPARAMS = Collections.emptyList();
    public static final String DEFAULT_PROVDATA = "";
    public static final Integer DEFAULT_SESSION = 0;
    public static final String DEFAULT_TOKENDATA = "";
    public static final String DEFAULT_RESYNCMESSAGE = "";
    /**
     * Reuses the DEFAULT_SESSION object itself, so both defaults are the same boxed zero, and
     * changing DEFAULT_SESSION's initializer changes this one too.
     */
    public static final Integer DEFAULT_DEVICEIDTYPE = DEFAULT_SESSION;

    @ProtoField(tag = 16, type = Message.Datatype.BYTES)
    public final ByteString challenge;

    /**
     * REPEATED string field: each list element becomes its own entry under tag 17 on the wire.
     */
    @ProtoField(tag = 17, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> M1Params;

    @ProtoField(tag = 18, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> M3Params;

    @ProtoField(tag = 19, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> SWParams;

    @ProtoField(tag = 20, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> ResponseParams;

    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public final String ProvData;

    /**
     * INT32, so a negative Session value is encoded on the wire as a full ten-byte varint.
     */
    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final Integer Session;

    @ProtoField(tag = 23, type = Message.Datatype.STRING)
    public final String TokenData;

    @ProtoField(tag = 24, type = Message.Datatype.STRING)
    public final String ResyncMessage;

    /**
     * uint32 in a signed Integer: device ID types above 2147483647 appear negative in Java.
     */
    @ProtoField(tag = 25, type = Message.Datatype.UINT32)
    public final Integer deviceIdType;

    public DeviceIDProviderDataParams(ByteString challenge, List<String> M1Params, List<String> M3Params, List<String> SWParams, List<String> ResponseParams, String ProvData, Integer Session, String TokenData, String ResyncMessage, Integer deviceIdType) {
        this.challenge = challenge;
        // The four list arguments go through immutableCopyOf, while the other six values are
        // stored as given.
        this.M1Params = immutableCopyOf(M1Params);
        this.M3Params = immutableCopyOf(M3Params);
        this.SWParams = immutableCopyOf(SWParams);
        this.ResponseParams = immutableCopyOf(ResponseParams);
        this.ProvData = ProvData;
        this.Session = Session;
        this.TokenData = TokenData;
        this.ResyncMessage = ResyncMessage;
        this.deviceIdType = deviceIdType;
    }

    private DeviceIDProviderDataParams(Builder builder) {
        this(builder.challenge, builder.M1Params, builder.M3Params, builder.SWParams, builder.ResponseParams, builder.ProvData, builder.Session, builder.TokenData, builder.ResyncMessage, builder.deviceIdType);
        // setBuilder is called only after the delegated constructor has filled all ten fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DeviceIDProviderDataParams)) return false;
        DeviceIDProviderDataParams o = (DeviceIDProviderDataParams) other;
        // Fields are compared pairwise in tag order, and the chain stops at the first mismatch.
        return equals(this.challenge, o.challenge)
                && equals(this.M1Params, o.M1Params)
                && equals(this.M3Params, o.M3Params)
                && equals(this.SWParams, o.SWParams)
                && equals(this.ResponseParams, o.ResponseParams)
                && equals(this.ProvData, o.ProvData)
                && equals(this.Session, o.Session)
                && equals(this.TokenData, o.TokenData)
                && equals(this.ResyncMessage, o.ResyncMessage)
                && equals(this.deviceIdType, o.deviceIdType);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // Zero marks an uncomputed hash, so a message that really hashes to 0 is rehashed on each
        // call.
        if (hashCode == 0) {
            int result = challenge != null ? challenge.hashCode() : 0;
            // Null list fields add 1 where null scalars add 0; with every field null the running
            // result goes 0, 1, 38, 1407, 52060, and the five scalar steps then only multiply by
            // 37, wrapping past the int range.
            result = result * 37 + (M1Params != null ? M1Params.hashCode() : 1);
            result = result * 37 + (M3Params != null ? M3Params.hashCode() : 1);
            result = result * 37 + (SWParams != null ? SWParams.hashCode() : 1);
            result = result * 37 + (ResponseParams != null ? ResponseParams.hashCode() : 1);
            result = result * 37 + (ProvData != null ? ProvData.hashCode() : 0);
            result = result * 37 + (Session != null ? Session.hashCode() : 0);
            result = result * 37 + (TokenData != null ? TokenData.hashCode() : 0);
            result = result * 37 + (ResyncMessage != null ? ResyncMessage.hashCode() : 0);
            result = result * 37 + (deviceIdType != null ? deviceIdType.hashCode() : 0);
            this.hashCode = result;
            return result;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<DeviceIDProviderDataParams> {

        public ByteString challenge;
        public List<String> M1Params;
        public List<String> M3Params;
        public List<String> SWParams;
        public List<String> ResponseParams;
        public String ProvData;
        public Integer Session;
        public String TokenData;
        public String ResyncMessage;
        public Integer deviceIdType;

        public Builder() {
        }

        /**
         * A null message leaves everything null; otherwise the four lists go through copyOf and
         * the six scalars are taken by reference.
         */
        public Builder(DeviceIDProviderDataParams message) {
            super(message);
            if (message == null) return;
            this.challenge = message.challenge;
            this.M1Params = copyOf(message.M1Params);
            this.M3Params = copyOf(message.M3Params);
            this.SWParams = copyOf(message.SWParams);
            this.ResponseParams = copyOf(message.ResponseParams);
            this.ProvData = message.ProvData;
            this.Session = message.Session;
            this.TokenData = message.TokenData;
            this.ResyncMessage = message.ResyncMessage;
            this.deviceIdType = message.deviceIdType;
        }

        public Builder challenge(ByteString value) {
            this.challenge = value;
            return this;
        }

        public Builder M1Params(List<String> value) {
            // Unlike the scalar setters, each list setter passes its argument through
            // checkForNulls before storing it.
            this.M1Params = checkForNulls(value);
            return this;
        }

        public Builder M3Params(List<String> value) {
            this.M3Params = checkForNulls(value);
            return this;
        }

        public Builder SWParams(List<String> value) {
            this.SWParams = checkForNulls(value);
            return this;
        }

        public Builder ResponseParams(List<String> value) {
            this.ResponseParams = checkForNulls(value);
            return this;
        }

        public Builder ProvData(String value) {
            this.ProvData = value;
            return this;
        }

        public Builder Session(Integer value) {
            this.Session = value;
            return this;
        }

        public Builder TokenData(String value) {
            this.TokenData = value;
            return this;
        }

        public Builder ResyncMessage(String value) {
            this.ResyncMessage = value;
            return this;
        }

        public Builder deviceIdType(Integer value) {
            this.deviceIdType = value;
            return this;
        }

        @Override
        public DeviceIDProviderDataParams build() {
            // Each call creates a new message from the builder's field values at that moment.
            return new DeviceIDProviderDataParams(this);
        }
    }
}
