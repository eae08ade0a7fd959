/*
 * Declares immutable protocol-buffer request messages built on the Square Wire runtime: an outer
 * envelope with a required command id of type PECMD_ID, plus optional nested sub-requests, each
 * under its own field tag. Each message type has a Builder whose public fields collect values. Its
 * build() first checks the REQUIRED fields and then calls a private constructor that copies the
 * builder's fields and keeps its unknown fields. Equality and hashing cover every declared field,
 * and the hash is computed once and then cached in the inherited hashCode field. The enum setters
 * reject the __UNDEFINED__ constant.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * The outer request message. The tag numbers in the ProtoField annotations are the wire identity
 * of each field, so renumbering a tag changes the encoded form and breaks decoding by any peer
 * that uses the old numbering.
 */
public final class PolicyEngineReq extends Message {

  /**
   * No shown code uses this constant as a fallback: the constructors store whatever they are
   * given. A PolicyEngineReq made through its Builder without reqId therefore does not pick up
   * PECMD_INVALID; build() rejects it instead.
   */
  public static final PECMD_ID DEFAULT_REQID = PECMD_ID.PECMD_INVALID;

  /**
   * The only REQUIRED field of the outer message, and an enum, so its setter checks the value. All
   * payload fields below are optional and may be null together or in any combination, because no
   * shown code ties a payload to a particular reqId.
   */
  @ProtoField(label = REQUIRED, tag = 1, type = ENUM)
  public final PECMD_ID reqId;

  /**
   * Nested message fields leave out the type attribute, so the field is encoded as an embedded
   * message of the declared Java type. Payload tags run from 18 to 29, and no field here uses tag
   * 20.
   */
  @ProtoField(tag = 18)
  public final CreateSessionReq createSessionReq;

  @ProtoField(tag = 19)
  public final DestroySessionReq destroySessionReq;

  @ProtoField(tag = 21)
  public final GetBCAPoliciesBlobReq getBCAPoliciesBlobReq;

  @ProtoField(tag = 22)
  public final GetBCAPoliciesReq getBCAPoliciesReq;

  @ProtoField(tag = 23)
  public final DeleteBCAPoliciesReq deleteBCAPoliciesReq;

  @ProtoField(tag = 24)
  public final UpdateBCAPolicyReq updateBCAPolicyReq;

  @ProtoField(tag = 25)
  public final GetCurrentAuthenticationStateReq getCurrentAuthenticationStateReq;

  @ProtoField(tag = 26)
  public final SetAuthenticationStateReq setAuthenticationStateReq;

  @ProtoField(tag = 27)
  public final PushBCAPoliciesBlobReqX pushBCAPoliciesBlobReqX;

  @ProtoField(tag = 28)
  public final PeripheralUIFeedbackReq peripheralUIFeedbackReq;

  @ProtoField(tag = 29)
  public final AsyncReq asyncReq;

  /**
   * Direct construction skips both the required-field check and the __UNDEFINED__ check that the
   * Builder path applies. A message made this way may have a null reqId, and it carries no unknown
   * fields.
   */
  public PolicyEngineReq(PECMD_ID reqId, CreateSessionReq createSessionReq, DestroySessionReq destroySessionReq, GetBCAPoliciesBlobReq getBCAPoliciesBlobReq, GetBCAPoliciesReq getBCAPoliciesReq, DeleteBCAPoliciesReq deleteBCAPoliciesReq, UpdateBCAPolicyReq updateBCAPolicyReq, GetCurrentAuthenticationStateReq getCurrentAuthenticationStateReq, SetAuthenticationStateReq setAuthenticationStateReq, PushBCAPoliciesBlobReqX pushBCAPoliciesBlobReqX, PeripheralUIFeedbackReq peripheralUIFeedbackReq, AsyncReq asyncReq) {
    this.reqId = reqId;
    this.createSessionReq = createSessionReq;
    this.destroySessionReq = destroySessionReq;
    this.getBCAPoliciesBlobReq = getBCAPoliciesBlobReq;
    this.getBCAPoliciesReq = getBCAPoliciesReq;
    this.deleteBCAPoliciesReq = deleteBCAPoliciesReq;
    this.updateBCAPolicyReq = updateBCAPolicyReq;
    this.getCurrentAuthenticationStateReq = getCurrentAuthenticationStateReq;
    this.setAuthenticationStateReq = setAuthenticationStateReq;
    this.pushBCAPoliciesBlobReqX = pushBCAPoliciesBlobReqX;
    this.peripheralUIFeedbackReq = peripheralUIFeedbackReq;
    this.asyncReq = asyncReq;
  }

  /**
   * Only the Builder path reaches this constructor. It delegates to the public constructor so that
   * field assignment happens in one place, then attaches the builder's state.
   */
  private PolicyEngineReq(Builder builder) {
    this(builder.reqId, builder.createSessionReq, builder.destroySessionReq, builder.getBCAPoliciesBlobReq, builder.getBCAPoliciesReq, builder.deleteBCAPoliciesReq, builder.updateBCAPolicyReq, builder.getCurrentAuthenticationStateReq, builder.setAuthenticationStateReq, builder.pushBCAPoliciesBlobReqX, builder.peripheralUIFeedbackReq, builder.asyncReq);
    // Must run after the fields are set. It copies the unknown fields the builder collected, so
    // fields that were decoded but not declared here survive a decode, rebuild and re-encode round
    // trip.
    setBuilder(builder);
  }

  /**
   * Two requests are equal when they have the same class, the same reqId and equal sub-requests in
   * all eleven payload slots. Nested messages are compared with their own equals, so equality is
   * deep. Unknown fields are not compared.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PolicyEngineReq)) return false;
    PolicyEngineReq o = (PolicyEngineReq) other;
    // The two-argument equals inherited from Message compares nulls safely, so two requests that
    // both lack a payload still match on that field.
    return equals(reqId, o.reqId)
        && equals(createSessionReq, o.createSessionReq)
        && equals(destroySessionReq, o.destroySessionReq)
        && equals(getBCAPoliciesBlobReq, o.getBCAPoliciesBlobReq)
        && equals(getBCAPoliciesReq, o.getBCAPoliciesReq)
        && equals(deleteBCAPoliciesReq, o.deleteBCAPoliciesReq)
        && equals(updateBCAPolicyReq, o.updateBCAPolicyReq)
        && equals(getCurrentAuthenticationStateReq, o.getCurrentAuthenticationStateReq)
        && equals(setAuthenticationStateReq, o.setAuthenticationStateReq)
        && equals(pushBCAPoliciesBlobReqX, o.pushBCAPoliciesBlobReqX)
        && equals(peripheralUIFeedbackReq, o.peripheralUIFeedbackReq)
        && equals(asyncReq, o.asyncReq);
  }

  /**
   * Lazily computes a 37-based polynomial over all twelve fields and caches it in the inherited
   * hashCode field, which starts at 0. Because 0 also means not yet computed, a message whose
   * fields all hash to 0 (for example all null) is recomputed on every call. The result stays
   * consistent either way, since the fields are final.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The first field seeds the result, and each later field multiplies the running value by 37
      // before adding its own hash. Null fields add 0, and int overflow wraps silently, which is
      // harmless for hashing.
      result = reqId != null ? reqId.hashCode() : 0;
      result = result * 37 + (createSessionReq != null ? createSessionReq.hashCode() : 0);
      result = result * 37 + (destroySessionReq != null ? destroySessionReq.hashCode() : 0);
      result = result * 37 + (getBCAPoliciesBlobReq != null ? getBCAPoliciesBlobReq.hashCode() : 0);
      result = result * 37 + (getBCAPoliciesReq != null ? getBCAPoliciesReq.hashCode() : 0);
      result = result * 37 + (deleteBCAPoliciesReq != null ? deleteBCAPoliciesReq.hashCode() : 0);
      result = result * 37 + (updateBCAPolicyReq != null ? updateBCAPolicyReq.hashCode() : 0);
      result = result * 37 + (getCurrentAuthenticationStateReq != null ? getCurrentAuthenticationStateReq.hashCode() : 0);
      result = result * 37 + (setAuthenticationStateReq != null ? setAuthenticationStateReq.hashCode() : 0);
      result = result * 37 + (pushBCAPoliciesBlobReqX != null ? pushBCAPoliciesBlobReqX.hashCode() : 0);
      result = result * 37 + (peripheralUIFeedbackReq != null ? peripheralUIFeedbackReq.hashCode() : 0);
      result = result * 37 + (asyncReq != null ? asyncReq.hashCode() : 0);
      // Writes to the cache are not synchronized. Concurrent callers may each compute the value,
      // but they all get the same number because the inputs cannot change.
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable, chained collector for PolicyEngineReq. A Builder can be reused after build(),
   * because build() copies the field values into a new immutable message.
   */
  public static final class Builder extends Message.Builder<PolicyEngineReq> {

    /**
     * The fields are public, so code can assign them directly. Doing so for reqId skips the
     * __UNDEFINED__ check in the setter below.
     */
    public PECMD_ID reqId;

    public CreateSessionReq createSessionReq;

    public DestroySessionReq destroySessionReq;

    public GetBCAPoliciesBlobReq getBCAPoliciesBlobReq;

    public GetBCAPoliciesReq getBCAPoliciesReq;

    public DeleteBCAPoliciesReq deleteBCAPoliciesReq;

    public UpdateBCAPolicyReq updateBCAPolicyReq;

    public GetCurrentAuthenticationStateReq getCurrentAuthenticationStateReq;

    public SetAuthenticationStateReq setAuthenticationStateReq;

    public PushBCAPoliciesBlobReqX pushBCAPoliciesBlobReqX;

    public PeripheralUIFeedbackReq peripheralUIFeedbackReq;

    public AsyncReq asyncReq;

    public Builder() {
    }

    /**
     * Starts a builder from an existing message so that a few fields can be changed. Nested
     * sub-request messages are shared by reference, not copied, which is safe only because those
     * messages are immutable.
     */
    public Builder(PolicyEngineReq message) {
      super(message);
      // A null source leaves an empty builder, since super(message) has already handled the
      // unknown fields. Every field then stays null until it is set.
      if (message == null) return;
      this.reqId = message.reqId;
      this.createSessionReq = message.createSessionReq;
      this.destroySessionReq = message.destroySessionReq;
      this.getBCAPoliciesBlobReq = message.getBCAPoliciesBlobReq;
      this.getBCAPoliciesReq = message.getBCAPoliciesReq;
      this.deleteBCAPoliciesReq = message.deleteBCAPoliciesReq;
      this.updateBCAPolicyReq = message.updateBCAPolicyReq;
      this.getCurrentAuthenticationStateReq = message.getCurrentAuthenticationStateReq;
      this.setAuthenticationStateReq = message.setAuthenticationStateReq;
      this.pushBCAPoliciesBlobReqX = message.pushBCAPoliciesBlobReqX;
      this.peripheralUIFeedbackReq = message.peripheralUIFeedbackReq;
      this.asyncReq = message.asyncReq;
    }

    /**
     * Rejects the __UNDEFINED__ constant with IllegalArgumentException before storing it. A null
     * is accepted here and is only caught later, when build() checks the required fields.
     */
    public Builder reqId(PECMD_ID reqId) {
      if (reqId == PECMD_ID.__UNDEFINED__) {
        throw new IllegalArgumentException();
      }
      this.reqId = reqId;
      return this;
    }

    public Builder createSessionReq(CreateSessionReq createSessionReq) {
      this.createSessionReq = createSessionReq;
      return this;
    }

    public Builder destroySessionReq(DestroySessionReq destroySessionReq) {
      this.destroySessionReq = destroySessionReq;
      return this;
    }

    public Builder getBCAPoliciesBlobReq(GetBCAPoliciesBlobReq getBCAPoliciesBlobReq) {
      this.getBCAPoliciesBlobReq = getBCAPoliciesBlobReq;
      return this;
    }

    public Builder getBCAPoliciesReq(GetBCAPoliciesReq getBCAPoliciesReq) {
      this.getBCAPoliciesReq = getBCAPoliciesReq;
      return this;
    }

    public Builder deleteBCAPoliciesReq(DeleteBCAPoliciesReq deleteBCAPoliciesReq) {
      this.deleteBCAPoliciesReq = deleteBCAPoliciesReq;
      return this;
    }

    public Builder updateBCAPolicyReq(UpdateBCAPolicyReq updateBCAPolicyReq) {
      this.updateBCAPolicyReq = updateBCAPolicyReq;
      return this;
    }

    public Builder getCurrentAuthenticationStateReq(GetCurrentAuthenticationStateReq getCurrentAuthenticationStateReq) {
      this.getCurrentAuthenticationStateReq = getCurrentAuthenticationStateReq;
      return this;
    }

    public Builder setAuthenticationStateReq(SetAuthenticationStateReq setAuthenticationStateReq) {
      this.setAuthenticationStateReq = setAuthenticationStateReq;
      return this;
    }

    public Builder pushBCAPoliciesBlobReqX(PushBCAPoliciesBlobReqX pushBCAPoliciesBlobReqX) {
      this.pushBCAPoliciesBlobReqX = pushBCAPoliciesBlobReqX;
      return this;
    }

    public Builder peripheralUIFeedbackReq(PeripheralUIFeedbackReq peripheralUIFeedbackReq) {
      this.peripheralUIFeedbackReq = peripheralUIFeedbackReq;
      return this;
    }

    public Builder asyncReq(AsyncReq asyncReq) {
      this.asyncReq = asyncReq;
      return this;
    }

    /**
     * The terminal step for the outer request. It validates the builder and returns a new message,
     * leaving the builder untouched for further use.
     */
    @Override
    public PolicyEngineReq build() {
      // Throws IllegalStateException when reqId is still null. The optional payload fields are not
      // checked, so building with reqId alone succeeds.
      checkRequiredFields();
      return new PolicyEngineReq(this);
    }
  }

  /**
   * A session-creation payload with two required fields. The builder rejects a missing fmsid or
   * userid when build() is called.
   */
  public static final class CreateSessionReq extends Message {

    public static final Integer DEFAULT_FMSID = 0;

    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    /**
     * Protobuf uint32 values are held in a signed Integer, so wire values above Integer.MAX_VALUE
     * appear negative. For example, a wire value of 4294967295 reads back as -1.
     */
    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer fmsid;

    /**
     * Raw bytes held as an immutable okio ByteString. Equality and hashing compare content, not
     * identity.
     */
    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString userid;

    public CreateSessionReq(Integer fmsid, ByteString userid) {
      this.fmsid = fmsid;
      this.userid = userid;
    }

    /**
     * Follows the same pattern as the outer request: the builder's fields go through the public
     * constructor, then setBuilder keeps the unknown fields.
     */
    private CreateSessionReq(Builder builder) {
      this(builder.fmsid, builder.userid);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CreateSessionReq)) return false;
      CreateSessionReq o = (CreateSessionReq) other;
      return equals(fmsid, o.fmsid)
          && equals(userid, o.userid);
    }

    /**
     * Worked example: with fmsid 2 and userid null, the result is 2, then 2*37+0 = 74, and 74 is
     * cached.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = fmsid != null ? fmsid.hashCode() : 0;
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<CreateSessionReq> {

      public Integer fmsid;

      public ByteString userid;

      public Builder() {
      }

      /**
       * Copies both fields from an existing message. A null message gives an empty builder.
       */
      public Builder(CreateSessionReq message) {
        super(message);
        if (message == null) return;
        this.fmsid = message.fmsid;
        this.userid = message.userid;
      }

      public Builder fmsid(Integer fmsid) {
        this.fmsid = fmsid;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      /**
       * Fails with IllegalStateException when fmsid or userid is null, so both setters must be
       * called, or the fields assigned, before build().
       */
      @Override
      public CreateSessionReq build() {
        checkRequiredFields();
        return new CreateSessionReq(this);
      }
    }
  }

  /**
   * A one-field payload whose required sid names the session to end.
   */
  public static final class DestroySessionReq extends Message {

    public static final Integer DEFAULT_SID = 0;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    public DestroySessionReq(Integer sid) {
      this.sid = sid;
    }

    private DestroySessionReq(Builder builder) {
      this(builder.sid);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof DestroySessionReq)) return false;
      DestroySessionReq o = (DestroySessionReq) other;
      return equals(sid, o.sid);
    }

    /**
     * Here the hash is just the sid's Integer hash: sid 7 gives 7. A sid of 0 also hashes to 0,
     * which matches the uncached marker, so that value is recomputed on every call.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        hashCode = result;
      }
      return result;
    }

    /**
     * Builder for the single-field payload. build() fails unless sid has been set.
     */
    public static final class Builder extends Message.Builder<DestroySessionReq> {

      public Integer sid;

      public Builder() {
      }

      public Builder(DestroySessionReq message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      @Override
      public DestroySessionReq build() {
        checkRequiredFields();
        return new DestroySessionReq(this);
      }
    }
  }

  /**
   * Requests a policy blob. sid and userid are required, while bencrypted is optional and stays
   * null when it is not set.
   */
  public static final class GetBCAPoliciesBlobReq extends Message {

    public static final Integer DEFAULT_SID = 0;

    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    /**
     * Not applied by the constructors. An unset bencrypted stays null and does not become false.
     */
    public static final Boolean DEFAULT_BENCRYPTED = false;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString userid;

    @ProtoField(tag = 3, type = BOOL)
    public final Boolean bencrypted;

    public GetBCAPoliciesBlobReq(Integer sid, ByteString userid, Boolean bencrypted) {
      this.sid = sid;
      this.userid = userid;
      this.bencrypted = bencrypted;
    }

    private GetBCAPoliciesBlobReq(Builder builder) {
      this(builder.sid, builder.userid, builder.bencrypted);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetBCAPoliciesBlobReq)) return false;
      GetBCAPoliciesBlobReq o = (GetBCAPoliciesBlobReq) other;
      return equals(sid, o.sid)
          && equals(userid, o.userid)
          && equals(bencrypted, o.bencrypted);
    }

    /**
     * Worked example: sid 1, userid null, bencrypted true. The steps are 1, then 1*37+0 = 37, then
     * 37*37+1231 = 2600, because Boolean.TRUE hashes to 1231.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        result = result * 37 + (bencrypted != null ? bencrypted.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GetBCAPoliciesBlobReq> {

      public Integer sid;

      public ByteString userid;

      public Boolean bencrypted;

      public Builder() {
      }

      /**
       * Copies all three fields, including a null bencrypted, so the copy keeps the difference
       * between unset and false.
       */
      public Builder(GetBCAPoliciesBlobReq message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.userid = message.userid;
        this.bencrypted = message.bencrypted;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      public Builder bencrypted(Boolean bencrypted) {
        this.bencrypted = bencrypted;
        return this;
      }

      /**
       * Checks only sid and userid. A builder without bencrypted still builds.
       */
      @Override
      public GetBCAPoliciesBlobReq build() {
        checkRequiredFields();
        return new GetBCAPoliciesBlobReq(this);
      }
    }
  }

  /**
   * Fetches policies of one policy_type for a user in a session. All three fields are REQUIRED, so
   * build() fails if any one of them is null.
   */
  public static final class GetBCAPoliciesReq extends Message {

    public static final Integer DEFAULT_SID = 0;

    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    public static final Integer DEFAULT_POLICY_TYPE = 0;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString userid;

    /**
     * A uint32 carried in an Integer, like sid. The code does not limit its values, so any int is
     * accepted.
     */
    @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
    public final Integer policy_type;

    public GetBCAPoliciesReq(Integer sid, ByteString userid, Integer policy_type) {
      this.sid = sid;
      this.userid = userid;
      this.policy_type = policy_type;
    }

    private GetBCAPoliciesReq(Builder builder) {
      this(builder.sid, builder.userid, builder.policy_type);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetBCAPoliciesReq)) return false;
      GetBCAPoliciesReq o = (GetBCAPoliciesReq) other;
      return equals(sid, o.sid)
          && equals(userid, o.userid)
          && equals(policy_type, o.policy_type);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        result = result * 37 + (policy_type != null ? policy_type.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Builder for the three-field policy query. There is no setter check here, so values are
     * validated only for presence, in build().
     */
    public static final class Builder extends Message.Builder<GetBCAPoliciesReq> {

      public Integer sid;

      public ByteString userid;

      public Integer policy_type;

      public Builder() {
      }

      public Builder(GetBCAPoliciesReq message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.userid = message.userid;
        this.policy_type = message.policy_type;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      public Builder policy_type(Integer policy_type) {
        this.policy_type = policy_type;
        return this;
      }

      @Override
      public GetBCAPoliciesReq build() {
        checkRequiredFields();
        return new GetBCAPoliciesReq(this);
      }
    }
  }

  /**
   * Pushes a policy blob. Only sid and userid are REQUIRED, so a message with no policy_blob still
   * builds and encodes.
   */
  public static final class PushBCAPoliciesBlobReqX extends Message {

    public static final Integer DEFAULT_SID = 0;

    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    public static final ByteString DEFAULT_POLICY_BLOB = ByteString.EMPTY;

    public static final Boolean DEFAULT_BENCRYPTED = false;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString userid;

    /**
     * Optional bytes. A null here, meaning absent, is a different state from an empty ByteString,
     * and equals tells the two apart.
     */
    @ProtoField(tag = 3, type = BYTES)
    public final ByteString policy_blob;

    @ProtoField(tag = 4, type = BOOL)
    public final Boolean bencrypted;

    public PushBCAPoliciesBlobReqX(Integer sid, ByteString userid, ByteString policy_blob, Boolean bencrypted) {
      this.sid = sid;
      this.userid = userid;
      this.policy_blob = policy_blob;
      this.bencrypted = bencrypted;
    }

    private PushBCAPoliciesBlobReqX(Builder builder) {
      this(builder.sid, builder.userid, builder.policy_blob, builder.bencrypted);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PushBCAPoliciesBlobReqX)) return false;
      PushBCAPoliciesBlobReqX o = (PushBCAPoliciesBlobReqX) other;
      return equals(sid, o.sid)
          && equals(userid, o.userid)
          && equals(policy_blob, o.policy_blob)
          && equals(bencrypted, o.bencrypted);
    }

    /**
     * Four-field polynomial. A non-empty policy_blob adds its content hash, so two pushes with
     * identical bytes in different ByteString instances still hash alike.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        result = result * 37 + (policy_blob != null ? policy_blob.hashCode() : 0);
        result = result * 37 + (bencrypted != null ? bencrypted.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<PushBCAPoliciesBlobReqX> {

      public Integer sid;

      public ByteString userid;

      public ByteString policy_blob;

      public Boolean bencrypted;

      public Builder() {
      }

      /**
       * Shares the source's ByteString references, which is safe because ByteString is immutable.
       */
      public Builder(PushBCAPoliciesBlobReqX message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.userid = message.userid;
        this.policy_blob = message.policy_blob;
        this.bencrypted = message.bencrypted;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      public Builder policy_blob(ByteString policy_blob) {
        this.policy_blob = policy_blob;
        return this;
      }

      public Builder bencrypted(Boolean bencrypted) {
        this.bencrypted = bencrypted;
        return this;
      }

      /**
       * Validates sid and userid only. The blob and the encryption flag may both be missing.
       */
      @Override
      public PushBCAPoliciesBlobReqX build() {
        checkRequiredFields();
        return new PushBCAPoliciesBlobReqX(this);
      }
    }
  }

  /**
   * Has the same field layout as GetBCAPoliciesReq but is a separate class. Because equals tests
   * instanceof, a delete and a get holding identical values are never equal.
   */
  public static final class DeleteBCAPoliciesReq extends Message {

    public static final Integer DEFAULT_SID = 0;

    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    public static final Integer DEFAULT_POLICY_TYPE = 0;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString userid;

    @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
    public final Integer policy_type;

    public DeleteBCAPoliciesReq(Integer sid, ByteString userid, Integer policy_type) {
      this.sid = sid;
      this.userid = userid;
      this.policy_type = policy_type;
    }

    private DeleteBCAPoliciesReq(Builder builder) {
      this(builder.sid, builder.userid, builder.policy_type);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof DeleteBCAPoliciesReq)) return false;
      DeleteBCAPoliciesReq o = (DeleteBCAPoliciesReq) other;
      return equals(sid, o.sid)
          && equals(userid, o.userid)
          && equals(policy_type, o.policy_type);
    }

    /**
     * Same three-field polynomial as the get request, so a get and a delete with equal values
     * produce equal hash codes even though they are not equal.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        result = result * 37 + (policy_type != null ? policy_type.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<DeleteBCAPoliciesReq> {

      public Integer sid;

      public ByteString userid;

      public Integer policy_type;

      public Builder() {
      }

      public Builder(DeleteBCAPoliciesReq message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.userid = message.userid;
        this.policy_type = message.policy_type;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      public Builder policy_type(Integer policy_type) {
        this.policy_type = policy_type;
        return this;
      }

      /**
       * Requires sid, userid and policy_type to be set before it builds.
       */
      @Override
      public DeleteBCAPoliciesReq build() {
        checkRequiredFields();
        return new DeleteBCAPoliciesReq(this);
      }
    }
  }

  /**
   * Updates one policy. sid, action, userid and the nested policy are REQUIRED, and signature is
   * optional.
   */
  public static final class UpdateBCAPolicyReq extends Message {

    public static final Integer DEFAULT_SID = 0;

    public static final Integer DEFAULT_ACTION = 0;

    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    public static final ByteString DEFAULT_SIGNATURE = ByteString.EMPTY;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    @ProtoField(label = REQUIRED, tag = 2, type = UINT32)
    public final Integer action;

    @ProtoField(label = REQUIRED, tag = 3, type = BYTES)
    public final ByteString userid;

    /**
     * A required embedded message. The builder checks only that a BCAPolicyMsg is present. Its own
     * field rules were applied when that message was built.
     */
    @ProtoField(label = REQUIRED, tag = 4)
    public final BCAPolicyMsg policy;

    /**
     * Optional signature bytes. A null here means the field is not sent.
     */
    @ProtoField(tag = 5, type = BYTES)
    public final ByteString signature;

    public UpdateBCAPolicyReq(Integer sid, Integer action, ByteString userid, BCAPolicyMsg policy, ByteString signature) {
      this.sid = sid;
      this.action = action;
      this.userid = userid;
      this.policy = policy;
      this.signature = signature;
    }

    private UpdateBCAPolicyReq(Builder builder) {
      this(builder.sid, builder.action, builder.userid, builder.policy, builder.signature);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UpdateBCAPolicyReq)) return false;
      UpdateBCAPolicyReq o = (UpdateBCAPolicyReq) other;
      return equals(sid, o.sid)
          && equals(action, o.action)
          && equals(userid, o.userid)
          && equals(policy, o.policy)
          && equals(signature, o.signature);
    }

    /**
     * Five-field polynomial. The nested policy contributes its own cached hash, so hashing an
     * update also computes and caches the policy's hash.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (action != null ? action.hashCode() : 0);
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        result = result * 37 + (policy != null ? policy.hashCode() : 0);
        result = result * 37 + (signature != null ? signature.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<UpdateBCAPolicyReq> {

      public Integer sid;

      public Integer action;

      public ByteString userid;

      public BCAPolicyMsg policy;

      public ByteString signature;

      public Builder() {
      }

      /**
       * The copy shares the same BCAPolicyMsg instance. Changing the policy means building a new
       * BCAPolicyMsg and passing it to policy().
       */
      public Builder(UpdateBCAPolicyReq message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.action = message.action;
        this.userid = message.userid;
        this.policy = message.policy;
        this.signature = message.signature;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder action(Integer action) {
        this.action = action;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      public Builder policy(BCAPolicyMsg policy) {
        this.policy = policy;
        return this;
      }

      public Builder signature(ByteString signature) {
        this.signature = signature;
        return this;
      }

      /**
       * Fails if any of the four required fields is null. A missing signature is allowed.
       */
      @Override
      public UpdateBCAPolicyReq build() {
        checkRequiredFields();
        return new UpdateBCAPolicyReq(this);
      }
    }
  }

  /**
   * Queries the authentication state. All four fields (sid, userid, fmsid and factor_type) are
   * REQUIRED.
   */
  public static final class GetCurrentAuthenticationStateReq extends Message {

    public static final Integer DEFAULT_SID = 0;

    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    public static final Integer DEFAULT_FMSID = 0;

    public static final Integer DEFAULT_FACTOR_TYPE = 0;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString userid;

    @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
    public final Integer fmsid;

    @ProtoField(label = REQUIRED, tag = 4, type = UINT32)
    public final Integer factor_type;

    public GetCurrentAuthenticationStateReq(Integer sid, ByteString userid, Integer fmsid, Integer factor_type) {
      this.sid = sid;
      this.userid = userid;
      this.fmsid = fmsid;
      this.factor_type = factor_type;
    }

    private GetCurrentAuthenticationStateReq(Builder builder) {
      this(builder.sid, builder.userid, builder.fmsid, builder.factor_type);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetCurrentAuthenticationStateReq)) return false;
      GetCurrentAuthenticationStateReq o = (GetCurrentAuthenticationStateReq) other;
      return equals(sid, o.sid)
          && equals(userid, o.userid)
          && equals(fmsid, o.fmsid)
          && equals(factor_type, o.factor_type);
    }

    /**
     * Four-field polynomial. For example, sid 1, null userid, fmsid 2 and factor_type 3 give 1,
     * then 37, then 1371, then 50730.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        result = result * 37 + (fmsid != null ? fmsid.hashCode() : 0);
        result = result * 37 + (factor_type != null ? factor_type.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GetCurrentAuthenticationStateReq> {

      public Integer sid;

      public ByteString userid;

      public Integer fmsid;

      public Integer factor_type;

      public Builder() {
      }

      public Builder(GetCurrentAuthenticationStateReq message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.userid = message.userid;
        this.fmsid = message.fmsid;
        this.factor_type = message.factor_type;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      public Builder fmsid(Integer fmsid) {
        this.fmsid = fmsid;
        return this;
      }

      public Builder factor_type(Integer factor_type) {
        this.factor_type = factor_type;
        return this;
      }

      /**
       * Throws IllegalStateException unless sid, userid, fmsid and factor_type are all non-null.
       */
      @Override
      public GetCurrentAuthenticationStateReq build() {
        checkRequiredFields();
        return new GetCurrentAuthenticationStateReq(this);
      }
    }
  }

  /**
   * Sets an authentication state from token details. All nine fields, including bexpired, are
   * REQUIRED.
   */
  public static final class SetAuthenticationStateReq extends Message {

    public static final Integer DEFAULT_SID = 0;

    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    public static final Integer DEFAULT_FMSID = 0;

    public static final Integer DEFAULT_TOKEN_FACTOR_TYPE = 0;

    public static final Long DEFAULT_TOKEN_TIME_STAMP = 0L;

    public static final Integer DEFAULT_TOKEN_AUTH_CONFIDENCE_LEVEL = 0;

    public static final Integer DEFAULT_TOKEN_ISSUER_TYPE = 0;

    public static final Integer DEFAULT_TOKEN_VERSION = 0;

    /**
     * Like every DEFAULT_ constant here, it is not substituted in the shown code. Because bexpired
     * is REQUIRED, leaving it unset makes build() fail rather than default to false.
     */
    public static final Boolean DEFAULT_BEXPIRED = false;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString userid;

    @ProtoField(label = REQUIRED, tag = 3, type = UINT32)
    public final Integer fmsid;

    @ProtoField(label = REQUIRED, tag = 4, type = UINT32)
    public final Integer token_factor_type;

    /**
     * A uint64 stored in a signed Long. Wire values above Long.MAX_VALUE read back as negative
     * numbers.
     */
    @ProtoField(label = REQUIRED, tag = 5, type = UINT64)
    public final Long token_time_stamp;

    @ProtoField(label = REQUIRED, tag = 6, type = UINT32)
    public final Integer token_auth_confidence_level;

    @ProtoField(label = REQUIRED, tag = 7, type = UINT32)
    public final Integer token_issuer_type;

    @ProtoField(label = REQUIRED, tag = 8, type = UINT32)
    public final Integer token_version;

    @ProtoField(label = REQUIRED, tag = 9, type = BOOL)
    public final Boolean bexpired;

    public SetAuthenticationStateReq(Integer sid, ByteString userid, Integer fmsid, Integer token_factor_type, Long token_time_stamp, Integer token_auth_confidence_level, Integer token_issuer_type, Integer token_version, Boolean bexpired) {
      this.sid = sid;
      this.userid = userid;
      this.fmsid = fmsid;
      this.token_factor_type = token_factor_type;
      this.token_time_stamp = token_time_stamp;
      this.token_auth_confidence_level = token_auth_confidence_level;
      this.token_issuer_type = token_issuer_type;
      this.token_version = token_version;
      this.bexpired = bexpired;
    }

    private SetAuthenticationStateReq(Builder builder) {
      this(builder.sid, builder.userid, builder.fmsid, builder.token_factor_type, builder.token_time_stamp, builder.token_auth_confidence_level, builder.token_issuer_type, builder.token_version, builder.bexpired);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SetAuthenticationStateReq)) return false;
      SetAuthenticationStateReq o = (SetAuthenticationStateReq) other;
      return equals(sid, o.sid)
          && equals(userid, o.userid)
          && equals(fmsid, o.fmsid)
          && equals(token_factor_type, o.token_factor_type)
          && equals(token_time_stamp, o.token_time_stamp)
          && equals(token_auth_confidence_level, o.token_auth_confidence_level)
          && equals(token_issuer_type, o.token_issuer_type)
          && equals(token_version, o.token_version)
          && equals(bexpired, o.bexpired);
    }

    /**
     * Nine fields give eight multiply-by-37 steps. The intermediate values overflow int quickly
     * and wrap, which affects only the hash value.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        result = result * 37 + (fmsid != null ? fmsid.hashCode() : 0);
        result = result * 37 + (token_factor_type != null ? token_factor_type.hashCode() : 0);
        // Long.hashCode folds the high and low 32 bits with XOR, so a time stamp that fits in 32
        // bits hashes to its own value.
        result = result * 37 + (token_time_stamp != null ? token_time_stamp.hashCode() : 0);
        result = result * 37 + (token_auth_confidence_level != null ? token_auth_confidence_level.hashCode() : 0);
        result = result * 37 + (token_issuer_type != null ? token_issuer_type.hashCode() : 0);
        result = result * 37 + (token_version != null ? token_version.hashCode() : 0);
        result = result * 37 + (bexpired != null ? bexpired.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<SetAuthenticationStateReq> {

      public Integer sid;

      public ByteString userid;

      public Integer fmsid;

      public Integer token_factor_type;

      public Long token_time_stamp;

      public Integer token_auth_confidence_level;

      public Integer token_issuer_type;

      public Integer token_version;

      public Boolean bexpired;

      public Builder() {
      }

      /**
       * Copies all nine fields, so a builder made from a valid message passes build() unchanged.
       */
      public Builder(SetAuthenticationStateReq message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.userid = message.userid;
        this.fmsid = message.fmsid;
        this.token_factor_type = message.token_factor_type;
        this.token_time_stamp = message.token_time_stamp;
        this.token_auth_confidence_level = message.token_auth_confidence_level;
        this.token_issuer_type = message.token_issuer_type;
        this.token_version = message.token_version;
        this.bexpired = message.bexpired;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      public Builder fmsid(Integer fmsid) {
        this.fmsid = fmsid;
        return this;
      }

      public Builder token_factor_type(Integer token_factor_type) {
        this.token_factor_type = token_factor_type;
        return this;
      }

      public Builder token_time_stamp(Long token_time_stamp) {
        this.token_time_stamp = token_time_stamp;
        return this;
      }

      public Builder token_auth_confidence_level(Integer token_auth_confidence_level) {
        this.token_auth_confidence_level = token_auth_confidence_level;
        return this;
      }

      public Builder token_issuer_type(Integer token_issuer_type) {
        this.token_issuer_type = token_issuer_type;
        return this;
      }

      public Builder token_version(Integer token_version) {
        this.token_version = token_version;
        return this;
      }

      public Builder bexpired(Boolean bexpired) {
        this.bexpired = bexpired;
        return this;
      }

      /**
       * The strictest build here. It fails if any one of the nine fields is null.
       */
      @Override
      public SetAuthenticationStateReq build() {
        checkRequiredFields();
        return new SetAuthenticationStateReq(this);
      }
    }
  }

  /**
   * Carries proximity settings. sid and userid are REQUIRED, and address, accuracy and the two
   * thresholds are optional.
   */
  public static final class SetProximityRangeThresholds extends Message {

    public static final Integer DEFAULT_SID = 0;

    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;

    public static final Long DEFAULT_ADDRESS = 0L;

    public static final Integer DEFAULT_ACCURACY = 0;

    public static final Integer DEFAULT_INRANGETHRESHOLD = 0;

    public static final Integer DEFAULT_OUTRANGETHRESHOLD = 0;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    @ProtoField(label = REQUIRED, tag = 2, type = BYTES)
    public final ByteString userid;

    /**
     * A uint64 in a Long, with the same sign wrap above Long.MAX_VALUE.
     */
    @ProtoField(tag = 3, type = UINT64)
    public final Long address;

    @ProtoField(tag = 4, type = UINT32)
    public final Integer accuracy;

    /**
     * Signed int32, so negative thresholds are valid. In standard protobuf encoding, a negative
     * int32 takes ten bytes as a varint.
     */
    @ProtoField(tag = 5, type = INT32)
    public final Integer inRangeThreshold;

    @ProtoField(tag = 6, type = INT32)
    public final Integer outRangeThreshold;

    public SetProximityRangeThresholds(Integer sid, ByteString userid, Long address, Integer accuracy, Integer inRangeThreshold, Integer outRangeThreshold) {
      this.sid = sid;
      this.userid = userid;
      this.address = address;
      this.accuracy = accuracy;
      this.inRangeThreshold = inRangeThreshold;
      this.outRangeThreshold = outRangeThreshold;
    }

    private SetProximityRangeThresholds(Builder builder) {
      this(builder.sid, builder.userid, builder.address, builder.accuracy, builder.inRangeThreshold, builder.outRangeThreshold);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SetProximityRangeThresholds)) return false;
      SetProximityRangeThresholds o = (SetProximityRangeThresholds) other;
      return equals(sid, o.sid)
          && equals(userid, o.userid)
          && equals(address, o.address)
          && equals(accuracy, o.accuracy)
          && equals(inRangeThreshold, o.inRangeThreshold)
          && equals(outRangeThreshold, o.outRangeThreshold);
    }

    /**
     * Six-field polynomial. Negative thresholds add negative hash terms, which is fine under
     * wrapping int arithmetic.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (userid != null ? userid.hashCode() : 0);
        result = result * 37 + (address != null ? address.hashCode() : 0);
        result = result * 37 + (accuracy != null ? accuracy.hashCode() : 0);
        result = result * 37 + (inRangeThreshold != null ? inRangeThreshold.hashCode() : 0);
        result = result * 37 + (outRangeThreshold != null ? outRangeThreshold.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<SetProximityRangeThresholds> {

      public Integer sid;

      public ByteString userid;

      public Long address;

      public Integer accuracy;

      public Integer inRangeThreshold;

      public Integer outRangeThreshold;

      public Builder() {
      }

      /**
       * Copies all six fields. The optional ones stay null when the source lacked them.
       */
      public Builder(SetProximityRangeThresholds message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.userid = message.userid;
        this.address = message.address;
        this.accuracy = message.accuracy;
        this.inRangeThreshold = message.inRangeThreshold;
        this.outRangeThreshold = message.outRangeThreshold;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder userid(ByteString userid) {
        this.userid = userid;
        return this;
      }

      public Builder address(Long address) {
        this.address = address;
        return this;
      }

      public Builder accuracy(Integer accuracy) {
        this.accuracy = accuracy;
        return this;
      }

      public Builder inRangeThreshold(Integer inRangeThreshold) {
        this.inRangeThreshold = inRangeThreshold;
        return this;
      }

      public Builder outRangeThreshold(Integer outRangeThreshold) {
        this.outRangeThreshold = outRangeThreshold;
        return this;
      }

      /**
       * Checks only sid and userid. Both thresholds may be absent.
       */
      @Override
      public SetProximityRangeThresholds build() {
        checkRequiredFields();
        return new SetProximityRangeThresholds(this);
      }
    }
  }

  /**
   * Sends UI feedback for a session. Both sid and the embedded feedback message are REQUIRED.
   */
  public static final class PeripheralUIFeedbackReq extends Message {

    public static final Integer DEFAULT_SID = 0;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    /**
     * A required embedded message. Its presence is checked in build(), and its hash and equality
     * take part in this message's.
     */
    @ProtoField(label = REQUIRED, tag = 2)
    public final PeripheralUIFeedback feedback;

    public PeripheralUIFeedbackReq(Integer sid, PeripheralUIFeedback feedback) {
      this.sid = sid;
      this.feedback = feedback;
    }

    private PeripheralUIFeedbackReq(Builder builder) {
      this(builder.sid, builder.feedback);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PeripheralUIFeedbackReq)) return false;
      PeripheralUIFeedbackReq o = (PeripheralUIFeedbackReq) other;
      return equals(sid, o.sid)
          && equals(feedback, o.feedback);
    }

    /**
     * Two-field polynomial: sid, then sid*37 plus the feedback hash. With sid 1 and null feedback,
     * the result is 37.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (feedback != null ? feedback.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<PeripheralUIFeedbackReq> {

      public Integer sid;

      public PeripheralUIFeedback feedback;

      public Builder() {
      }

      public Builder(PeripheralUIFeedbackReq message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.feedback = message.feedback;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder feedback(PeripheralUIFeedback feedback) {
        this.feedback = feedback;
        return this;
      }

      /**
       * Fails unless both sid and feedback are set.
       */
      @Override
      public PeripheralUIFeedbackReq build() {
        checkRequiredFields();
        return new PeripheralUIFeedbackReq(this);
      }
    }
  }

  /**
   * Controls asynchronous processing for a session. sid is REQUIRED and asyncState is optional.
   */
  public static final class AsyncReq extends Message {

    public static final Integer DEFAULT_SID = 0;

    /**
     * Not substituted by the constructors. An unset asyncState stays null instead of becoming
     * PECMD_ASYNC_NORMAL.
     */
    public static final PECMD_ASYNC_STATE DEFAULT_ASYNCSTATE = PECMD_ASYNC_STATE.PECMD_ASYNC_NORMAL;

    @ProtoField(label = REQUIRED, tag = 1, type = UINT32)
    public final Integer sid;

    @ProtoField(tag = 2, type = ENUM)
    public final PECMD_ASYNC_STATE asyncState;

    public AsyncReq(Integer sid, PECMD_ASYNC_STATE asyncState) {
      this.sid = sid;
      this.asyncState = asyncState;
    }

    private AsyncReq(Builder builder) {
      this(builder.sid, builder.asyncState);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof AsyncReq)) return false;
      AsyncReq o = (AsyncReq) other;
      return equals(sid, o.sid)
          && equals(asyncState, o.asyncState);
    }

    /**
     * Two-field polynomial over sid and asyncState. A null asyncState adds 0.
     */
    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (asyncState != null ? asyncState.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<AsyncReq> {

      public Integer sid;

      public PECMD_ASYNC_STATE asyncState;

      public Builder() {
      }

      /**
       * Copies both fields directly, so a source built by direct construction carries over
       * whatever asyncState it held, without the setter's check.
       */
      public Builder(AsyncReq message) {
        super(message);
        if (message == null) return;
        this.sid = message.sid;
        this.asyncState = message.asyncState;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      /**
       * Like the reqId setter, it rejects __UNDEFINED__ with IllegalArgumentException and accepts
       * null. Because asyncState is optional, a null passes build() as well.
       */
      public Builder asyncState(PECMD_ASYNC_STATE asyncState) {
        if (asyncState == PECMD_ASYNC_STATE.__UNDEFINED__) {
          throw new IllegalArgumentException();
        }
        this.asyncState = asyncState;
        return this;
      }

      /**
       * Requires only sid. asyncState may be missing, and the message still builds.
       */
      @Override
      public AsyncReq build() {
        checkRequiredFields();
        return new AsyncReq(this);
      }
    }
  }
}
