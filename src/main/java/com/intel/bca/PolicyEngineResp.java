/*
 * Defines an immutable protocol-buffer response envelope on the Wire Message and Message.Builder
 * base classes. The envelope holds a required respId enum plus one optional sub-message per
 * response kind, and each sub-message is a nested Message type with its own Builder. Callers fill
 * a Builder through chained setters and then call build(). For types with REQUIRED-labelled
 * fields, build() first runs checkRequiredFields; then a private constructor copies the builder's
 * fields into final fields and passes the builder to setBuilder. Every equals compares fields
 * pairwise, and every hashCode folds fields by 37 and caches the result in the inherited hashCode
 * field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Response messages as the result of PECMD_ID request messages.
 **/
public final class PolicyEngineResp extends Message {

  /**
   * Exposed as a constant only. Nothing in this class applies it, so respId stays null until a
   * Builder setter or the public constructor supplies a value.
   */
  public static final PECMD_ID DEFAULT_RESPID = PECMD_ID.PECMD_INVALID;

  /**
   * Tag 1 is the envelope's only REQUIRED field. Builder.build() refuses a builder where it is
   * null, and the Builder setter also rejects PECMD_ID.__UNDEFINED__. The public constructor
   * performs neither check.
   */
  @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
  public final PECMD_ID respId;

  /**
   * The payload fields use tags 16 to 29, and each one stays null when its response kind is
   * absent. Nothing in this class ties respId to which payload is set, so several payloads may be
   * non-null in one message.
   */
  @ProtoField(tag = 16)
  public final CheckAvailabilityResp checkAvailablityResp;

  @ProtoField(tag = 17)
  public final GetVersionResp getVersionResp;

  @ProtoField(tag = 18)
  public final CreateSessionResp createSessionResp;

  @ProtoField(tag = 19)
  public final DestroySessionResp destroySessionResp;

  @ProtoField(tag = 20)
  public final PushBCAPoliciesBlobResp pushBCAPoliciesBlobResp;

  @ProtoField(tag = 22)
  public final GetBCAPoliciesResp getBCAPoliciesResp;

  @ProtoField(tag = 23)
  public final DeleteBCAPoliciesResp deleteBCAPoliciesResp;

  @ProtoField(tag = 24)
  public final UpdateBCAPolicyResp updateBCAPolicyResp;

  @ProtoField(tag = 25)
  public final GetCurrentAuthenticationStateResp getCurrentAuthenticationStateResp;

  @ProtoField(tag = 26)
  public final SetAuthenticationStateResp setAuthenticationStateResp;

  /**
   * Holds the nested GetBCAPoliciesBlobRespX, whose policy_blob is compared and hashed by byte
   * content. Two envelopes carrying equal blobs in distinct ByteString instances are therefore
   * still equal.
   */
  @ProtoField(tag = 27)
  public final GetBCAPoliciesBlobRespX getBCAPoliciesBlobRespX;

  @ProtoField(tag = 28)
  public final PeripheralUIFeedbackResp peripheralUIFeedbackResp;

  /**
   * An AsyncResp built through its own Builder must already have both rc and rid. Storing it here
   * does not repeat that check.
   */
  @ProtoField(tag = 29)
  public final AsyncResp asyncResp;


  /**
   * Assigns every argument as given, with no validation. Only the Builder path runs
   * checkRequiredFields, so code calling this constructor directly is responsible for supplying
   * respId.
   */
  public PolicyEngineResp(PECMD_ID respId, CheckAvailabilityResp checkAvailablityResp,
      GetVersionResp getVersionResp, CreateSessionResp createSessionResp,
      DestroySessionResp destroySessionResp, PushBCAPoliciesBlobResp pushBCAPoliciesBlobResp,
      GetBCAPoliciesResp getBCAPoliciesResp, DeleteBCAPoliciesResp deleteBCAPoliciesResp,
      UpdateBCAPolicyResp updateBCAPolicyResp,
      GetCurrentAuthenticationStateResp getCurrentAuthenticationStateResp,
      SetAuthenticationStateResp setAuthenticationStateResp,
      GetBCAPoliciesBlobRespX getBCAPoliciesBlobRespX,
      PeripheralUIFeedbackResp peripheralUIFeedbackResp, AsyncResp asyncResp) {
    this.respId = respId;
    this.checkAvailablityResp = checkAvailablityResp;
    this.getVersionResp = getVersionResp;
    this.createSessionResp = createSessionResp;
    this.destroySessionResp = destroySessionResp;
    this.pushBCAPoliciesBlobResp = pushBCAPoliciesBlobResp;
    this.getBCAPoliciesResp = getBCAPoliciesResp;
    this.deleteBCAPoliciesResp = deleteBCAPoliciesResp;
    this.updateBCAPolicyResp = updateBCAPolicyResp;
    this.getCurrentAuthenticationStateResp = getCurrentAuthenticationStateResp;
    this.setAuthenticationStateResp = setAuthenticationStateResp;
    this.getBCAPoliciesBlobRespX = getBCAPoliciesBlobRespX;
    this.peripheralUIFeedbackResp = peripheralUIFeedbackResp;
    this.asyncResp = asyncResp;
  }

  /**
   * Reached only from Builder.build(), after the required-field check has passed. It delegates the
   * copy to the public constructor first, so setBuilder is called on a message whose final fields
   * are all assigned.
   */
  private PolicyEngineResp(Builder builder) {
    this(builder.respId, builder.checkAvailablityResp, builder.getVersionResp,
        builder.createSessionResp, builder.destroySessionResp, builder.pushBCAPoliciesBlobResp,
        builder.getBCAPoliciesResp, builder.deleteBCAPoliciesResp, builder.updateBCAPolicyResp,
        builder.getCurrentAuthenticationStateResp, builder.setAuthenticationStateResp,
        builder.getBCAPoliciesBlobRespX, builder.peripheralUIFeedbackResp, builder.asyncResp);
    setBuilder(builder);
  }

  /**
   * Identity short-circuits first. Any other object that is not a PolicyEngineResp, null included,
   * fails the instanceof test. Otherwise all fourteen fields must match pairwise, and the && chain
   * stops at the first mismatch.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof PolicyEngineResp)) {
      return false;
    }
    PolicyEngineResp o = (PolicyEngineResp) other;
    return equals(respId, o.respId) && equals(checkAvailablityResp, o.checkAvailablityResp)
        && equals(getVersionResp, o.getVersionResp)
        && equals(createSessionResp, o.createSessionResp)
        && equals(destroySessionResp, o.destroySessionResp)
        && equals(pushBCAPoliciesBlobResp, o.pushBCAPoliciesBlobResp)
        && equals(getBCAPoliciesResp, o.getBCAPoliciesResp)
        && equals(deleteBCAPoliciesResp, o.deleteBCAPoliciesResp)
        && equals(updateBCAPolicyResp, o.updateBCAPolicyResp)
        && equals(getCurrentAuthenticationStateResp, o.getCurrentAuthenticationStateResp)
        && equals(setAuthenticationStateResp, o.setAuthenticationStateResp)
        && equals(getBCAPoliciesBlobRespX, o.getBCAPoliciesBlobRespX)
        && equals(peripheralUIFeedbackResp, o.peripheralUIFeedbackResp)
        && equals(asyncResp, o.asyncResp);
  }

  /**
   * Recomputes only when the cached value is 0. The fold is result = result * 37 + fieldHash over
   * the fourteen fields in declaration order, using 0 for a null field and letting int overflow
   * wrap. Example: if respId hashes to h and every payload is null, the result is h multiplied by
   * 37 thirteen times, wrapped to 32 bits.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = respId != null ? respId.hashCode() : 0;
      result = result * 37
          + (checkAvailablityResp != null ? checkAvailablityResp.hashCode() : 0);
      result = result * 37 + (getVersionResp != null ? getVersionResp.hashCode() : 0);
      result = result * 37 + (createSessionResp != null ? createSessionResp.hashCode() : 0);
      result = result * 37 + (destroySessionResp != null ? destroySessionResp.hashCode() : 0);
      result = result * 37
          + (pushBCAPoliciesBlobResp != null ? pushBCAPoliciesBlobResp.hashCode() : 0);
      result = result * 37 + (getBCAPoliciesResp != null ? getBCAPoliciesResp.hashCode() : 0);
      result = result * 37
          + (deleteBCAPoliciesResp != null ? deleteBCAPoliciesResp.hashCode() : 0);
      result = result * 37 + (updateBCAPolicyResp != null ? updateBCAPolicyResp.hashCode() : 0);
      result = result * 37
          + (getCurrentAuthenticationStateResp != null ? getCurrentAuthenticationStateResp
              .hashCode() : 0);
      result = result * 37
          + (setAuthenticationStateResp != null ? setAuthenticationStateResp.hashCode() : 0);
      result = result * 37
          + (getBCAPoliciesBlobRespX != null ? getBCAPoliciesBlobRespX.hashCode() : 0);
      result = result * 37
          + (peripheralUIFeedbackResp != null ? peripheralUIFeedbackResp.hashCode() : 0);
      result = result * 37 + (asyncResp != null ? asyncResp.hashCode() : 0);
      // All fields are final, so a hash cached once stays correct for the message's lifetime. A
      // fold that happens to equal 0 is indistinguishable from "not computed" and is recalculated
      // on every call.
      hashCode = result;
    }
    return result;
  }

  /**
   * Holds two optional uint32 values, fpiid and authRequired. Neither field is REQUIRED, so its
   * Builder.build() constructs without calling checkRequiredFields, and an all-null instance is
   * accepted.
   */
  public static final class FactorInstanceAuthRequired extends Message {

    /**
     * These defaults are constants only. The constructor leaves an unset field null rather than
     * substituting 0, so readers must distinguish null from the default themselves.
     */
    public static final Integer DEFAULT_FPIID = 0;
    public static final Integer DEFAULT_AUTHREQUIRED = 0;

    /**
     * UINT32 maps to a Java Integer, so a wire value above 2147483647 appears here as a negative
     * number.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer fpiid;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer authRequired;


    /**
     * Stores both arguments without checks; null is allowed for either.
     */
    public FactorInstanceAuthRequired(Integer fpiid, Integer authRequired) {
      this.fpiid = fpiid;
      this.authRequired = authRequired;
    }

    private FactorInstanceAuthRequired(Builder builder) {
      this(builder.fpiid, builder.authRequired);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof FactorInstanceAuthRequired)) {
        return false;
      }
      FactorInstanceAuthRequired o = (FactorInstanceAuthRequired) other;
      return equals(fpiid, o.fpiid) && equals(authRequired, o.authRequired);
    }

    /**
     * Folds fpiid, then authRequired. Example: fpiid 2 and authRequired 1 give 2 * 37 + 1 = 75,
     * which is then cached.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = fpiid != null ? fpiid.hashCode() : 0;
        result = result * 37 + (authRequired != null ? authRequired.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<FactorInstanceAuthRequired> {

      public Integer fpiid;
      public Integer authRequired;

      public Builder() {
      }

      /**
       * Copies the message's field references so a caller can change some fields and rebuild. A
       * null message leaves every field null, the same as the no-argument constructor.
       */
      public Builder(FactorInstanceAuthRequired message) {
        super(message);
        if (message == null) {
          return;
        }
        this.fpiid = message.fpiid;
        this.authRequired = message.authRequired;
      }

      /**
       * There are no REQUIRED fields, so the builder goes straight to the private constructor and
       * any combination of nulls is accepted.
       */
      @Override
      public FactorInstanceAuthRequired build() {
        return new FactorInstanceAuthRequired(this);
      }

      public Builder fpiid(Integer fpiid) {
        this.fpiid = fpiid;
        return this;
      }

      public Builder authRequired(Integer authRequired) {
        this.authRequired = authRequired;
        return this;
      }
    }

  }

  /**
   * Carries the required uint32 rc and an optional Boolean available. This is the first of the
   * response types that gate build() on checkRequiredFields.
   */
  public static final class CheckAvailabilityResp extends Message {

    public static final Integer DEFAULT_RC = 0;
    /**
     * DEFAULT_AVAILABLE is false, but an unset available stays null. Code reading the field sees
     * three states: true, false or null.
     */
    public static final Boolean DEFAULT_AVAILABLE = false;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean available;


    public CheckAvailabilityResp(Integer rc, Boolean available) {
      this.rc = rc;
      this.available = available;
    }

    private CheckAvailabilityResp(Builder builder) {
      this(builder.rc, builder.available);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof CheckAvailabilityResp)) {
        return false;
      }
      CheckAvailabilityResp o = (CheckAvailabilityResp) other;
      // Both rc and available must match. A message with available null is not equal to one with
      // available false, even though false is the declared default.
      return equals(rc, o.rc) && equals(available, o.available);
    }

    /**
     * Example: rc 0 with available true gives 0 * 37 + 1231 = 1231, and with available false gives
     * 1237, using the Boolean hash codes. With rc 0 and available null the fold is 0, so it is
     * recomputed on each call.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        result = result * 37 + (available != null ? available.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<CheckAvailabilityResp> {

      public Integer rc;
      public Boolean available;

      public Builder() {
      }

      /**
       * Copies the message's references into the builder. A null message returns early and leaves
       * both fields null, so a later build() fails the required-field check on rc.
       */
      public Builder(CheckAvailabilityResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
        this.available = message.available;
      }

      /**
       * checkRequiredFields runs before construction, so a builder whose rc is null never yields a
       * CheckAvailabilityResp. The check comes from the Wire base builder.
       */
      @Override
      public CheckAvailabilityResp build() {
        checkRequiredFields();
        return new CheckAvailabilityResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }

      public Builder available(Boolean available) {
        this.available = available;
        return this;
      }
    }

  }

  /**
   * Same shape as CheckAvailabilityResp, with an optional uint32 version in place of the Boolean
   * flag.
   */
  public static final class GetVersionResp extends Message {

    public static final Integer DEFAULT_RC = 0;
    public static final Integer DEFAULT_VERSION = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer version;


    public GetVersionResp(Integer rc, Integer version) {
      this.rc = rc;
      this.version = version;
    }

    private GetVersionResp(Builder builder) {
      this(builder.rc, builder.version);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof GetVersionResp)) {
        return false;
      }
      GetVersionResp o = (GetVersionResp) other;
      return equals(rc, o.rc) && equals(version, o.version);
    }

    /**
     * Example: rc 1 and version 3 give 1 * 37 + 3 = 40.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        result = result * 37 + (version != null ? version.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GetVersionResp> {

      public Integer rc;
      public Integer version;

      public Builder() {
      }

      public Builder(GetVersionResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
        this.version = message.version;
      }

      /**
       * Rejects a builder with rc unset. version may stay null, and the resulting message then
       * reports null rather than DEFAULT_VERSION.
       */
      @Override
      public GetVersionResp build() {
        checkRequiredFields();
        return new GetVersionResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }

      public Builder version(Integer version) {
        this.version = version;
        return this;
      }
    }

  }

  /**
   * Carries the required rc and an optional uint32 sid. Like every uint32 field here, sid keeps
   * the signed Integer view of the wire value.
   */
  public static final class CreateSessionResp extends Message {

    public static final Integer DEFAULT_RC = 0;
    public static final Integer DEFAULT_SID = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer sid;


    public CreateSessionResp(Integer rc, Integer sid) {
      this.rc = rc;
      this.sid = sid;
    }

    private CreateSessionResp(Builder builder) {
      this(builder.rc, builder.sid);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof CreateSessionResp)) {
        return false;
      }
      CreateSessionResp o = (CreateSessionResp) other;
      return equals(rc, o.rc) && equals(sid, o.sid);
    }

    /**
     * Example: rc 0 and sid 5 give 0 * 37 + 5 = 5. With rc 0 and sid 0 the result is 0 and is
     * never cached.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        result = result * 37 + (sid != null ? sid.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<CreateSessionResp> {

      public Integer rc;
      public Integer sid;

      public Builder() {
      }

      public Builder(CreateSessionResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
        this.sid = message.sid;
      }

      /**
       * The check applies only to rc. A response with rc set and sid null builds successfully.
       */
      @Override
      public CreateSessionResp build() {
        checkRequiredFields();
        return new CreateSessionResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }
    }

  }

  /**
   * Holds only the required rc, so equality and hashing depend on rc alone.
   */
  public static final class DestroySessionResp extends Message {

    public static final Integer DEFAULT_RC = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;


    public DestroySessionResp(Integer rc) {
      this.rc = rc;
    }

    private DestroySessionResp(Builder builder) {
      this(builder.rc);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof DestroySessionResp)) {
        return false;
      }
      DestroySessionResp o = (DestroySessionResp) other;
      return equals(rc, o.rc);
    }

    /**
     * The hash is rc's own Integer hash: rc 7 hashes to 7, and rc 0 hashes to 0, which is
     * recalculated on every call instead of cached.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<DestroySessionResp> {

      public Integer rc;

      public Builder() {
      }

      public Builder(DestroySessionResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
      }

      /**
       * Fails through checkRequiredFields when rc was never set. A copy built from a null message
       * hits this path too.
       */
      @Override
      public DestroySessionResp build() {
        checkRequiredFields();
        return new DestroySessionResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }
    }

  }

  /**
   * Same single-field layout as DestroySessionResp: two instances with the same rc are equal and
   * share a hash.
   */
  public static final class PushBCAPoliciesBlobResp extends Message {

    public static final Integer DEFAULT_RC = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;


    public PushBCAPoliciesBlobResp(Integer rc) {
      this.rc = rc;
    }

    private PushBCAPoliciesBlobResp(Builder builder) {
      this(builder.rc);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof PushBCAPoliciesBlobResp)) {
        return false;
      }
      PushBCAPoliciesBlobResp o = (PushBCAPoliciesBlobResp) other;
      return equals(rc, o.rc);
    }

    /**
     * With one field, the hash equals rc's Integer hash. For example, rc 3 gives 3.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<PushBCAPoliciesBlobResp> {

      public Integer rc;

      public Builder() {
      }

      public Builder(PushBCAPoliciesBlobResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
      }

      @Override
      public PushBCAPoliciesBlobResp build() {
        checkRequiredFields();
        return new PushBCAPoliciesBlobResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }
    }

  }

  /**
   * Pairs the required rc with an optional nested BCAPolicyStoreMsg. Equality and hashing descend
   * into that message's own equals and hashCode.
   */
  public static final class GetBCAPoliciesResp extends Message {

    public static final Integer DEFAULT_RC = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;

    /**
     * No DEFAULT constant exists for this message-typed field. An absent store is simply null and
     * contributes 0 to the hash.
     */
    @ProtoField(tag = 2)
    public final BCAPolicyStoreMsg policystore;


    public GetBCAPoliciesResp(Integer rc, BCAPolicyStoreMsg policystore) {
      this.rc = rc;
      this.policystore = policystore;
    }

    private GetBCAPoliciesResp(Builder builder) {
      this(builder.rc, builder.policystore);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof GetBCAPoliciesResp)) {
        return false;
      }
      GetBCAPoliciesResp o = (GetBCAPoliciesResp) other;
      return equals(rc, o.rc) && equals(policystore, o.policystore);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        // Example: rc 2 and policystore null give 2 * 37 + 0 = 74. A non-null store adds its own
        // hash in place of the 0.
        result = result * 37 + (policystore != null ? policystore.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GetBCAPoliciesResp> {

      public Integer rc;
      /**
       * Holds whatever reference the caller assigns. The setter and the copy constructor only
       * reassign it.
       */
      public BCAPolicyStoreMsg policystore;

      public Builder() {
      }

      public Builder(GetBCAPoliciesResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
        this.policystore = message.policystore;
      }

      /**
       * Only rc is checked. A success response without a store still builds.
       */
      @Override
      public GetBCAPoliciesResp build() {
        checkRequiredFields();
        return new GetBCAPoliciesResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }

      public Builder policystore(BCAPolicyStoreMsg policystore) {
        this.policystore = policystore;
        return this;
      }
    }

  }

  /**
   * Another rc-only response. Its equals and hashCode reduce to comparing and hashing the single
   * Integer.
   */
  public static final class DeleteBCAPoliciesResp extends Message {

    public static final Integer DEFAULT_RC = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;


    public DeleteBCAPoliciesResp(Integer rc) {
      this.rc = rc;
    }

    private DeleteBCAPoliciesResp(Builder builder) {
      this(builder.rc);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof DeleteBCAPoliciesResp)) {
        return false;
      }
      DeleteBCAPoliciesResp o = (DeleteBCAPoliciesResp) other;
      return equals(rc, o.rc);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<DeleteBCAPoliciesResp> {

      public Integer rc;

      public Builder() {
      }

      public Builder(DeleteBCAPoliciesResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
      }

      /**
       * Fails when rc is null, for example after the copy constructor was given a null message and
       * nothing was set afterwards.
       */
      @Override
      public DeleteBCAPoliciesResp build() {
        checkRequiredFields();
        return new DeleteBCAPoliciesResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }
    }

  }

  /**
   * Carries the required rc, an optional uint32 policy_id and two optional uint64 values, state
   * and action_required, held as Long.
   */
  public static final class UpdateBCAPolicyResp extends Message {

    public static final Integer DEFAULT_RC = 0;
    public static final Integer DEFAULT_POLICY_ID = 0;
    /**
     * These Long defaults are constants only, like the others, and are not substituted for null
     * fields.
     */
    public static final Long DEFAULT_STATE = 0x0L;
    public static final Long DEFAULT_ACTION_REQUIRED = 0x0L;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer policy_id;

    /**
     * UINT64 maps to Long, so a wire value at or above 2^63 appears here as a negative Long.
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long state;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long action_required;


    public UpdateBCAPolicyResp(Integer rc, Integer policy_id, Long state, Long action_required) {
      this.rc = rc;
      this.policy_id = policy_id;
      this.state = state;
      this.action_required = action_required;
    }

    private UpdateBCAPolicyResp(Builder builder) {
      this(builder.rc, builder.policy_id, builder.state, builder.action_required);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof UpdateBCAPolicyResp)) {
        return false;
      }
      UpdateBCAPolicyResp o = (UpdateBCAPolicyResp) other;
      // All four fields take part, so two updates for the same policy_id differ whenever state or
      // action_required differ.
      return equals(rc, o.rc) && equals(policy_id, o.policy_id) && equals(state, o.state)
          && equals(action_required, o.action_required);
    }

    /**
     * Long.hashCode XORs the high and low 32-bit halves. For example, state 0x100000001L hashes to
     * 0. Worked fold: rc 0, policy_id 1, state 2L and action_required 0L give 1, then 1 * 37 + 2 =
     * 39, then 39 * 37 + 0 = 1443.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        result = result * 37 + (policy_id != null ? policy_id.hashCode() : 0);
        result = result * 37 + (state != null ? state.hashCode() : 0);
        result = result * 37 + (action_required != null ? action_required.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<UpdateBCAPolicyResp> {

      public Integer rc;
      public Integer policy_id;
      public Long state;
      public Long action_required;

      public Builder() {
      }

      public Builder(UpdateBCAPolicyResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
        this.policy_id = message.policy_id;
        this.state = message.state;
        this.action_required = message.action_required;
      }

      /**
       * Only rc is enforced. The three optional values may be any mix of set and null.
       */
      @Override
      public UpdateBCAPolicyResp build() {
        checkRequiredFields();
        return new UpdateBCAPolicyResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }

      public Builder policy_id(Integer policy_id) {
        this.policy_id = policy_id;
        return this;
      }

      public Builder state(Long state) {
        this.state = state;
        return this;
      }

      public Builder action_required(Long action_required) {
        this.action_required = action_required;
        return this;
      }
    }

  }

  /**
   * Pairs the required rc with a uint32 factorInstanceAuthRequired. Despite the shared name, this
   * field is a plain Integer and not the nested FactorInstanceAuthRequired message.
   */
  public static final class GetCurrentAuthenticationStateResp extends Message {

    public static final Integer DEFAULT_RC = 0;
    public static final Integer DEFAULT_FACTORINSTANCEAUTHREQUIRED = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer factorInstanceAuthRequired;


    public GetCurrentAuthenticationStateResp(Integer rc, Integer factorInstanceAuthRequired) {
      this.rc = rc;
      this.factorInstanceAuthRequired = factorInstanceAuthRequired;
    }

    private GetCurrentAuthenticationStateResp(Builder builder) {
      this(builder.rc, builder.factorInstanceAuthRequired);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof GetCurrentAuthenticationStateResp)) {
        return false;
      }
      GetCurrentAuthenticationStateResp o = (GetCurrentAuthenticationStateResp) other;
      return equals(rc, o.rc)
          && equals(factorInstanceAuthRequired, o.factorInstanceAuthRequired);
    }

    /**
     * Example: rc 0 and factorInstanceAuthRequired 4 give 4. A zero fold is recomputed on each
     * call.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        result = result * 37
            + (factorInstanceAuthRequired != null ? factorInstanceAuthRequired.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GetCurrentAuthenticationStateResp> {

      public Integer rc;
      public Integer factorInstanceAuthRequired;

      public Builder() {
      }

      public Builder(GetCurrentAuthenticationStateResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
        this.factorInstanceAuthRequired = message.factorInstanceAuthRequired;
      }

      /**
       * Rejects a builder without rc. The second field stays optional.
       */
      @Override
      public GetCurrentAuthenticationStateResp build() {
        checkRequiredFields();
        return new GetCurrentAuthenticationStateResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }

      public Builder factorInstanceAuthRequired(Integer factorInstanceAuthRequired) {
        this.factorInstanceAuthRequired = factorInstanceAuthRequired;
        return this;
      }
    }

  }

  /**
   * An rc-only response. Its builder accepts nothing else.
   */
  public static final class SetAuthenticationStateResp extends Message {

    public static final Integer DEFAULT_RC = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;


    public SetAuthenticationStateResp(Integer rc) {
      this.rc = rc;
    }

    private SetAuthenticationStateResp(Builder builder) {
      this(builder.rc);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof SetAuthenticationStateResp)) {
        return false;
      }
      SetAuthenticationStateResp o = (SetAuthenticationStateResp) other;
      return equals(rc, o.rc);
    }

    /**
     * The hash is rc's Integer hash, so rc 0 hashes to 0 and is never cached.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<SetAuthenticationStateResp> {

      public Integer rc;

      public Builder() {
      }

      public Builder(SetAuthenticationStateResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
      }

      @Override
      public SetAuthenticationStateResp build() {
        checkRequiredFields();
        return new SetAuthenticationStateResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }
    }

  }

  /**
   * Also carries only the required rc, with the same equality and hashing rules as the other
   * single-field responses.
   */
  public static final class PeripheralUIFeedbackResp extends Message {

    public static final Integer DEFAULT_RC = 0;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;


    public PeripheralUIFeedbackResp(Integer rc) {
      this.rc = rc;
    }

    private PeripheralUIFeedbackResp(Builder builder) {
      this(builder.rc);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof PeripheralUIFeedbackResp)) {
        return false;
      }
      PeripheralUIFeedbackResp o = (PeripheralUIFeedbackResp) other;
      return equals(rc, o.rc);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<PeripheralUIFeedbackResp> {

      public Integer rc;

      public Builder() {
      }

      public Builder(PeripheralUIFeedbackResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
      }

      /**
       * The required-field check guards rc, the class's only field.
       */
      @Override
      public PeripheralUIFeedbackResp build() {
        checkRequiredFields();
        return new PeripheralUIFeedbackResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }
    }

  }

  /**
   * Pairs the required rc with an optional byte payload held as an okio ByteString.
   */
  public static final class GetBCAPoliciesBlobRespX extends Message {

    public static final Integer DEFAULT_RC = 0;
    /**
     * Like every default here, this is not applied. An unset policy_blob stays null, which
     * equals() treats differently from an empty ByteString.
     */
    public static final ByteString DEFAULT_POLICY_BLOB = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;

    /**
     * BYTES maps to ByteString. Its equals and hashCode depend on content, so this message's
     * equality follows the bytes rather than object identity.
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString policy_blob;


    public GetBCAPoliciesBlobRespX(Integer rc, ByteString policy_blob) {
      this.rc = rc;
      this.policy_blob = policy_blob;
    }

    private GetBCAPoliciesBlobRespX(Builder builder) {
      this(builder.rc, builder.policy_blob);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof GetBCAPoliciesBlobRespX)) {
        return false;
      }
      GetBCAPoliciesBlobRespX o = (GetBCAPoliciesBlobRespX) other;
      return equals(rc, o.rc) && equals(policy_blob, o.policy_blob);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        // Folds rc with the ByteString's content hash. Equal bytes give equal results even across
        // separate ByteString instances.
        result = result * 37 + (policy_blob != null ? policy_blob.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GetBCAPoliciesBlobRespX> {

      public Integer rc;
      public ByteString policy_blob;

      public Builder() {
      }

      public Builder(GetBCAPoliciesBlobRespX message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
        this.policy_blob = message.policy_blob;
      }

      /**
       * Only rc is enforced. A missing blob still builds.
       */
      @Override
      public GetBCAPoliciesBlobRespX build() {
        checkRequiredFields();
        return new GetBCAPoliciesBlobRespX(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }

      public Builder policy_blob(ByteString policy_blob) {
        this.policy_blob = policy_blob;
        return this;
      }
    }

  }

  /**
   * The only response type with two REQUIRED fields, rc and rid. Its optional userid is bytes, and
   * its optional data is a nested Data message.
   */
  public static final class AsyncResp extends Message {

    public static final Integer DEFAULT_RC = 0;
    public static final Integer DEFAULT_RID = 0;
    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rc;

    /**
     * Marked REQUIRED like rc, so build() fails if either one is null. The public constructor
     * checks neither.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer rid;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString userid;

    @ProtoField(tag = 4)
    public final Data data;


    public AsyncResp(Integer rc, Integer rid, ByteString userid, Data data) {
      this.rc = rc;
      this.rid = rid;
      this.userid = userid;
      this.data = data;
    }

    private AsyncResp(Builder builder) {
      this(builder.rc, builder.rid, builder.userid, builder.data);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof AsyncResp)) {
        return false;
      }
      AsyncResp o = (AsyncResp) other;
      // Compares rc, rid, userid and data in that order. userid compares by byte content, and data
      // by Data.equals, which descends further.
      return equals(rc, o.rc) && equals(rid, o.rid) && equals(userid, o.userid)
          && equals(data, o.data);
    }

    /**
     * Example: rc 0, rid 2, userid null and data null give 2, then 74, then 74 * 37 = 2738.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = rc != null ? rc.hashCode() : 0;
        result = result * 37 + (rid != null ? rid.hashCode() : 0);
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        result = result * 37 + (data != null ? data.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<AsyncResp> {

      public Integer rc;
      public Integer rid;
      public ByteString userid;
      public Data data;

      public Builder() {
      }

      /**
       * Copies all four references. A null message leaves rc and rid null, so build() then fails
       * until both are set.
       */
      public Builder(AsyncResp message) {
        super(message);
        if (message == null) {
          return;
        }
        this.rc = message.rc;
        this.rid = message.rid;
        this.userid = message.userid;
        this.data = message.data;
      }

      /**
       * checkRequiredFields covers both rc and rid. A builder with only one of them set does not
       * build.
       */
      @Override
      public AsyncResp build() {
        checkRequiredFields();
        return new AsyncResp(this);
      }

      public Builder rc(Integer rc) {
        this.rc = rc;
        return this;
      }

      public Builder rid(Integer rid) {
        this.rid = rid;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      public Builder data(Data data) {
        this.data = data;
        return this;
      }
    }

    /**
     * Groups four optional sub-messages. No field is REQUIRED, so Data.Builder.build() skips
     * checkRequiredFields and an all-null Data is accepted.
     */
    public static final class Data extends Message {

      @ProtoField(tag = 1)
      public final AuthConfidence authconf;

      @ProtoField(tag = 2)
      public final Policy policy;

      /**
       * Typed by PeripheralUIFeedback, which is not one of the nested classes of this file. It
       * takes part in equals and hashCode like the other three parts.
       */
      @ProtoField(tag = 3)
      public final PeripheralUIFeedback peripheral_ui_feedback;

      @ProtoField(tag = 4)
      public final Proximity proximity;


      public Data(AuthConfidence authconf, Policy policy,
          PeripheralUIFeedback peripheral_ui_feedback, Proximity proximity) {
        this.authconf = authconf;
        this.policy = policy;
        this.peripheral_ui_feedback = peripheral_ui_feedback;
        this.proximity = proximity;
      }

      private Data(Builder builder) {
        this(builder.authconf, builder.policy, builder.peripheral_ui_feedback, builder.proximity);
        setBuilder(builder);
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) {
          return true;
        }
        if (!(other instanceof Data)) {
          return false;
        }
        Data o = (Data) other;
        // All four parts must match. A Data that differs only by a proximity reading is a
        // different message.
        return equals(authconf, o.authconf) && equals(policy, o.policy)
            && equals(peripheral_ui_feedback, o.peripheral_ui_feedback)
            && equals(proximity, o.proximity);
      }

      /**
       * Example: authconf null, policy with hash 5, and the other two parts null give 0, 5, 185,
       * then 6845.
       */
      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          result = authconf != null ? authconf.hashCode() : 0;
          result = result * 37 + (policy != null ? policy.hashCode() : 0);
          result =
              result * 37 + (peripheral_ui_feedback != null ? peripheral_ui_feedback.hashCode() : 0);
          result = result * 37 + (proximity != null ? proximity.hashCode() : 0);
          hashCode = result;
        }
        return result;
      }

      public static final class Builder extends Message.Builder<Data> {

        public AuthConfidence authconf;
        public Policy policy;
        public PeripheralUIFeedback peripheral_ui_feedback;
        public Proximity proximity;

        public Builder() {
        }

        /**
         * Copies the four references. A null message leaves them all null, which is still a
         * buildable Data.
         */
        public Builder(Data message) {
          super(message);
          if (message == null) {
            return;
          }
          this.authconf = message.authconf;
          this.policy = message.policy;
          this.peripheral_ui_feedback = message.peripheral_ui_feedback;
          this.proximity = message.proximity;
        }

        /**
         * No required-field check. The private constructor runs directly.
         */
        @Override
        public Data build() {
          return new Data(this);
        }

        public Builder authconf(AuthConfidence authconf) {
          this.authconf = authconf;
          return this;
        }

        public Builder policy(Policy policy) {
          this.policy = policy;
          return this;
        }

        public Builder peripheral_ui_feedback(PeripheralUIFeedback peripheral_ui_feedback) {
          this.peripheral_ui_feedback = peripheral_ui_feedback;
          return this;
        }

        public Builder proximity(Proximity proximity) {
          this.proximity = proximity;
          return this;
        }
      }

      /**
       * Two optional uint32 values, factortype and authconf. The inner authconf Integer shares its
       * name with the Data field that holds this whole message.
       */
      public static final class AuthConfidence extends Message {

        public static final Integer DEFAULT_FACTORTYPE = 0;
        public static final Integer DEFAULT_AUTHCONF = 0;

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer factortype;

        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer authconf;


        public AuthConfidence(Integer factortype, Integer authconf) {
          this.factortype = factortype;
          this.authconf = authconf;
        }

        private AuthConfidence(Builder builder) {
          this(builder.factortype, builder.authconf);
          setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
          if (other == this) {
            return true;
          }
          if (!(other instanceof AuthConfidence)) {
            return false;
          }
          AuthConfidence o = (AuthConfidence) other;
          return equals(factortype, o.factortype) && equals(authconf, o.authconf);
        }

        /**
         * Example: factortype 1 and authconf 80 give 1 * 37 + 80 = 117.
         */
        @Override
        public int hashCode() {
          int result = hashCode;
          if (result == 0) {
            result = factortype != null ? factortype.hashCode() : 0;
            result = result * 37 + (authconf != null ? authconf.hashCode() : 0);
            hashCode = result;
          }
          return result;
        }

        public static final class Builder extends Message.Builder<AuthConfidence> {

          public Integer factortype;
          public Integer authconf;

          public Builder() {
          }

          public Builder(AuthConfidence message) {
            super(message);
            if (message == null) {
              return;
            }
            this.factortype = message.factortype;
            this.authconf = message.authconf;
          }

          /**
           * Builds without validation, since neither field is REQUIRED.
           */
          @Override
          public AuthConfidence build() {
            return new AuthConfidence(this);
          }

          public Builder factortype(Integer factortype) {
            this.factortype = factortype;
            return this;
          }

          public Builder authconf(Integer authconf) {
            this.authconf = authconf;
            return this;
          }
        }

      }

      /**
       * Holds an optional uint32 state and action, plus two optional context-policy messages of
       * types PeripheralContextPolicyMsg and WifiContextPolicyMsg. Unlike UpdateBCAPolicyResp,
       * whose state is a uint64 Long, state here is a uint32 Integer.
       */
      public static final class Policy extends Message {

        public static final Integer DEFAULT_STATE = 0;
        public static final Integer DEFAULT_ACTION = 0;

        @ProtoField(tag = 1, type = Datatype.UINT32)
        public final Integer state;

        @ProtoField(tag = 2, type = Datatype.UINT32)
        public final Integer action;

        @ProtoField(tag = 3)
        public final PeripheralContextPolicyMsg peripheral_context_policy;

        @ProtoField(tag = 4)
        public final WifiContextPolicyMsg wifi_context_policy;


        public Policy(Integer state, Integer action,
            PeripheralContextPolicyMsg peripheral_context_policy,
            WifiContextPolicyMsg wifi_context_policy) {
          this.state = state;
          this.action = action;
          this.peripheral_context_policy = peripheral_context_policy;
          this.wifi_context_policy = wifi_context_policy;
        }

        private Policy(Builder builder) {
          this(builder.state, builder.action, builder.peripheral_context_policy,
              builder.wifi_context_policy);
          setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
          if (other == this) {
            return true;
          }
          if (!(other instanceof Policy)) {
            return false;
          }
          Policy o = (Policy) other;
          // Scalar fields are compared first, then the two nested policy messages through their
          // own equals.
          return equals(state, o.state) && equals(action, o.action)
              && equals(peripheral_context_policy, o.peripheral_context_policy)
              && equals(wifi_context_policy, o.wifi_context_policy);
        }

        /**
         * Example: state 1, action 2 and both nested policies null give 1, 39, 1443, 53391.
         */
        @Override
        public int hashCode() {
          int result = hashCode;
          if (result == 0) {
            result = state != null ? state.hashCode() : 0;
            result = result * 37 + (action != null ? action.hashCode() : 0);
            result =
                result * 37 + (peripheral_context_policy != null ? peripheral_context_policy
                    .hashCode() : 0);
            result =
                result * 37 + (wifi_context_policy != null ? wifi_context_policy.hashCode() : 0);
            hashCode = result;
          }
          return result;
        }

        public static final class Builder extends Message.Builder<Policy> {

          public Integer state;
          public Integer action;
          public PeripheralContextPolicyMsg peripheral_context_policy;
          public WifiContextPolicyMsg wifi_context_policy;

          public Builder() {
          }

          public Builder(Policy message) {
            super(message);
            if (message == null) {
              return;
            }
            this.state = message.state;
            this.action = message.action;
            this.peripheral_context_policy = message.peripheral_context_policy;
            this.wifi_context_policy = message.wifi_context_policy;
          }

          /**
           * Builds without any check. A Policy with every field null is accepted.
           */
          @Override
          public Policy build() {
            return new Policy(this);
          }

          public Builder state(Integer state) {
            this.state = state;
            return this;
          }

          public Builder action(Integer action) {
            this.action = action;
            return this;
          }

          public Builder peripheral_context_policy(
              PeripheralContextPolicyMsg peripheral_context_policy) {
            this.peripheral_context_policy = peripheral_context_policy;
            return this;
          }

          public Builder wifi_context_policy(WifiContextPolicyMsg wifi_context_policy) {
            this.wifi_context_policy = wifi_context_policy;
            return this;
          }
        }

      }

      /**
       * address is uint64 (Long), the two flags are Booleans, accuracy is uint32, and value is a
       * signed INT32. Of these, value is the field meant to hold negative numbers directly.
       */
      public static final class Proximity extends Message {

        public static final Long DEFAULT_ADDRESS = 0x0L;
        public static final Boolean DEFAULT_BINRANGETHRESHOLD = false;
        public static final Boolean DEFAULT_BOUTRANGETHRESHOLD = false;
        public static final Integer DEFAULT_ACCURACY = 0;
        public static final Integer DEFAULT_VALUE = 0;

        @ProtoField(tag = 1, type = Datatype.UINT64)
        public final Long address;

        @ProtoField(tag = 2, type = Datatype.BOOL)
        public final Boolean bInRangeThreshold;

        @ProtoField(tag = 3, type = Datatype.BOOL)
        public final Boolean bOutRangeThreshold;

        @ProtoField(tag = 4, type = Datatype.UINT32)
        public final Integer accuracy;

        /**
         * INT32, unlike the UINT32 fields, so a negative Integer here is an ordinary signed value
         * rather than a wrapped large one.
         */
        @ProtoField(tag = 5, type = Datatype.INT32)
        public final Integer value;


        public Proximity(Long address, Boolean bInRangeThreshold, Boolean bOutRangeThreshold,
            Integer accuracy, Integer value) {
          this.address = address;
          this.bInRangeThreshold = bInRangeThreshold;
          this.bOutRangeThreshold = bOutRangeThreshold;
          this.accuracy = accuracy;
          this.value = value;
        }

        private Proximity(Builder builder) {
          this(builder.address, builder.bInRangeThreshold, builder.bOutRangeThreshold,
              builder.accuracy, builder.value);
          setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
          if (other == this) {
            return true;
          }
          if (!(other instanceof Proximity)) {
            return false;
          }
          Proximity o = (Proximity) other;
          return equals(address, o.address) && equals(bInRangeThreshold, o.bInRangeThreshold)
              && equals(bOutRangeThreshold, o.bOutRangeThreshold) && equals(accuracy, o.accuracy)
              && equals(value, o.value);
        }

        /**
         * Example: address 0L, both flags false, accuracy 0 and value 0 give 0, then 1237, then
         * 47006, then 1739222, then 64351214. The false flags contribute 1237 each before the
         * multiplications.
         */
        @Override
        public int hashCode() {
          int result = hashCode;
          if (result == 0) {
            result = address != null ? address.hashCode() : 0;
            result = result * 37 + (bInRangeThreshold != null ? bInRangeThreshold.hashCode() : 0);
            result = result * 37 + (bOutRangeThreshold != null ? bOutRangeThreshold.hashCode() : 0);
            result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
          }
          return result;
        }

        public static final class Builder extends Message.Builder<Proximity> {

          public Long address;
          public Boolean bInRangeThreshold;
          public Boolean bOutRangeThreshold;
          public Integer accuracy;
          public Integer value;

          public Builder() {
          }

          public Builder(Proximity message) {
            super(message);
            if (message == null) {
              return;
            }
            this.address = message.address;
            this.bInRangeThreshold = message.bInRangeThreshold;
            this.bOutRangeThreshold = message.bOutRangeThreshold;
            this.accuracy = message.accuracy;
            this.value = message.value;
          }

          /**
           * No required-field check: any subset of the five fields may be null.
           */
          @Override
          public Proximity build() {
            return new Proximity(this);
          }

          public Builder address(Long address) {
            this.address = address;
            return this;
          }

          public Builder bInRangeThreshold(Boolean bInRangeThreshold) {
            this.bInRangeThreshold = bInRangeThreshold;
            return this;
          }

          public Builder bOutRangeThreshold(Boolean bOutRangeThreshold) {
            this.bOutRangeThreshold = bOutRangeThreshold;
            return this;
          }

          public Builder accuracy(Integer accuracy) {
            this.accuracy = accuracy;
            return this;
          }

          public Builder value(Integer value) {
            this.value = value;
            return this;
          }
        }

      }

    }

  }

  /**
   * Numbers six named constants from 0 through 5 for the wire. __UNDEFINED__ carries
   * Integer.MIN_VALUE, outside that range.
   */
  public enum PE_ASYNC_RESPID implements ProtoEnum {
    PE_ASYNC_RESPID_NONE(0),
    PE_ASYNC_RESPID_AUTHCONF(1),
    PE_ASYNC_RESPID_POLICY_PERIPHERAL(2),
    PE_ASYNC_RESPID_POLICY_WIFI(3),
    PE_ASYNC_RESPID_PERIPHERAL_UI(4),
    PE_ASYNC_RESPID_PERIPHERAL_PROXIMITY(5),
    __UNDEFINED__(Integer.MIN_VALUE);

    private final int value;

    private PE_ASYNC_RESPID(int value) {
      this.value = value;
    }

    /**
     * Returns the number fixed at construction, which ProtoEnum exposes as the wire value, rather
     * than the constant's ordinal.
     */
    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Mutable counterpart of the envelope. Its public fields mirror the message's, setters return
   * this for chaining, and build() is the only route to the private constructor.
   */
  public static final class Builder extends Message.Builder<PolicyEngineResp> {

    /**
     * Public and assignable directly, which bypasses the respId setter's __UNDEFINED__ check.
     * build() still checks only for null.
     */
    public PECMD_ID respId;
    public CheckAvailabilityResp checkAvailablityResp;
    public GetVersionResp getVersionResp;
    public CreateSessionResp createSessionResp;
    public DestroySessionResp destroySessionResp;
    public PushBCAPoliciesBlobResp pushBCAPoliciesBlobResp;
    public GetBCAPoliciesResp getBCAPoliciesResp;
    public DeleteBCAPoliciesResp deleteBCAPoliciesResp;
    public UpdateBCAPolicyResp updateBCAPolicyResp;
    public GetCurrentAuthenticationStateResp getCurrentAuthenticationStateResp;
    public SetAuthenticationStateResp setAuthenticationStateResp;
    public GetBCAPoliciesBlobRespX getBCAPoliciesBlobRespX;
    public PeripheralUIFeedbackResp peripheralUIFeedbackResp;
    public AsyncResp asyncResp;

    public Builder() {
    }

    /**
     * Copies all fourteen references, so a caller can replace one payload and rebuild. A null
     * message leaves the builder empty, and build() then fails on respId.
     */
    public Builder(PolicyEngineResp message) {
      super(message);
      if (message == null) {
        return;
      }
      this.respId = message.respId;
      this.checkAvailablityResp = message.checkAvailablityResp;
      this.getVersionResp = message.getVersionResp;
      this.createSessionResp = message.createSessionResp;
      this.destroySessionResp = message.destroySessionResp;
      this.pushBCAPoliciesBlobResp = message.pushBCAPoliciesBlobResp;
      this.getBCAPoliciesResp = message.getBCAPoliciesResp;
      this.deleteBCAPoliciesResp = message.deleteBCAPoliciesResp;
      this.updateBCAPolicyResp = message.updateBCAPolicyResp;
      this.getCurrentAuthenticationStateResp = message.getCurrentAuthenticationStateResp;
      this.setAuthenticationStateResp = message.setAuthenticationStateResp;
      this.getBCAPoliciesBlobRespX = message.getBCAPoliciesBlobRespX;
      this.peripheralUIFeedbackResp = message.peripheralUIFeedbackResp;
      this.asyncResp = message.asyncResp;
    }

    /**
     * checkRequiredFields rejects a null respId. Payload fields are not re-validated here, because
     * each one built through its own Builder was checked when it was made.
     */
    @Override
    public PolicyEngineResp build() {
      checkRequiredFields();
      return new PolicyEngineResp(this);
    }

    /**
     * Rejects only the __UNDEFINED__ constant, throwing an IllegalArgumentException with no
     * message. null passes here and is caught later by build().
     */
    public Builder respId(PECMD_ID respId) {
      if (respId == PECMD_ID.__UNDEFINED__) {
        throw new IllegalArgumentException();
      }
      this.respId = respId;
      return this;
    }

    /**
     * The payload setters validate nothing. Passing null clears a previously set payload, and
     * setting a second payload does not clear the first.
     */
    public Builder checkAvailablityResp(CheckAvailabilityResp checkAvailablityResp) {
      this.checkAvailablityResp = checkAvailablityResp;
      return this;
    }

    public Builder getVersionResp(GetVersionResp getVersionResp) {
      this.getVersionResp = getVersionResp;
      return this;
    }

    public Builder createSessionResp(CreateSessionResp createSessionResp) {
      this.createSessionResp = createSessionResp;
      return this;
    }

    public Builder destroySessionResp(DestroySessionResp destroySessionResp) {
      this.destroySessionResp = destroySessionResp;
      return this;
    }

    public Builder pushBCAPoliciesBlobResp(PushBCAPoliciesBlobResp pushBCAPoliciesBlobResp) {
      this.pushBCAPoliciesBlobResp = pushBCAPoliciesBlobResp;
      return this;
    }

    public Builder getBCAPoliciesResp(GetBCAPoliciesResp getBCAPoliciesResp) {
      this.getBCAPoliciesResp = getBCAPoliciesResp;
      return this;
    }

    public Builder deleteBCAPoliciesResp(DeleteBCAPoliciesResp deleteBCAPoliciesResp) {
      this.deleteBCAPoliciesResp = deleteBCAPoliciesResp;
      return this;
    }

    public Builder updateBCAPolicyResp(UpdateBCAPolicyResp updateBCAPolicyResp) {
      this.updateBCAPolicyResp = updateBCAPolicyResp;
      return this;
    }

    public Builder getCurrentAuthenticationStateResp(
        GetCurrentAuthenticationStateResp getCurrentAuthenticationStateResp) {
      this.getCurrentAuthenticationStateResp = getCurrentAuthenticationStateResp;
      return this;
    }

    public Builder setAuthenticationStateResp(
        SetAuthenticationStateResp setAuthenticationStateResp) {
      this.setAuthenticationStateResp = setAuthenticationStateResp;
      return this;
    }

    public Builder getBCAPoliciesBlobRespX(GetBCAPoliciesBlobRespX getBCAPoliciesBlobRespX) {
      this.getBCAPoliciesBlobRespX = getBCAPoliciesBlobRespX;
      return this;
    }

    public Builder peripheralUIFeedbackResp(PeripheralUIFeedbackResp peripheralUIFeedbackResp) {
      this.peripheralUIFeedbackResp = peripheralUIFeedbackResp;
      return this;
    }

    /**
     * Stores the AsyncResp as given. Its rc and rid were checked only if it came from
     * AsyncResp.Builder.build().
     */
    public Builder asyncResp(AsyncResp asyncResp) {
      this.asyncResp = asyncResp;
      return this;
    }
  }

}
