/*
 * A Wire message with two optional uint32 numbers, auth_confidence_level (tag 1) and uas_factor_id
 * (tag 2), set through the chaining Builder or the public constructor. Values left unset stay null
 * rather than taking their DEFAULT_ constants, and equals treats null and 0 as different.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UASFactorPolicyMsg extends Message {

    public static final Integer DEFAULT_AUTH_CONFIDENCE_LEVEL = 0;
    /**
     * Both defaults are the same boxed zero, so changing DEFAULT_AUTH_CONFIDENCE_LEVEL also
     * changes DEFAULT_UAS_FACTOR_ID.
     */
    public static final Integer DEFAULT_UAS_FACTOR_ID = DEFAULT_AUTH_CONFIDENCE_LEVEL;

    /**
     * The value is held in a signed Integer, so a wire value above 2147483647 appears negative
     * here.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer auth_confidence_level;

    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer uas_factor_id;

    public UASFactorPolicyMsg(Integer auth_confidence_level, Integer uas_factor_id) {
        this.auth_confidence_level = auth_confidence_level;
        this.uas_factor_id = uas_factor_id;
    }

    private UASFactorPolicyMsg(Builder builder) {
        this(builder.auth_confidence_level, builder.uas_factor_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UASFactorPolicyMsg)) return false;
        UASFactorPolicyMsg o = (UASFactorPolicyMsg) other;
        return equals(auth_confidence_level, o.auth_confidence_level)
                && equals(uas_factor_id, o.uas_factor_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: level 2 and id 3 give 2*37+3 = 77, which is cached. Level 0 and id 0 give
            // 0, so that hash is worked out again on every call.
            result = auth_confidence_level != null ? auth_confidence_level.hashCode() : 0;
            result = result * 37 + (uas_factor_id != null ? uas_factor_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UASFactorPolicyMsg> {

        public Integer auth_confidence_level;
        public Integer uas_factor_id;

        public Builder() {
        }

        public Builder(UASFactorPolicyMsg message) {
            super(message);
            // A null message leaves both fields null.
            if (message == null) return;
            this.auth_confidence_level = message.auth_confidence_level;
            this.uas_factor_id = message.uas_factor_id;
        }

        public Builder auth_confidence_level(Integer auth_confidence_level) {
            this.auth_confidence_level = auth_confidence_level;
            return this;
        }

        public Builder uas_factor_id(Integer uas_factor_id) {
            this.uas_factor_id = uas_factor_id;
            return this;
        }

        @Override
        public UASFactorPolicyMsg build() {
            return new UASFactorPolicyMsg(this);
        }
    }
}
