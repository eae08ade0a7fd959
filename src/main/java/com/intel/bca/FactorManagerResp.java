/*
 * Holds a set of immutable protobuf messages built on the Wire runtime. The outer message pairs a
 * required command id with one optional slot per command's response, and every nested type except
 * ProviderInfoData carries a required uint32 rc plus its own result fields. Every type is made
 * either through its public constructor or through its Builder, whose build() runs Wire's
 * required-field check and then calls the private builder constructor, which hands the builder to
 * setBuilder. Equality and hashing cover the declared fields through Wire's null-safe helper, and
 * the hash is computed on first use and cached in the base class.
 */
package com.intel.bca;

import com.squareup.wire.ExtendableMessage;
import com.squareup.wire.Extension;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Envelope message: respId (tag 1) is required, and the response slots at tags 16 to 27 are each
 * optional. Nothing in this class checks that exactly one slot is filled or that the filled slot
 * matches respId, so any mix of slots survives building, equality and hashing.
 */
public final class FactorManagerResp extends Message {

    /**
     * Default paired with respId in the Wire pattern; neither constructor applies it, so a message
     * whose respId was never given holds null in the field rather than FMCMD_INVALID.
     */
    public static final FMCMD_ID DEFAULT_RESPID = FMCMD_ID.FMCMD_INVALID;

    /**
     * Command, Response Id
     */
    @ProtoField(tag = 1, type = Message.Datatype.ENUM, label = Message.Label.REQUIRED)
    public final FMCMD_ID respId;

    /**
     * Response of the checkavailablity command
     */
    @ProtoField(tag = 16)
    public final CheckAvailabilityResp checkAvailablityResp;

    /**
     * Response of the getversion command
     */
    @ProtoField(tag = 17)
    public final GetVersionResp getVersionResp;

    /**
     * Response of the createsession command
     */
    @ProtoField(tag = 18)
    public final CreateSessionResp createSessionResp;

    /**
     * Response of the destroysession command
     */
    @ProtoField(tag = 19)
    public final DestroySessionResp destroySessionResp;

    /**
     * Response of the getprovider command
     */
    @ProtoField(tag = 20)
    public final GetProviderResp getProviderResp;

    /**
     * Response of the releaseprovider command
     */
    @ProtoField(tag = 21)
    public final ReleaseProviderResp releaseProviderResp;

    /**
     * Response of the getproviderinfo command
     */
    @ProtoField(tag = 22)
    public final GetProviderInfoResp getProviderInfoResp;

    /**
     * Response of the getattribute command
     */
    @ProtoField(tag = 23)
    public final GetAttributeResp getAttributeResp;

    /**
     * Response of the setattribute command
     */
    @ProtoField(tag = 24)
    public final SetAttributeResp setAttributeResp;

    /**
     * Response data
     */
    @ProtoField(tag = 25)
    public final DataResp dataResp;

    /**
     * Response of the setattest command
     */
    @ProtoField(tag = 26)
    public final SetAttestProviderResp setAttestProviderResp;

    /**
     * Response of the setsecureproc command
     */
    @ProtoField(tag = 27)
    public final SetSecureProcProviderResp setSecureProcProviderResp;

    /**
     * Assigns every argument as given, with no required-field check, so this path can produce a
     * message with a null respId; only Builder.build() enforces the required field before
     * construction.
     */
    public FactorManagerResp(FMCMD_ID respId, CheckAvailabilityResp checkAvailablityResp, GetVersionResp getVersionResp, CreateSessionResp createSessionResp, DestroySessionResp destroySessionResp, GetProviderResp getProviderResp, ReleaseProviderResp releaseProviderResp, GetProviderInfoResp getProviderInfoResp, GetAttributeResp getAttributeResp, SetAttributeResp setAttributeResp, DataResp dataResp, SetAttestProviderResp setAttestProviderResp, SetSecureProcProviderResp setSecureProcProviderResp) {
        this.respId = respId;
        this.checkAvailablityResp = checkAvailablityResp;
        this.getVersionResp = getVersionResp;
        this.createSessionResp = createSessionResp;
        this.destroySessionResp = destroySessionResp;
        this.getProviderResp = getProviderResp;
        this.releaseProviderResp = releaseProviderResp;
        this.getProviderInfoResp = getProviderInfoResp;
        this.getAttributeResp = getAttributeResp;
        this.setAttributeResp = setAttributeResp;
        this.dataResp = dataResp;
        this.setAttestProviderResp = setAttestProviderResp;
        this.setSecureProcProviderResp = setSecureProcProviderResp;
    }

    /**
     * Reached only from Builder.build(), after checkRequiredFields has passed; it reuses the
     * public constructor so both paths fill the fields the same way.
     */
    private FactorManagerResp(Builder builder) {
        this(builder.respId, builder.checkAvailablityResp, builder.getVersionResp, builder.createSessionResp, builder.destroySessionResp, builder.getProviderResp, builder.releaseProviderResp, builder.getProviderInfoResp, builder.getAttributeResp, builder.setAttributeResp, builder.dataResp, builder.setAttestProviderResp, builder.setSecureProcProviderResp);
        // Runs after the fields are set and passes the builder to the base class, which takes over
        // state the builder keeps besides the declared fields (such as fields Wire read but this
        // class does not declare); skipping it would drop that state when a message is rebuilt
        // from a builder.
        setBuilder(builder);
    }

    /**
     * Compares the thirteen declared fields with the base class's null-safe helper, so two
     * messages with the same respId and all slots null are equal; undeclared fields kept by the
     * base class are not compared.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FactorManagerResp)) return false;
        FactorManagerResp o = (FactorManagerResp) other;
        return equals(respId, o.respId) && equals(checkAvailablityResp, o.checkAvailablityResp) && equals(getVersionResp, o.getVersionResp) && equals(createSessionResp, o.createSessionResp) && equals(destroySessionResp, o.destroySessionResp) && equals(getProviderResp, o.getProviderResp) && equals(releaseProviderResp, o.releaseProviderResp) && equals(getProviderInfoResp, o.getProviderInfoResp) && equals(getAttributeResp, o.getAttributeResp) && equals(setAttributeResp, o.setAttributeResp) && equals(dataResp, o.dataResp) && equals(setAttestProviderResp, o.setAttestProviderResp) && equals(setSecureProcProviderResp, o.setSecureProcProviderResp);
    }

    @Override
    public int hashCode() {
        // The base class field starts at 0, which this method treats as "not yet computed"; the
        // cache is sound because every field is final.
        int result = hashCode;
        if (result == 0) {
            // respId's hash comes from the enum constant, and Java enum hashes are identity-based,
            // so this message's hash can differ between JVM runs and should not be stored or sent.
            result = respId != null ? respId.hashCode() : 0;
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null adding 0; int overflow wraps silently. Example with two fields: running value 2
            // and next hash 5 give 2 * 37 + 5 = 79.
            result = result * 37 + (checkAvailablityResp != null ? checkAvailablityResp.hashCode() : 0);
            result = result * 37 + (getVersionResp != null ? getVersionResp.hashCode() : 0);
            result = result * 37 + (createSessionResp != null ? createSessionResp.hashCode() : 0);
            result = result * 37 + (destroySessionResp != null ? destroySessionResp.hashCode() : 0);
            result = result * 37 + (getProviderResp != null ? getProviderResp.hashCode() : 0);
            result = result * 37 + (releaseProviderResp != null ? releaseProviderResp.hashCode() : 0);
            result = result * 37 + (getProviderInfoResp != null ? getProviderInfoResp.hashCode() : 0);
            result = result * 37 + (getAttributeResp != null ? getAttributeResp.hashCode() : 0);
            result = result * 37 + (setAttributeResp != null ? setAttributeResp.hashCode() : 0);
            result = result * 37 + (dataResp != null ? dataResp.hashCode() : 0);
            result = result * 37 + (setAttestProviderResp != null ? setAttestProviderResp.hashCode() : 0);
            result = result * 37 + (setSecureProcProviderResp != null ? setSecureProcProviderResp.hashCode() : 0);
            // If the combined result is itself 0, the cache keeps 0 and the hash is recomputed on
            // every call; the value returned is still correct.
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable mirror of the message's fields; the fields are public, and each setter returns this
     * so calls can be chained before build().
     */
    public static final class Builder extends Message.Builder<FactorManagerResp> {

        public FMCMD_ID respId;
        public CheckAvailabilityResp checkAvailablityResp;
        public GetVersionResp getVersionResp;
        public CreateSessionResp createSessionResp;
        public DestroySessionResp destroySessionResp;
        public GetProviderResp getProviderResp;
        public ReleaseProviderResp releaseProviderResp;
        public GetProviderInfoResp getProviderInfoResp;
        public GetAttributeResp getAttributeResp;
        public SetAttributeResp setAttributeResp;
        public DataResp dataResp;
        public SetAttestProviderResp setAttestProviderResp;
        public SetSecureProcProviderResp setSecureProcProviderResp;

        public Builder() {
        }

        /**
         * Starts from an existing message by sharing its field references, which is harmless
         * because the sub-messages have only final fields. A null message leaves every field null,
         * as with the no-argument constructor.
         */
        public Builder(FactorManagerResp message) {
            super(message);
            if (message == null) return;
            this.respId = message.respId;
            this.checkAvailablityResp = message.checkAvailablityResp;
            this.getVersionResp = message.getVersionResp;
            this.createSessionResp = message.createSessionResp;
            this.destroySessionResp = message.destroySessionResp;
            this.getProviderResp = message.getProviderResp;
            this.releaseProviderResp = message.releaseProviderResp;
            this.getProviderInfoResp = message.getProviderInfoResp;
            this.getAttributeResp = message.getAttributeResp;
            this.setAttributeResp = message.setAttributeResp;
            this.dataResp = message.dataResp;
            this.setAttestProviderResp = message.setAttestProviderResp;
            this.setSecureProcProviderResp = message.setSecureProcProviderResp;
        }

        /**
         * Rejects the __UNDEFINED__ constant with IllegalArgumentException at set time. Null is
         * accepted here and is caught later by checkRequiredFields in build(). The check lives
         * only in this setter, so a value assigned to the public field directly does not pass
         * through it.
         */
        public Builder respId(FMCMD_ID respId) {
            if (respId == FMCMD_ID.__UNDEFINED__) {
                throw new IllegalArgumentException();
            }
            this.respId = respId;
            return this;
        }

        /**
         * Stores the sub-response without checking it against respId; passing null clears a slot
         * that was filled earlier.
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

        public Builder getProviderResp(GetProviderResp getProviderResp) {
            this.getProviderResp = getProviderResp;
            return this;
        }

        public Builder releaseProviderResp(ReleaseProviderResp releaseProviderResp) {
            this.releaseProviderResp = releaseProviderResp;
            return this;
        }

        public Builder getProviderInfoResp(GetProviderInfoResp getProviderInfoResp) {
            this.getProviderInfoResp = getProviderInfoResp;
            return this;
        }

        public Builder getAttributeResp(GetAttributeResp getAttributeResp) {
            this.getAttributeResp = getAttributeResp;
            return this;
        }

        public Builder setAttributeResp(SetAttributeResp setAttributeResp) {
            this.setAttributeResp = setAttributeResp;
            return this;
        }

        public Builder dataResp(DataResp dataResp) {
            this.dataResp = dataResp;
            return this;
        }

        public Builder setAttestProviderResp(SetAttestProviderResp setAttestProviderResp) {
            this.setAttestProviderResp = setAttestProviderResp;
            return this;
        }

        public Builder setSecureProcProviderResp(SetSecureProcProviderResp setSecureProcProviderResp) {
            this.setSecureProcProviderResp = setSecureProcProviderResp;
            return this;
        }

        /**
         * Order matters: checkRequiredFields runs first, so a builder without respId fails before
         * any message object is made.
         */
        @Override
        public FactorManagerResp build() {
            checkRequiredFields();
            return new FactorManagerResp(this);
        }
    }

    /**
     * Nested response with required rc at tag 1 and optional sid at tag 2; the DEFAULT_ constants
     * are not applied by the constructors, so an unset sid stays null.
     */
    public static final class CreateSessionResp extends Message {

        public static final Integer DEFAULT_RC = 0;
        public static final Integer DEFAULT_SID = 0;

        /**
         * UINT32 values are held in a signed Integer, so a wire value above 2147483647 reads as
         * negative; for example, 4294967295 arrives as -1. Comparisons on rc should allow for
         * that.
         */
        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        @ProtoField(tag = 2, type = Message.Datatype.UINT32)
        public final Integer sid;

        public CreateSessionResp(Integer rc, Integer sid) {
            this.rc = rc;
            this.sid = sid;
        }

        /**
         * Builder path: the fields come from the builder, then setBuilder passes the builder's
         * extra state to the base class, as in the envelope.
         */
        private CreateSessionResp(Builder builder) {
            this(builder.rc, builder.sid);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof CreateSessionResp)) return false;
            CreateSessionResp o = (CreateSessionResp) other;
            // Uses the null-safe helper, so a message with sid null is not equal to one with sid
            // 0, even though DEFAULT_SID is 0.
            return equals(rc, o.rc) && equals(sid, o.sid);
        }

        @Override
        public int hashCode() {
            // Same cached 37-fold as the envelope. Example: rc 1 and sid 5 give 1 * 37 + 5 = 42,
            // while rc 0 and sid 5 give 5.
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

            /**
             * Copies rc and sid by reference from the given message; null leaves both unset.
             */
            public Builder(CreateSessionResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
                this.sid = message.sid;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            public Builder sid(Integer sid) {
                this.sid = sid;
                return this;
            }

            /**
             * Fails when rc is null because rc is the required field; sid may stay null.
             */
            @Override
            public CreateSessionResp build() {
                checkRequiredFields();
                return new CreateSessionResp(this);
            }
        }
    }

    /**
     * Extendable response: besides rc (tag 1) and extnInUse (tag 16) it can hold Wire extension
     * values, and those values take part in equality and hashing.
     */
    public static final class GetAttributeResp extends ExtendableMessage<GetAttributeResp> {

        public static final Integer DEFAULT_RC = 0;
        public static final Integer DEFAULT_EXTNINUSE = 0;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        @ProtoField(tag = 16, type = Message.Datatype.UINT32)
        public final Integer extnInUse;

        public GetAttributeResp(Integer rc, Integer extnInUse) {
            this.rc = rc;
            this.extnInUse = extnInUse;
        }

        /**
         * For an extendable message, setBuilder is also the step through which extension values
         * set on the builder reach the message; skipping it would leave them off the built object.
         */
        private GetAttributeResp(Builder builder) {
            this(builder.rc, builder.extnInUse);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof GetAttributeResp)) return false;
            GetAttributeResp o = (GetAttributeResp) other;
            // Extensions are compared before the declared fields, so a mismatch there returns
            // false without checking rc or extnInUse.
            if (!extensionsEqual(o))
                return false;
            return equals(rc, o.rc) && equals(extnInUse, o.extnInUse);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // Seeds the hash with the extensions' hash instead of 0, so two messages with
                // equal rc and extnInUse but different extensions usually hash apart.
                result = extensionsHashCode();
                result = result * 37 + (rc != null ? rc.hashCode() : 0);
                result = result * 37 + (extnInUse != null ? extnInUse.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends ExtendableBuilder<GetAttributeResp> {

            public Integer rc;
            public Integer extnInUse;

            /**
             * Calls the extendable base constructor explicitly; the object starts with no fields
             * and no extensions set.
             */
            public Builder() {
                super();
            }

            /**
             * Takes rc and extnInUse from the message; the base constructor receives the message
             * first and handles state the base class keeps, such as extension values.
             */
            public Builder(GetAttributeResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
                this.extnInUse = message.extnInUse;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            public Builder extnInUse(Integer extnInUse) {
                this.extnInUse = extnInUse;
                return this;
            }

            /**
             * Overrides only to narrow the return type to this Builder so that extension calls can
             * be chained with rc() and extnInUse().
             */
            @Override
            public <E> GetAttributeResp.Builder setExtension(Extension<GetAttributeResp, E> extension, E value) {
                super.setExtension(extension, value);
                return this;
            }

            /**
             * Checks rc, the only required field, and then builds through the private constructor
             * so extensions carry over.
             */
            @Override
            public GetAttributeResp build() {
                checkRequiredFields();
                return new GetAttributeResp(this);
            }
        }
    }

    /**
     * Smallest response shape: a single required rc, so equality and hashing depend on rc alone.
     */
    public static final class DestroySessionResp extends Message {

        public static final Integer DEFAULT_RC = 0;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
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
            if (other == this) return true;
            if (!(other instanceof DestroySessionResp)) return false;
            DestroySessionResp o = (DestroySessionResp) other;
            return equals(rc, o.rc);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // rc's Integer hash is its value, so rc 7 hashes to 7; rc 0 hashes to 0, which the
                // cache treats as unset, so that hash is recomputed on every call.
                result = rc != null ? rc.hashCode() : 0;
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<DestroySessionResp> {

            public Integer rc;

            public Builder() {
            }

            /**
             * A null message leaves rc null, so build() on such a builder fails until rc() is
             * called.
             */
            public Builder(DestroySessionResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            @Override
            public DestroySessionResp build() {
                checkRequiredFields();
                return new DestroySessionResp(this);
            }
        }
    }

    /**
     * Same shape and tags as GetAttributeResp (rc at 1, extnInUse at 16, extensions allowed), but
     * a separate type: the instanceof check means a DataResp never equals a GetAttributeResp
     * holding the same values.
     */
    public static final class DataResp extends ExtendableMessage<DataResp> {

        public static final Integer DEFAULT_RC = 0;
        public static final Integer DEFAULT_EXTNINUSE = 0;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        @ProtoField(tag = 16, type = Message.Datatype.UINT32)
        public final Integer extnInUse;

        public DataResp(Integer rc, Integer extnInUse) {
            this.rc = rc;
            this.extnInUse = extnInUse;
        }

        /**
         * Builder path for an extendable message; setBuilder carries the builder's extension
         * values into the message.
         */
        private DataResp(Builder builder) {
            this(builder.rc, builder.extnInUse);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof DataResp)) return false;
            DataResp o = (DataResp) other;
            // Unequal extension sets end the comparison early, before any declared field is looked
            // at.
            if (!extensionsEqual(o))
                return false;
            return equals(rc, o.rc) && equals(extnInUse, o.extnInUse);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // Starts from the extensions' hash, then folds in rc and extnInUse with the 37
                // multiplier; with no extensions set, the result depends on rc and extnInUse
                // alone.
                result = extensionsHashCode();
                result = result * 37 + (rc != null ? rc.hashCode() : 0);
                result = result * 37 + (extnInUse != null ? extnInUse.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends ExtendableBuilder<DataResp> {

            public Integer rc;
            public Integer extnInUse;

            public Builder() {
                super();
            }

            public Builder(DataResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
                this.extnInUse = message.extnInUse;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            public Builder extnInUse(Integer extnInUse) {
                this.extnInUse = extnInUse;
                return this;
            }

            /**
             * Returns this Builder type so that a chain such as setExtension(...).rc(...) compiles
             * without a cast.
             */
            @Override
            public <E> DataResp.Builder setExtension(Extension<DataResp, E> extension, E value) {
                super.setExtension(extension, value);
                return this;
            }

            /**
             * Only rc is required; extnInUse and the extensions may be absent.
             */
            @Override
            public DataResp build() {
                checkRequiredFields();
                return new DataResp(this);
            }
        }
    }

    /**
     * Response with required rc and an optional nested ProviderInfoData at tag 2; when info is
     * present its own four required fields apply only if it was made through its Builder.
     */
    public static final class GetProviderInfoResp extends Message {

        public static final Integer DEFAULT_RC = 0;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        @ProtoField(tag = 2)
        public final ProviderInfoData info;

        public GetProviderInfoResp(Integer rc, ProviderInfoData info) {
            this.rc = rc;
            this.info = info;
        }

        private GetProviderInfoResp(Builder builder) {
            this(builder.rc, builder.info);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof GetProviderInfoResp)) return false;
            GetProviderInfoResp o = (GetProviderInfoResp) other;
            // The info comparison calls ProviderInfoData.equals, so two responses are equal only
            // when all four nested fields match as well.
            return equals(rc, o.rc) && equals(info, o.info);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = rc != null ? rc.hashCode() : 0;
                // info's hash comes from ProviderInfoData.hashCode, which caches its own value, so
                // repeated hashing of the outer message stays cheap.
                result = result * 37 + (info != null ? info.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<GetProviderInfoResp> {

            public Integer rc;
            public ProviderInfoData info;

            public Builder() {
            }

            /**
             * Shares the same info instance as the source message; because ProviderInfoData has
             * only final fields, sharing it cannot change the source.
             */
            public Builder(GetProviderInfoResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
                this.info = message.info;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            public Builder info(ProviderInfoData info) {
                this.info = info;
                return this;
            }

            /**
             * Checks only rc; a null info passes, and a non-null info is not checked again here.
             */
            @Override
            public GetProviderInfoResp build() {
                checkRequiredFields();
                return new GetProviderInfoResp(this);
            }
        }
    }

    /**
     * Response holding only a required rc; its equality, hashing and builder follow the same
     * pattern as DestroySessionResp.
     */
    public static final class SetAttestProviderResp extends Message {

        public static final Integer DEFAULT_RC = 0;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        public SetAttestProviderResp(Integer rc) {
            this.rc = rc;
        }

        private SetAttestProviderResp(Builder builder) {
            this(builder.rc);
            // Passes the builder to the base class after the field is set so any state the builder
            // holds beyond rc is kept.
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof SetAttestProviderResp)) return false;
            SetAttestProviderResp o = (SetAttestProviderResp) other;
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

        public static final class Builder extends Message.Builder<SetAttestProviderResp> {

            public Integer rc;

            public Builder() {
            }

            public Builder(SetAttestProviderResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            @Override
            public SetAttestProviderResp build() {
                checkRequiredFields();
                return new SetAttestProviderResp(this);
            }
        }
    }

    /**
     * Response holding only a required rc; it is a separate type from SetAttestProviderResp, so
     * equal rc values in the two types never make them equal.
     */
    public static final class SetAttributeResp extends Message {

        public static final Integer DEFAULT_RC = 0;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        public SetAttributeResp(Integer rc) {
            this.rc = rc;
        }

        private SetAttributeResp(Builder builder) {
            this(builder.rc);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof SetAttributeResp)) return false;
            SetAttributeResp o = (SetAttributeResp) other;
            return equals(rc, o.rc);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // A single field, so the hash is rc's value; rc 0 yields 0 and is recomputed on
                // each call.
                result = rc != null ? rc.hashCode() : 0;
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<SetAttributeResp> {

            public Integer rc;

            public Builder() {
            }

            public Builder(SetAttributeResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            @Override
            public SetAttributeResp build() {
                // Fails when rc was never set; otherwise builds through the private constructor.
                checkRequiredFields();
                return new SetAttributeResp(this);
            }
        }
    }

    /**
     * Response with required rc and an optional Boolean available at tag 2, which has three
     * states: null, true and false.
     */
    public static final class CheckAvailabilityResp extends Message {

        public static final Integer DEFAULT_RC = 0;
        /**
         * Not applied by the constructors, so an unset available stays null and does not equal a
         * message whose available is false.
         */
        public static final Boolean DEFAULT_AVAILABLE = false;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        @ProtoField(tag = 2, type = Message.Datatype.BOOL)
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
            if (other == this) return true;
            if (!(other instanceof CheckAvailabilityResp)) return false;
            CheckAvailabilityResp o = (CheckAvailabilityResp) other;
            // Both fields go through the null-safe helper, so available null against available
            // false compares unequal.
            return equals(rc, o.rc) && equals(available, o.available);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = rc != null ? rc.hashCode() : 0;
                // Boolean hashes are 1231 for true and 1237 for false. Example: rc 0 and available
                // true give 0 * 37 + 1231 = 1231; rc 1 and available false give 37 + 1237 = 1274.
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
             * Takes rc and available from the message as they stand, including a null available.
             */
            public Builder(CheckAvailabilityResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
                this.available = message.available;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            public Builder available(Boolean available) {
                this.available = available;
                return this;
            }

            /**
             * Requires rc only; available may be left null.
             */
            @Override
            public CheckAvailabilityResp build() {
                checkRequiredFields();
                return new CheckAvailabilityResp(this);
            }
        }
    }

    /**
     * Response with required rc and an optional uint32 version at tag 2; like rc, a version above
     * 2147483647 would read as a negative Integer.
     */
    public static final class GetVersionResp extends Message {

        public static final Integer DEFAULT_RC = 0;
        public static final Integer DEFAULT_VERSION = 0;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        @ProtoField(tag = 2, type = Message.Datatype.UINT32)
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
            if (other == this) return true;
            if (!(other instanceof GetVersionResp)) return false;
            GetVersionResp o = (GetVersionResp) other;
            // rc and version are compared by value through their Integer equals, not by reference.
            return equals(rc, o.rc) && equals(version, o.version);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = rc != null ? rc.hashCode() : 0;
                // Example: rc 0 and version 3 hash to 3, while rc 1 and version 3 hash to 37 + 3 =
                // 40.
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

            /**
             * Takes both fields from the message; a null message leaves both null.
             */
            public Builder(GetVersionResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
                this.version = message.version;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            public Builder version(Integer version) {
                this.version = version;
                return this;
            }

            @Override
            public GetVersionResp build() {
                checkRequiredFields();
                return new GetVersionResp(this);
            }
        }
    }

    /**
     * Response holding only a required rc; same pattern as the other single-field responses.
     */
    public static final class SetSecureProcProviderResp extends Message {

        public static final Integer DEFAULT_RC = 0;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        public SetSecureProcProviderResp(Integer rc) {
            this.rc = rc;
        }

        private SetSecureProcProviderResp(Builder builder) {
            this(builder.rc);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof SetSecureProcProviderResp)) return false;
            SetSecureProcProviderResp o = (SetSecureProcProviderResp) other;
            return equals(rc, o.rc);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // The hash equals rc's value, and rc 0 leaves the cache at 0, so it is recomputed
                // each time.
                result = rc != null ? rc.hashCode() : 0;
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<SetSecureProcProviderResp> {

            public Integer rc;

            public Builder() {
            }

            public Builder(SetSecureProcProviderResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            @Override
            public SetSecureProcProviderResp build() {
                // Fails on a missing rc before the private constructor runs.
                checkRequiredFields();
                return new SetSecureProcProviderResp(this);
            }
        }
    }

    /**
     * Response holding only a required rc; its builder and equality follow the single-field
     * pattern.
     */
    public static final class ReleaseProviderResp extends Message {

        public static final Integer DEFAULT_RC = 0;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        public ReleaseProviderResp(Integer rc) {
            this.rc = rc;
        }

        private ReleaseProviderResp(Builder builder) {
            this(builder.rc);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof ReleaseProviderResp)) return false;
            ReleaseProviderResp o = (ReleaseProviderResp) other;
            // Equal only to another message of this type with the same rc, or where both rc values
            // are null.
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

        public static final class Builder extends Message.Builder<ReleaseProviderResp> {

            public Integer rc;

            public Builder() {
            }

            public Builder(ReleaseProviderResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            @Override
            public ReleaseProviderResp build() {
                // Requires rc; the checked builder path is the one that guarantees rc is non-null.
                checkRequiredFields();
                return new ReleaseProviderResp(this);
            }
        }
    }

    /**
     * Response with required rc, an optional uint32 piid at tag 2 and optional bytes factorId at
     * tag 3. The DEFAULT_ constants are not applied, so unset fields stay null.
     */
    public static final class GetProviderResp extends Message {

        public static final Integer DEFAULT_RC = 0;
        public static final Integer DEFAULT_PIID = 0;
        public static final ByteString DEFAULT_FACTORID = ByteString.EMPTY;

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer rc;

        @ProtoField(tag = 2, type = Message.Datatype.UINT32)
        public final Integer piid;

        /**
         * BYTES field held as ByteString. It is compared and hashed through ByteString's own equals and hashCode.
         */
        @ProtoField(tag = 3, type = Message.Datatype.BYTES)
        public final ByteString factorId;

        public GetProviderResp(Integer rc, Integer piid, ByteString factorId) {
            this.rc = rc;
            this.piid = piid;
            this.factorId = factorId;
        }

        private GetProviderResp(Builder builder) {
            this(builder.rc, builder.piid, builder.factorId);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof GetProviderResp)) return false;
            GetProviderResp o = (GetProviderResp) other;
            // factorId null and factorId set to an empty ByteString compare unequal, because the
            // helper only treats two nulls as equal.
            return equals(rc, o.rc) && equals(piid, o.piid) && equals(factorId, o.factorId);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = rc != null ? rc.hashCode() : 0;
                result = result * 37 + (piid != null ? piid.hashCode() : 0);
                // Folding three fields: running value h after rc and piid becomes h * 37 plus
                // factorId's content-based hash, so equal byte contents give equal hashes.
                result = result * 37 + (factorId != null ? factorId.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<GetProviderResp> {

            public Integer rc;
            public Integer piid;
            public ByteString factorId;

            public Builder() {
            }

            /**
             * Shares the factorId reference with the source message; okio ByteString is immutable,
             * so the shared value cannot change underneath either object.
             */
            public Builder(GetProviderResp message) {
                super(message);
                if (message == null) return;
                this.rc = message.rc;
                this.piid = message.piid;
                this.factorId = message.factorId;
            }

            public Builder rc(Integer rc) {
                this.rc = rc;
                return this;
            }

            public Builder piid(Integer piid) {
                this.piid = piid;
                return this;
            }

            /**
             * Stores the given ByteString as is; null clears it.
             */
            public Builder factorId(ByteString factorId) {
                this.factorId = factorId;
                return this;
            }

            @Override
            public GetProviderResp build() {
                checkRequiredFields();
                return new GetProviderResp(this);
            }
        }
    }

    /**
     * Nested record used by GetProviderInfoResp.info, with four required fields and no rc: version
     * (uint32), factorId (bytes), factorName and factorVendor (strings).
     */
    public static final class ProviderInfoData extends Message {

        public static final Integer DEFAULT_VERSION = 0;
        public static final ByteString DEFAULT_FACTORID = ByteString.EMPTY;
        public static final String DEFAULT_FACTORNAME = "";
        public static final String DEFAULT_FACTORVENDOR = "";

        @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
        public final Integer version;

        @ProtoField(tag = 2, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
        public final ByteString factorId;

        @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
        public final String factorName;

        @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
        public final String factorVendor;

        /**
         * Assigns the four values with no required-field check; only Builder.build() ensures all
         * four are non-null.
         */
        public ProviderInfoData(Integer version, ByteString factorId, String factorName, String factorVendor) {
            this.version = version;
            this.factorId = factorId;
            this.factorName = factorName;
            this.factorVendor = factorVendor;
        }

        private ProviderInfoData(Builder builder) {
            this(builder.version, builder.factorId, builder.factorName, builder.factorVendor);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof ProviderInfoData)) return false;
            ProviderInfoData o = (ProviderInfoData) other;
            // All four fields must match, with strings and bytes compared by content.
            return equals(version, o.version) && equals(factorId, o.factorId) && equals(factorName, o.factorName) && equals(factorVendor, o.factorVendor);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = version != null ? version.hashCode() : 0;
                result = result * 37 + (factorId != null ? factorId.hashCode() : 0);
                // String hashes are content-based and stable across runs, so these two folds do
                // not add any run-to-run variation.
                result = result * 37 + (factorName != null ? factorName.hashCode() : 0);
                result = result * 37 + (factorVendor != null ? factorVendor.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<ProviderInfoData> {

            public Integer version;
            public ByteString factorId;
            public String factorName;
            public String factorVendor;

            public Builder() {
            }

            /**
             * Takes all four fields from the message; a null message leaves them null, and build()
             * then fails until each is set.
             */
            public Builder(ProviderInfoData message) {
                super(message);
                if (message == null) return;
                this.version = message.version;
                this.factorId = message.factorId;
                this.factorName = message.factorName;
                this.factorVendor = message.factorVendor;
            }

            public Builder version(Integer version) {
                this.version = version;
                return this;
            }

            public Builder factorId(ByteString factorId) {
                this.factorId = factorId;
                return this;
            }

            public Builder factorName(String factorName) {
                this.factorName = factorName;
                return this;
            }

            public Builder factorVendor(String factorVendor) {
                this.factorVendor = factorVendor;
                return this;
            }

            /**
             * checkRequiredFields covers all four fields here, so leaving any one of them unset,
             * including an empty-named field left null, stops the build before construction.
             */
            @Override
            public ProviderInfoData build() {
                checkRequiredFields();
                return new ProviderInfoData(this);
            }
        }
    }
}
