/*
 * Combines a policy core, a peripheral device policy, a repeated list of policy tokens and a
 * boolean status into one immutable Wire message. The constructor stores the token list through
 * immutableCopyOf, while a Builder seeded from a message takes its list through copyOf. Equality
 * compares all four fields, and the hash is computed once and cached in the base class field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PeripheralContextPolicyMsg extends Message {

  /**
   * The constructor does not substitute this empty list for a missing one; it is the value to
   * assume when tokens is absent.
   */
  public static final List<BCAPolicyTokenMsg> DEFAULT_TOKENS = Collections.emptyList();
  public static final Boolean DEFAULT_BARMEDSTATUS = false;

  @ProtoField(tag = 1)
  public final BCAPolicyCoreMsg policy_core;

  @ProtoField(tag = 2)
  public final PeripheralDevicePolicyMsg peripheral_device_policy;

  /**
   * A repeated field is encoded as one tag-3 entry per list element, in list order.
   */
  @ProtoField(tag = 3, label = Message.Label.REPEATED)
  public final List<BCAPolicyTokenMsg> tokens;

  @ProtoField(tag = 4, type = Datatype.BOOL)
  public final Boolean barmedstatus;

  public PeripheralContextPolicyMsg(BCAPolicyCoreMsg policy_core,
                                    PeripheralDevicePolicyMsg peripheral_device_policy,
                                    List<BCAPolicyTokenMsg> tokens,
                                    Boolean barmedstatus) {
    this.policy_core = policy_core;
    this.peripheral_device_policy = peripheral_device_policy;
    // The token list goes through immutableCopyOf, while the other three fields are stored as
    // given.
    this.tokens = immutableCopyOf(tokens);
    this.barmedstatus = barmedstatus;
  }

  private PeripheralContextPolicyMsg(Builder builder) {
    this(builder.policy_core, builder.peripheral_device_policy, builder.tokens, builder.barmedstatus);
    setBuilder(builder);
  }

  @Override public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PeripheralContextPolicyMsg)) return false;
    PeripheralContextPolicyMsg o = (PeripheralContextPolicyMsg) other;
    return equals(policy_core, o.policy_core)
        && equals(peripheral_device_policy, o.peripheral_device_policy)
        && equals(tokens, o.tokens)
        && equals(barmedstatus, o.barmedstatus);
  }

  @Override public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = policy_core != null ? policy_core.hashCode() : 0;
      result = result * 37 + (peripheral_device_policy != null ? peripheral_device_policy.hashCode() : 0);
      // A null list adds 1, the value List.hashCode gives for an empty list, so a missing list and
      // an empty one contribute alike.
      result = result * 37 + (tokens != null ? tokens.hashCode() : 1);
      result = result * 37 + (barmedstatus != null ? barmedstatus.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PeripheralContextPolicyMsg> {

    public BCAPolicyCoreMsg policy_core;
    public PeripheralDevicePolicyMsg peripheral_device_policy;
    public List<BCAPolicyTokenMsg> tokens;
    public Boolean barmedstatus;

    public Builder() {
    }

    public Builder(PeripheralContextPolicyMsg message) {
      super(message);
      if (message == null) return;
      this.policy_core = message.policy_core;
      this.peripheral_device_policy = message.peripheral_device_policy;
      // The token list goes through copyOf, while the other three fields are assigned directly.
      this.tokens = copyOf(message.tokens);
      this.barmedstatus = message.barmedstatus;
    }

    public Builder policy_core(BCAPolicyCoreMsg policy_core) {
      this.policy_core = policy_core;
      return this;
    }

    public Builder peripheral_device_policy(PeripheralDevicePolicyMsg peripheral_device_policy) {
      this.peripheral_device_policy = peripheral_device_policy;
      return this;
    }

    public Builder tokens(List<BCAPolicyTokenMsg> tokens) {
      // The list passes through checkForNulls before being stored; the other setters keep their
      // argument unchanged.
      this.tokens = checkForNulls(tokens);
      return this;
    }

    public Builder barmedstatus(Boolean barmedstatus) {
      this.barmedstatus = barmedstatus;
      return this;
    }

    @Override public PeripheralContextPolicyMsg build() {
      return new PeripheralContextPolicyMsg(this);
    }
  }
}
