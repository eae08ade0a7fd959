/*
 * Defines the protobuf request messages that the Wire library serializes: an outer
 * FactorManagerReq that carries a required command id and up to nine optional sub-request
 * messages, and one nested message class for each of those sub-requests. Every message is
 * immutable and has a mutable Builder. A caller sets fields on the Builder, then calls build();
 * build() runs the library's required-field check and hands the Builder to a private constructor,
 * which copies each field and then calls setBuilder. Each class compares and hashes its own
 * fields, and the hash is cached after the first non-zero result.
 */
package com.intel.bca;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

import com.squareup.wire.ExtendableMessage;
import com.squareup.wire.Extension;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class FactorManagerReq extends Message {

  /**
   * Nothing in this class assigns this constant to reqId. The constructors store whatever value
   * they are given, so an unset reqId stays null on the instance.
   */
  public static final FMCMD_ID DEFAULT_REQID = FMCMD_ID.FMCMD_INVALID;

  /**
   * reqId is the only REQUIRED field of the outer message, so build() fails without it while every
   * sub-request may stay null. No code here checks that the sub-request which is set matches the
   * value of reqId.
   */
  @ProtoField(label = REQUIRED, type = ENUM, tag = 1)
  public final FMCMD_ID reqId;

  /**
   * The sub-request fields use tags 19 through 27 and are all optional. Nothing limits how many
   * are set, so an instance may carry none, one or several of them.
   */
  @ProtoField(tag = 19)
  public final DestroySessionReq destroySessionReq;

  @ProtoField(tag = 20)
  public final GetProviderReq getProviderReq;

  @ProtoField(tag = 21)
  public final ReleaseProviderReq releaseProviderReq;

  @ProtoField(tag = 22)
  public final GetProviderInfoReq getProviderInfoReq;

  @ProtoField(tag = 23)
  public final GetAttributeReq getAttributeReq;

  @ProtoField(tag = 24)
  public final SetAttributeReq setAttributeReq;

  @ProtoField(tag = 25)
  public final DataReq dataReq;

  @ProtoField(tag = 26)
  public final SetAttestProviderReq setAttestProviderReq;

  @ProtoField(tag = 27)
  public final SetSecureProcProviderReq setSecureProcProviderReq;

  /**
   * Unlike build(), this public constructor runs no required-field check, so it can create an
   * instance whose reqId is null.
   */
  public FactorManagerReq(FMCMD_ID reqId, DestroySessionReq destroySessionReq, GetProviderReq getProviderReq,
      ReleaseProviderReq releaseProviderReq, GetProviderInfoReq getProviderInfoReq, GetAttributeReq getAttributeReq,
      SetAttributeReq setAttributeReq, DataReq dataReq, SetAttestProviderReq setAttestProviderReq,
      SetSecureProcProviderReq setSecureProcProviderReq) {
    this.reqId = reqId;
    this.destroySessionReq = destroySessionReq;
    this.getProviderReq = getProviderReq;
    this.releaseProviderReq = releaseProviderReq;
    this.getProviderInfoReq = getProviderInfoReq;
    this.getAttributeReq = getAttributeReq;
    this.setAttributeReq = setAttributeReq;
    this.dataReq = dataReq;
    this.setAttestProviderReq = setAttestProviderReq;
    this.setSecureProcProviderReq = setSecureProcProviderReq;
  }

  /**
   * This is the only path from Builder.build(). The field copies happen first, then setBuilder
   * takes the builder's remaining library state, such as fields that were not recognised during
   * decoding.
   */
  private FactorManagerReq(Builder builder) {
    this(builder.reqId, builder.destroySessionReq, builder.getProviderReq, builder.releaseProviderReq,
        builder.getProviderInfoReq, builder.getAttributeReq, builder.setAttributeReq, builder.dataReq,
        builder.setAttestProviderReq, builder.setSecureProcProviderReq);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    // Comparing an instance with itself returns true without reading any field.
    if (other == this) {
      return true;
    }
    // This also returns false for null. The class is final, so no subclass can take part in
    // equality.
    if (!(other instanceof FactorManagerReq)) {
      return false;
    }
    FactorManagerReq o = (FactorManagerReq) other;
    // The two-argument equals is the Message helper, which treats two nulls as equal. Two requests
    // that both leave a sub-request unset therefore still compare equal.
    return equals(reqId, o.reqId)
        && equals(destroySessionReq, o.destroySessionReq)
        && equals(getProviderReq, o.getProviderReq)
        && equals(releaseProviderReq, o.releaseProviderReq)
        && equals(getProviderInfoReq, o.getProviderInfoReq)
        && equals(getAttributeReq, o.getAttributeReq)
        && equals(setAttributeReq, o.setAttributeReq)
        && equals(dataReq, o.dataReq)
        && equals(setAttestProviderReq, o.setAttestProviderReq)
        && equals(setSecureProcProviderReq, o.setSecureProcProviderReq);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means it has not been computed
    // yet. A message whose fields really hash to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      // reqId is an enum, and an enum's hashCode is its identity hash, so this value can differ
      // between JVM runs even for equal messages. Do not persist it.
      result = reqId != null ? reqId.hashCode() : 0;
      // Each step multiplies by 37 and adds the next field's hash, so field order matters. An
      // unset field adds 0 but still shifts the total, and int overflow wraps silently.
      result = result * 37 + (destroySessionReq != null ? destroySessionReq.hashCode() : 0);
      result = result * 37 + (getProviderReq != null ? getProviderReq.hashCode() : 0);
      result = result * 37 + (releaseProviderReq != null ? releaseProviderReq.hashCode() : 0);
      result = result * 37 + (getProviderInfoReq != null ? getProviderInfoReq.hashCode() : 0);
      result = result * 37 + (getAttributeReq != null ? getAttributeReq.hashCode() : 0);
      result = result * 37 + (setAttributeReq != null ? setAttributeReq.hashCode() : 0);
      result = result * 37 + (dataReq != null ? dataReq.hashCode() : 0);
      result = result * 37 + (setAttestProviderReq != null ? setAttestProviderReq.hashCode() : 0);
      result = result * 37 + (setSecureProcProviderReq != null ? setSecureProcProviderReq.hashCode() : 0);
      // Two threads may both compute the hash before it is cached, but they store the same number,
      // because the fields are final.
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable and not shared: fill it in, call build(), and then either discard it or reuse it for
   * another build.
   */
  public static final class Builder extends Message.Builder<FactorManagerReq> {

    /**
     * These fields are public, so assigning them directly skips the __UNDEFINED__ check done in
     * reqId(...).
     */
    public FMCMD_ID reqId;
    public DestroySessionReq destroySessionReq;
    public GetProviderReq getProviderReq;
    public ReleaseProviderReq releaseProviderReq;
    public GetProviderInfoReq getProviderInfoReq;
    public GetAttributeReq getAttributeReq;
    public SetAttributeReq setAttributeReq;
    public DataReq dataReq;
    public SetAttestProviderReq setAttestProviderReq;
    public SetSecureProcProviderReq setSecureProcProviderReq;

    public Builder() {
    }

    public Builder(FactorManagerReq message) {
      // The superclass constructor carries over the library state kept with the source message
      // before the field copies below.
      super(message);
      // Passing null gives an empty builder, the same as the no-argument constructor.
      if (message == null) {
        return;
      }
      // The fields are copied by reference, not deep-copied. Each sub-request is itself an
      // immutable message, so sharing it between the old and the new message is harmless.
      this.reqId = message.reqId;
      this.destroySessionReq = message.destroySessionReq;
      this.getProviderReq = message.getProviderReq;
      this.releaseProviderReq = message.releaseProviderReq;
      this.getProviderInfoReq = message.getProviderInfoReq;
      this.getAttributeReq = message.getAttributeReq;
      this.setAttributeReq = message.setAttributeReq;
      this.dataReq = message.dataReq;
      this.setAttestProviderReq = message.setAttestProviderReq;
      this.setSecureProcProviderReq = message.setSecureProcProviderReq;
    }

    /**
     * Rejecting __UNDEFINED__ keeps a placeholder enum value out of a built message, and the
     * exception leaves the previous reqId unchanged. null is not rejected here; it is caught only
     * by build().
     */
    public Builder reqId(FMCMD_ID reqId) {
      if (reqId != FMCMD_ID.__UNDEFINED__) {
        this.reqId = reqId;
      } else {
        throw new IllegalArgumentException();
      }
      return this;
    }

    /**
     * Sub-request setters do no checking; passing null clears the field. Each argument was already
     * checked by its own Builder.build().
     */
    public Builder destroySessionReq(DestroySessionReq destroySessionReq) {
      this.destroySessionReq = destroySessionReq;
      return this;
    }

    public Builder getProviderReq(GetProviderReq getProviderReq) {
      this.getProviderReq = getProviderReq;
      return this;
    }

    public Builder releaseProviderReq(ReleaseProviderReq releaseProviderReq) {
      this.releaseProviderReq = releaseProviderReq;
      return this;
    }

    public Builder getProviderInfoReq(GetProviderInfoReq getProviderInfoReq) {
      this.getProviderInfoReq = getProviderInfoReq;
      return this;
    }

    public Builder getAttributeReq(GetAttributeReq getAttributeReq) {
      this.getAttributeReq = getAttributeReq;
      return this;
    }

    public Builder setAttributeReq(SetAttributeReq setAttributeReq) {
      this.setAttributeReq = setAttributeReq;
      return this;
    }

    public Builder dataReq(DataReq dataReq) {
      this.dataReq = dataReq;
      return this;
    }

    public Builder setAttestProviderReq(SetAttestProviderReq setAttestProviderReq) {
      this.setAttestProviderReq = setAttestProviderReq;
      return this;
    }

    public Builder setSecureProcProviderReq(SetSecureProcProviderReq setSecureProcProviderReq) {
      this.setSecureProcProviderReq = setSecureProcProviderReq;
      return this;
    }

    @Override
    public FactorManagerReq build() {
      // This throws before any message exists if a REQUIRED field, here only reqId, is still null.
      // The sub-requests are not checked again here.
      checkRequiredFields();
      return new FactorManagerReq(this);
    }
  }

  /**
   * Unlike most classes here, this message is extendable: extension values set through its Builder
   * travel with it and count in equality and hashing.
   */
  public static final class DataReq extends ExtendableMessage<DataReq> {

    /**
     * Like every DEFAULT_ constant in this file, these are not applied by the constructors or
     * builders; unset fields stay null.
     */
    public static final Integer DEFAULT_SID = 0;
    public static final Integer DEFAULT_PIID = 0;
    public static final Integer DEFAULT_DATAID = 0;
    public static final Integer DEFAULT_EXTNINUSE = 0;
    public static final FMCMD_ASYNC_STATE DEFAULT_ASYNCSTATE = FMCMD_ASYNC_STATE.FMCMD_ASYNC_NORMAL;

    /**
     * sid, piid and dataId are all REQUIRED, so build() fails if any one of them is null.
     */
    @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
    public final Integer sid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 2)
    public final Integer piid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 3)
    public final Integer dataId;

    /**
     * extnInUse and asyncState are optional and use tags 16 and 17, after the required fields at 1
     * to 3.
     */
    @ProtoField(type = UINT32, tag = 16)
    public final Integer extnInUse;

    @ProtoField(type = ENUM, tag = 17)
    public final FMCMD_ASYNC_STATE asyncState;

    public DataReq(Integer sid, Integer piid, Integer dataId, Integer extnInUse,
        FMCMD_ASYNC_STATE asyncState) {
      this.sid = sid;
      this.piid = piid;
      this.dataId = dataId;
      this.extnInUse = extnInUse;
      this.asyncState = asyncState;
    }

    private DataReq(Builder builder) {
      this(builder.sid, builder.piid, builder.dataId, builder.extnInUse, builder.asyncState);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof DataReq)) {
        return false;
      }
      DataReq o = (DataReq) other;
      // Extensions are compared first. Two DataReq with equal declared fields but different
      // extension values are unequal.
      return extensionsEqual(o)
          && equals(sid, o.sid)
          && equals(piid, o.piid)
          && equals(dataId, o.dataId)
          && equals(extnInUse, o.extnInUse)
          && equals(asyncState, o.asyncState);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // The extension hash seeds the total. For example, with extension hash E, sid=1, piid=2,
        // dataId=3 and the last two unset, the total is ((((E*37+1)*37+2)*37+3)*37)*37.
        result = extensionsHashCode();
        result = result * 37 + (sid != null ? sid.hashCode() : 0);
        result = result * 37 + (piid != null ? piid.hashCode() : 0);
        result = result * 37 + (dataId != null ? dataId.hashCode() : 0);
        result = result * 37 + (extnInUse != null ? extnInUse.hashCode() : 0);
        result = result * 37 + (asyncState != null ? asyncState.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Besides the five declared fields, this builder can hold extension values, which build()
     * passes to the message through setBuilder.
     */
    public static final class Builder extends ExtendableMessage.ExtendableBuilder<DataReq> {

      public Integer sid;
      public Integer piid;
      public Integer dataId;
      public Integer extnInUse;
      public FMCMD_ASYNC_STATE asyncState;

      public Builder() {
      }

      public Builder(DataReq message) {
        super(message);
        if (message == null) {
          return;
        }
        this.sid = message.sid;
        this.piid = message.piid;
        this.dataId = message.dataId;
        this.extnInUse = message.extnInUse;
        this.asyncState = message.asyncState;
      }

      @Override
      public <E> Builder setExtension(Extension<DataReq, E> extension, E value) {
        super.setExtension(extension, value);
        return this;
      }

      /**
       * No range checking is done. Any Integer, including null, is stored and is left for build()
       * or encoding to handle.
       */
      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder piid(Integer piid) {
        this.piid = piid;
        return this;
      }

      public Builder dataId(Integer dataId) {
        this.dataId = dataId;
        return this;
      }

      public Builder extnInUse(Integer extnInUse) {
        this.extnInUse = extnInUse;
        return this;
      }

      public Builder asyncState(FMCMD_ASYNC_STATE asyncState) {
        // The only validating setter in this builder. __UNDEFINED__ throws, and null is accepted
        // because asyncState is optional.
        if (asyncState != FMCMD_ASYNC_STATE.__UNDEFINED__) {
          this.asyncState = asyncState;
        } else {
          throw new IllegalArgumentException();
        }
        return this;
      }

      @Override
      public DataReq build() {
        // This checks the three REQUIRED fields, sid, piid and dataId. extnInUse and asyncState
        // may stay null.
        checkRequiredFields();
        return new DataReq(this);
      }
    }
  }

  /**
   * This message carries just the two REQUIRED identifiers, sid and piid.
   */
  public static final class SetSecureProcProviderReq extends Message {

    public static final Integer DEFAULT_SID = 0;
    public static final Integer DEFAULT_PIID = 0;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
    public final Integer sid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 2)
    public final Integer piid;

    public SetSecureProcProviderReq(Integer sid, Integer piid) {
      this.sid = sid;
      this.piid = piid;
    }

    private SetSecureProcProviderReq(Builder builder) {
      this(builder.sid, builder.piid);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof SetSecureProcProviderReq)) {
        return false;
      }
      SetSecureProcProviderReq o = (SetSecureProcProviderReq) other;
      // Both fields must match, and two nulls count as a match.
      return equals(sid, o.sid) && equals(piid, o.piid);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // For example, sid=1 and piid=2 give 1*37+2 = 39, because an Integer hashes to its own
        // value.
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (piid != null ? piid.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    /**
     * Both setters store their argument as given, and build() rejects the builder while either
     * field is null.
     */
    public static final class Builder extends Message.Builder<SetSecureProcProviderReq> {

      public Integer sid;
      public Integer piid;

      public Builder() {
      }

      public Builder(SetSecureProcProviderReq message) {
        // As in the other copy constructors, library state is copied first and a null message
        // leaves every field null.
        super(message);
        if (message == null) {
          return;
        }
        this.sid = message.sid;
        this.piid = message.piid;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder piid(Integer piid) {
        this.piid = piid;
        return this;
      }

      @Override
      public SetSecureProcProviderReq build() {
        // build() fails unless both sid and piid are non-null.
        checkRequiredFields();
        return new SetSecureProcProviderReq(this);
      }
    }
  }

  /* Set the provider to be attestation provider */
  public static final class SetAttestProviderReq extends Message {

    /**
     * Same shape as SetSecureProcProviderReq, but a separate type, so equal sid and piid values
     * across the two classes never compare equal.
     */
    public static final Integer DEFAULT_SID = 0;
    public static final Integer DEFAULT_PIID = 0;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
    public final Integer sid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 2)
    public final Integer piid;

    public SetAttestProviderReq(Integer sid, Integer piid) {
      this.sid = sid;
      this.piid = piid;
    }

    private SetAttestProviderReq(Builder builder) {
      this(builder.sid, builder.piid);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof SetAttestProviderReq)) {
        return false;
      }
      SetAttestProviderReq o = (SetAttestProviderReq) other;
      // The instanceof check above makes a SetSecureProcProviderReq with the same numbers unequal
      // to this one.
      return equals(sid, o.sid) && equals(piid, o.piid);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // With sid=0 and piid=0, the hash is 0*37+0 = 0, which matches the not-computed marker, so
        // that message is rehashed on every call.
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (piid != null ? piid.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<SetAttestProviderReq> {

      public Integer sid;
      public Integer piid;

      public Builder() {
      }

      /**
       * A null message gives an empty builder, and otherwise both fields are copied across.
       */
      public Builder(SetAttestProviderReq message) {
        super(message);
        if (message == null) {
          return;
        }
        this.sid = message.sid;
        this.piid = message.piid;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder piid(Integer piid) {
        this.piid = piid;
        return this;
      }

      @Override
      public SetAttestProviderReq build() {
        // build() fails unless both sid and piid are non-null.
        checkRequiredFields();
        return new SetAttestProviderReq(this);
      }
    }
  }

  /**
   * This message is extendable, so any content beyond the four declared fields can only be
   * attached as extensions through its Builder.
   */
  public static final class SetAttributeReq extends ExtendableMessage<SetAttributeReq> {

    public static final Integer DEFAULT_SID = 0;
    public static final Integer DEFAULT_PIID = 0;
    public static final Integer DEFAULT_ATTRIBUTEID = 0;
    public static final Integer DEFAULT_EXTNINUSE = 0;

    /**
     * sid, piid and attributeId are REQUIRED, while extnInUse at tag 16 is optional.
     */
    @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
    public final Integer sid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 2)
    public final Integer piid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 3)
    public final Integer attributeId;

    @ProtoField(type = UINT32, tag = 16)
    public final Integer extnInUse;

    public SetAttributeReq(Integer sid, Integer piid, Integer attributeId, Integer extnInUse) {
      this.sid = sid;
      this.piid = piid;
      this.attributeId = attributeId;
      this.extnInUse = extnInUse;
    }

    private SetAttributeReq(Builder builder) {
      this(builder.sid, builder.piid, builder.attributeId, builder.extnInUse);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof SetAttributeReq)) {
        return false;
      }
      SetAttributeReq o = (SetAttributeReq) other;
      // Extension values take part in equality, in addition to the four declared fields.
      return extensionsEqual(o)
          && equals(sid, o.sid)
          && equals(piid, o.piid)
          && equals(attributeId, o.attributeId)
          && equals(extnInUse, o.extnInUse);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // The extension hash is the seed, and then the four fields are folded in with the factor
        // 37.
        result = extensionsHashCode();
        result = result * 37 + (sid != null ? sid.hashCode() : 0);
        result = result * 37 + (piid != null ? piid.hashCode() : 0);
        result = result * 37 + (attributeId != null ? attributeId.hashCode() : 0);
        result = result * 37 + (extnInUse != null ? extnInUse.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends ExtendableMessage.ExtendableBuilder<SetAttributeReq> {

      public Integer sid;
      public Integer piid;
      public Integer attributeId;
      public Integer extnInUse;

      public Builder() {
      }

      public Builder(SetAttributeReq message) {
        super(message);
        if (message == null) {
          return;
        }
        this.sid = message.sid;
        this.piid = message.piid;
        this.attributeId = message.attributeId;
        this.extnInUse = message.extnInUse;
      }

      @Override
      public <E> Builder setExtension(Extension<SetAttributeReq, E> extension, E value) {
        super.setExtension(extension, value);
        return this;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder piid(Integer piid) {
        this.piid = piid;
        return this;
      }

      public Builder attributeId(Integer attributeId) {
        this.attributeId = attributeId;
        return this;
      }

      public Builder extnInUse(Integer extnInUse) {
        this.extnInUse = extnInUse;
        return this;
      }

      @Override
      public SetAttributeReq build() {
        // build() fails unless sid, piid and attributeId are all non-null.
        checkRequiredFields();
        return new SetAttributeReq(this);
      }
    }
  }

  /** get an attribute for a factor provider */
  public static final class GetAttributeReq extends Message {

    /**
     * All three fields of this message are REQUIRED, so no DEFAULT_ value ever describes a legally
     * unset field here.
     */
    public static final Integer DEFAULT_SID = 0;
    public static final Integer DEFAULT_PIID = 0;
    public static final Integer DEFAULT_ATTRIBUTEID = 0;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
    public final Integer sid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 2)
    public final Integer piid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 3)
    public final Integer attributeId;

    public GetAttributeReq(Integer sid, Integer piid, Integer attributeId) {
      this.sid = sid;
      this.piid = piid;
      this.attributeId = attributeId;
    }

    private GetAttributeReq(Builder builder) {
      this(builder.sid, builder.piid, builder.attributeId);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof GetAttributeReq)) {
        return false;
      }
      GetAttributeReq o = (GetAttributeReq) other;
      // Each field is compared with the null-safe helper, in declaration order.
      return equals(sid, o.sid) && equals(piid, o.piid) && equals(attributeId, o.attributeId);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // For example, sid=1, piid=2 and attributeId=3 give (1*37+2)*37+3 = 1446.
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (piid != null ? piid.hashCode() : 0);
        result = result * 37 + (attributeId != null ? attributeId.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GetAttributeReq> {

      public Integer sid;
      public Integer piid;
      public Integer attributeId;

      public Builder() {
      }

      /**
       * A null message gives an empty builder. Otherwise the three Integer references are copied.
       */
      public Builder(GetAttributeReq message) {
        super(message);
        if (message == null) {
          return;
        }
        this.sid = message.sid;
        this.piid = message.piid;
        this.attributeId = message.attributeId;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder piid(Integer piid) {
        this.piid = piid;
        return this;
      }

      public Builder attributeId(Integer attributeId) {
        this.attributeId = attributeId;
        return this;
      }

      @Override
      public GetAttributeReq build() {
        // build() fails if any of sid, piid or attributeId is null.
        checkRequiredFields();
        return new GetAttributeReq(this);
      }
    }
  }

  public static final class GetProviderInfoReq extends Message {

    /**
     * Neither default is applied automatically. An unset factorId stays null rather than becoming
     * the empty ByteString.
     */
    public static final FM_FACTOR_TYPE DEFAULT_TYPE = FM_FACTOR_TYPE.IPABE_UNKNOWN;
    public static final ByteString DEFAULT_FACTORID = ByteString.EMPTY;

    /**
     * type is REQUIRED and factorId is optional, so a request may name only the factor type.
     */
    @ProtoField(label = REQUIRED, type = ENUM, tag = 1)
    public final FM_FACTOR_TYPE type;

    @ProtoField(type = BYTES, tag = 2)
    public final ByteString factorId;

    public GetProviderInfoReq(FM_FACTOR_TYPE type, ByteString factorId) {
      this.type = type;
      this.factorId = factorId;
    }

    private GetProviderInfoReq(Builder builder) {
      this(builder.type, builder.factorId);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof GetProviderInfoReq)) {
        return false;
      }
      GetProviderInfoReq o = (GetProviderInfoReq) other;
      // Because of this, a factorId of null and a factorId of ByteString.EMPTY do not compare
      // equal, even though both carry no bytes.
      return equals(type, o.type) && equals(factorId, o.factorId);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = type != null ? type.hashCode() : 0;
        // ByteString hashes by content, but type is an enum with an identity hash, so the total is
        // stable only within one run.
        result = result * 37 + (factorId != null ? factorId.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GetProviderInfoReq> {

      public FM_FACTOR_TYPE type;
      public ByteString factorId;

      public Builder() {
      }

      public Builder(GetProviderInfoReq message) {
        super(message);
        if (message == null) {
          return;
        }
        this.type = message.type;
        this.factorId = message.factorId;
      }

      public Builder type(FM_FACTOR_TYPE type) {
        // The same guard as in the outer builder: __UNDEFINED__ throws and leaves the previous
        // type, while null is caught later by build().
        if (type != FM_FACTOR_TYPE.__UNDEFINED__) {
          this.type = type;
        } else {
          throw new IllegalArgumentException();
        }
        return this;
      }

      public Builder factorId(ByteString factorId) {
        this.factorId = factorId;
        return this;
      }

      @Override
      public GetProviderInfoReq build() {
        // Only type is checked here; factorId may remain null.
        checkRequiredFields();
        return new GetProviderInfoReq(this);
      }
    }
  }

  public static final class ReleaseProviderReq extends Message {

    /**
     * Both fields are REQUIRED, so these zero defaults never stand in for a missing value in a
     * built message.
     */
    public static final Integer DEFAULT_SID = 0;
    public static final Integer DEFAULT_PIID = 0;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
    public final Integer sid;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 2)
    public final Integer piid;

    public ReleaseProviderReq(Integer sid, Integer piid) {
      this.sid = sid;
      this.piid = piid;
    }

    private ReleaseProviderReq(Builder builder) {
      this(builder.sid, builder.piid);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof ReleaseProviderReq)) {
        return false;
      }
      ReleaseProviderReq o = (ReleaseProviderReq) other;
      // Both fields must match, with two nulls counting as a match.
      return equals(sid, o.sid) && equals(piid, o.piid);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        // For example, sid=7 and piid=1 give 7*37+1 = 260.
        result = result * 37 + (piid != null ? piid.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<ReleaseProviderReq> {

      public Integer sid;
      public Integer piid;

      public Builder() {
      }

      /**
       * A null message gives an empty builder; otherwise sid and piid are copied.
       */
      public Builder(ReleaseProviderReq message) {
        super(message);
        if (message == null) {
          return;
        }
        this.sid = message.sid;
        this.piid = message.piid;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder piid(Integer piid) {
        this.piid = piid;
        return this;
      }

      @Override
      public ReleaseProviderReq build() {
        // build() fails unless both sid and piid are set.
        checkRequiredFields();
        return new ReleaseProviderReq(this);
      }
    }
  }

  /* Get a provider for a given session */
  public static final class GetProviderReq extends Message {

    /**
     * sid and type are REQUIRED, while factorId at tag 3 is optional bytes.
     */
    public static final Integer DEFAULT_SID = 0;
    public static final FM_FACTOR_TYPE DEFAULT_TYPE = FM_FACTOR_TYPE.IPABE_UNKNOWN;
    public static final ByteString DEFAULT_FACTORID = ByteString.EMPTY;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
    public final Integer sid;

    @ProtoField(label = REQUIRED, type = ENUM, tag = 2)
    public final FM_FACTOR_TYPE type;

    @ProtoField(type = BYTES, tag = 3)
    public final ByteString factorId;

    public GetProviderReq(Integer sid, FM_FACTOR_TYPE type, ByteString factorId) {
      this.sid = sid;
      this.type = type;
      this.factorId = factorId;
    }

    private GetProviderReq(Builder builder) {
      this(builder.sid, builder.type, builder.factorId);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) {
        return true;
      }
      if (!(other instanceof GetProviderReq)) {
        return false;
      }
      GetProviderReq o = (GetProviderReq) other;
      // As in GetProviderInfoReq, a null factorId differs from an empty one here.
      return equals(sid, o.sid) && equals(type, o.type) && equals(factorId, o.factorId);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = sid != null ? sid.hashCode() : 0;
        result = result * 37 + (type != null ? type.hashCode() : 0);
        // The enum field in the middle makes this hash vary between JVM runs even for equal
        // messages.
        result = result * 37 + (factorId != null ? factorId.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<GetProviderReq> {

      public Integer sid;
      public FM_FACTOR_TYPE type;
      public ByteString factorId;

      public Builder() {
      }

      /**
       * A null message gives an empty builder. The ByteString reference is shared with the source
       * message, not copied.
       */
      public Builder(GetProviderReq message) {
        super(message);
        if (message == null) {
          return;
        }
        this.sid = message.sid;
        this.type = message.type;
        this.factorId = message.factorId;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      public Builder type(FM_FACTOR_TYPE type) {
        // The only validating setter in this builder. __UNDEFINED__ throws
        // IllegalArgumentException, and sid and factorId are stored unchecked.
        if (type != FM_FACTOR_TYPE.__UNDEFINED__) {
          this.type = type;
        } else {
          throw new IllegalArgumentException();
        }
        return this;
      }

      public Builder factorId(ByteString factorId) {
        this.factorId = factorId;
        return this;
      }

      @Override
      public GetProviderReq build() {
        // build() fails unless both sid and type are non-null.
        checkRequiredFields();
        return new GetProviderReq(this);
      }
    }
  }

  public static final class DestroySessionReq extends Message {

    /**
     * The class's only field is REQUIRED, so a built message always has a non-null sid and never
     * needs this default.
     */
    public static final Integer DEFAULT_SID = 0;

    @ProtoField(label = REQUIRED, type = UINT32, tag = 1)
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
      if (other == this) {
        return true;
      }
      if (!(other instanceof DestroySessionReq)) {
        return false;
      }
      DestroySessionReq o = (DestroySessionReq) other;
      // Equality depends on sid alone.
      return equals(sid, o.sid);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        // The hash is the sid value itself. A message with sid=0 hashes to 0 and is therefore
        // recomputed on every call.
        result = sid != null ? sid.hashCode() : 0;
        hashCode = result;
      }
      return result;
    }

    public static final class Builder extends Message.Builder<DestroySessionReq> {

      public Integer sid;

      public Builder() {
      }

      /**
       * A null message gives an empty builder; otherwise sid is copied.
       */
      public Builder(DestroySessionReq message) {
        super(message);
        if (message == null) {
          return;
        }
        this.sid = message.sid;
      }

      public Builder sid(Integer sid) {
        this.sid = sid;
        return this;
      }

      @Override
      public DestroySessionReq build() {
        // build() fails if sid is null.
        checkRequiredFields();
        return new DestroySessionReq(this);
      }
    }
  }
}
