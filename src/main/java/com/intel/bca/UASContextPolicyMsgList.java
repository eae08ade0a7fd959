/*
 * A Wire message holding a repeated UASContextPolicyMsg field at tag 1. The public constructor
 * stores the list through immutableCopyOf. The Builder gets its list either from its setter or,
 * via copyOf, from an existing message.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UASContextPolicyMsgList extends Message {

    /**
     * A shared empty list from Collections.emptyList, which cannot be modified.
     */
    public static final List<UASContextPolicyMsg> DEFAULT_UAS_CONTEXT_POLICY = Collections.emptyList();

    @ProtoField(label = Message.Label.REPEATED, tag = 1)
    public final List<UASContextPolicyMsg> uas_context_policy;

    public UASContextPolicyMsgList(List<UASContextPolicyMsg> uas_context_policy) {
        this.uas_context_policy = immutableCopyOf(uas_context_policy);
    }

    private UASContextPolicyMsgList(Builder builder) {
        this(builder.uas_context_policy);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UASContextPolicyMsgList)) return false;
        UASContextPolicyMsgList o = (UASContextPolicyMsgList) other;
        return equals(uas_context_policy, o.uas_context_policy);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // 1 is what List.hashCode returns for an empty list, so a null list and an empty list
            // hash alike. Since 1 is non-zero, that value is cached.
            result = uas_context_policy != null ? uas_context_policy.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UASContextPolicyMsgList> {

        public List<UASContextPolicyMsg> uas_context_policy;

        public Builder() {
        }

        public Builder(UASContextPolicyMsgList message) {
            super(message);
            // A null message leaves the list null.
            if (message == null) return;
            this.uas_context_policy = copyOf(message.uas_context_policy);
        }

        public Builder uas_context_policy(List<UASContextPolicyMsg> uas_context_policy) {
            // checkForNulls rejects a list containing a null element here, when the list is set,
            // before build is ever reached.
            this.uas_context_policy = checkForNulls(uas_context_policy);
            return this;
        }

        @Override
        public UASContextPolicyMsgList build() {
            return new UASContextPolicyMsgList(this);
        }
    }
}
