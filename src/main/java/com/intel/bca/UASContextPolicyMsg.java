/*
 * A Wire message that nests two optional messages: a BCAPolicyCoreMsg at tag 1 and a
 * UASFactorPolicyMsg at tag 2. The Builder collects them, and build() hands them to the private
 * constructor. equals and hashCode defer to each nested message's own equals and hashCode.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UASContextPolicyMsg extends Message {

    @ProtoField(tag = 1)
    public final BCAPolicyCoreMsg policy_core;

    @ProtoField(tag = 2)
    public final UASFactorPolicyMsg uas_factor_policy;

    public UASContextPolicyMsg(BCAPolicyCoreMsg policy_core, UASFactorPolicyMsg uas_factor_policy) {
        this.policy_core = policy_core;
        this.uas_factor_policy = uas_factor_policy;
    }

    private UASContextPolicyMsg(Builder builder) {
        this(builder.policy_core, builder.uas_factor_policy);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UASContextPolicyMsg)) return false;
        UASContextPolicyMsg o = (UASContextPolicyMsg) other;
        return equals(policy_core, o.policy_core)
                && equals(uas_factor_policy, o.uas_factor_policy);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: a null policy_core with a UASFactorPolicyMsg hashing to 77 gives 0*37+77 =
            // 77. Two null parts give 0, which is worked out again on every call.
            result = policy_core != null ? policy_core.hashCode() : 0;
            result = result * 37 + (uas_factor_policy != null ? uas_factor_policy.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UASContextPolicyMsg> {

        public BCAPolicyCoreMsg policy_core;
        public UASFactorPolicyMsg uas_factor_policy;

        public Builder() {
        }

        public Builder(UASContextPolicyMsg message) {
            super(message);
            if (message == null) return;
            // The copy builder shares the nested message objects with the source and does not
            // rebuild them. UASFactorPolicyMsg has only final fields, so sharing it cannot carry
            // changes between messages.
            this.policy_core = message.policy_core;
            this.uas_factor_policy = message.uas_factor_policy;
        }

        public Builder policy_core(BCAPolicyCoreMsg policy_core) {
            this.policy_core = policy_core;
            return this;
        }

        public Builder uas_factor_policy(UASFactorPolicyMsg uas_factor_policy) {
            this.uas_factor_policy = uas_factor_policy;
            return this;
        }

        @Override
        public UASContextPolicyMsg build() {
            return new UASContextPolicyMsg(this);
        }
    }
}
