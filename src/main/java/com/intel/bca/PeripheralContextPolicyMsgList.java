/*
 * Wraps a repeated list of peripheral context policy messages in one immutable Wire message. The
 * constructor stores the list through immutableCopyOf. Equality and the cached hash rest on the
 * list's own equals and hashCode, which compare the element messages in order.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PeripheralContextPolicyMsgList extends Message {

  public static final List<PeripheralContextPolicyMsg> DEFAULT_PERIPHERAL_CONTEXT_POLICY = Collections.emptyList();

  /** List of Peripheral context policies */
  @ProtoField(tag = 1, label = Message.Label.REPEATED)
  public final List<PeripheralContextPolicyMsg> peripheral_context_policy;

  public PeripheralContextPolicyMsgList(List<PeripheralContextPolicyMsg> peripheral_context_policy) {
    this.peripheral_context_policy = immutableCopyOf(peripheral_context_policy);
  }

  private PeripheralContextPolicyMsgList(Builder builder) {
    this(builder.peripheral_context_policy);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PeripheralContextPolicyMsgList)) return false;
    PeripheralContextPolicyMsgList o = (PeripheralContextPolicyMsgList) other;
    return equals(peripheral_context_policy, o.peripheral_context_policy);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list hashes to 1, the value List.hashCode gives for an empty list; if the list's
      // own hash is 0, the cache stays empty and this branch runs again on the next call.
      result = peripheral_context_policy != null ? peripheral_context_policy.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PeripheralContextPolicyMsgList> {

    public List<PeripheralContextPolicyMsg> peripheral_context_policy;

    public Builder() {
    }

    public Builder(PeripheralContextPolicyMsgList message) {
      super(message);
      if (message == null) return;
      // The list goes through copyOf rather than being assigned directly.
      this.peripheral_context_policy = copyOf(message.peripheral_context_policy);
    }

    public Builder peripheral_context_policy(
        List<PeripheralContextPolicyMsg> peripheral_context_policy) {
      // The argument passes through checkForNulls before the builder keeps it.
      this.peripheral_context_policy = checkForNulls(peripheral_context_policy);
      return this;
    }

    @Override public PeripheralContextPolicyMsgList build() {
      return new PeripheralContextPolicyMsgList(this);
    }
  }
}
