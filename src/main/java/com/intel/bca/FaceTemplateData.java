/*
 * Holds a face-template message for Wire protobuf encoding. It has a required version, a repeated
 * list of nested FaceRecord entries, and optional id, name, signature, scores, enrollment flag and
 * creation time, each tied to a wire tag by @ProtoField. Instances come either from the public
 * constructors or from the nested Builders, whose build() runs checkRequiredFields and then passes
 * the builder to a private constructor. FaceRecord repeats the same shape one level down. All
 * fields are final, and equals and hashCode cover every declared field, with the hash cached in
 * the inherited hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class FaceTemplateData extends Message {

    /**
     * Neither constructor applies the DEFAULT_ constants, so an optional field left unset stays
     * null on the built message rather than taking its default.
     */
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_VERSION = 0;
    public static final List<FaceRecord> DEFAULT_RECORDS = Collections.emptyList();
    /**
     * DEFAULT_ID reuses the DEFAULT_VERSION object, so both are the same boxed Integer 0. The same
     * chaining makes DEFAULT_POSEDEVIATION the same Float 0.0f as DEFAULT_LOWSCORE.
     */
    public static final Integer DEFAULT_ID = DEFAULT_VERSION;
    public static final ByteString DEFAULT_SIGNATURE = ByteString.EMPTY;
    public static final Float DEFAULT_LOWSCORE = 0.0f;
    public static final Float DEFAULT_POSEDEVIATION = DEFAULT_LOWSCORE;
    public static final Boolean DEFAULT_SLP_ENROLLED = false;
    public static final Long DEFAULT_CREATION_TIMESTAMP = 0L;
    /**
     * version is the only REQUIRED field of this message, so it is the one checkRequiredFields in
     * Builder.build() enforces here. The optional fields follow on tags 16 to 23.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer version;
    @ProtoField(label = Message.Label.REPEATED, tag = 16)
    public final java.util.List<FaceRecord> records;
    @ProtoField(tag = 17, type = Message.Datatype.UINT32)
    public final Integer id;
    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String name;
    @ProtoField(tag = 19, type = Message.Datatype.BYTES)
    public final ByteString signature;
    @ProtoField(tag = 20, type = Message.Datatype.FLOAT)
    public final Float lowscore;
    @ProtoField(tag = 21, type = Message.Datatype.FLOAT)
    public final Float posedeviation;
    @ProtoField(tag = 22, type = Message.Datatype.BOOL)
    public final Boolean slp_enrolled;

    /**
     * Reached only from Builder.build(), after the required check. setBuilder runs after every
     * field is assigned so the Message base can take over state the builder holds beyond the
     * declared fields.
     */
    private FaceTemplateData(FaceTemplateData.Builder builder) {
        this(builder.version, builder.records, builder.id, builder.name,
                builder.signature, builder.lowscore, builder.posedeviation, builder.slp_enrolled,
                builder.creation_timestamp);
        setBuilder(builder);
    }

    /**
     * Stores each argument as given, except records, which goes through immutableCopyOf. Nothing
     * is checked here, so calling this directly skips the required-field check that build()
     * performs.
     */
    public FaceTemplateData(Integer version, java.util.List<FaceRecord> records, Integer id,
                            String name, ByteString signature, Float lowscore, Float posedeviation,
                            Boolean slp_enrolled, Long creation_timestamp) {
        this.version = version;
        this.records = immutableCopyOf(records);
        this.id = id;
        this.name = name;
        this.signature = signature;
        this.lowscore = lowscore;
        this.posedeviation = posedeviation;
        this.slp_enrolled = slp_enrolled;
        this.creation_timestamp = creation_timestamp;
    }

    /**
     * Two messages are equal only when all nine declared fields match through the two-argument
     * equals helper from Message, so records must hold equal entries in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FaceTemplateData)) {
            return false;
        }
        FaceTemplateData other = (FaceTemplateData)o;
        return equals(version, other.version)
                && equals(records, other.records)
                && equals(id, other.id)
                && equals(name, other.name)
                && equals(signature, other.signature)
                && equals(lowscore, other.lowscore)
                && equals(posedeviation, other.posedeviation)
                && equals(slp_enrolled, other.slp_enrolled)
                && equals(creation_timestamp, other.creation_timestamp);
    }

    /**
     * Declared after equals but still a blank final assigned in the constructor, which Java allows
     * whatever the declaration order.
     */
    @ProtoField(tag = 23, type = Message.Datatype.UINT64)
    public final Long creation_timestamp;

    /**
     * A result of 0 means "not yet computed", so a message whose fields hash to 0 is recomputed on
     * every call. Each step multiplies by 37 before adding the next field. A null field adds 0,
     * except records, which adds 1.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For version 2 and an empty records list, the first two steps give 2, then 2*37+1 =
            // 75, since an empty List hashes to 1. Each later null field only multiplies by 37,
            // wrapping within int range as it grows.
            result = version != null ? version.hashCode() : 0;
            result = result * 37 + (records != null ? records.hashCode() : 1);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (signature != null ? signature.hashCode() : 0);
            result = result * 37 + (lowscore != null ? lowscore.hashCode() : 0);
            result = result * 37 + (posedeviation != null ? posedeviation.hashCode() : 0);
            result = result * 37 + (slp_enrolled != null ? slp_enrolled.hashCode() : 0);
            result = result * 37 + (creation_timestamp != null ? creation_timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * One entry of the outer records list, with required record bytes and timestamp on tags 1 and
     * 2 and optional values on tags 16 to 21. It is built, compared and hashed the same way as the
     * outer message.
     */
    public static final class FaceRecord extends Message {

        public static final ByteString DEFAULT_RECORD = ByteString.EMPTY;
        public static final Long DEFAULT_TIMESTAMP = 0L;
        public static final Float DEFAULT_SCORE = 0.0f;
        /**
         * DEFAULT_LLEVEL, DEFAULT_PITCH and DEFAULT_LMSCORE chain back to DEFAULT_SCORE's 0.0f,
         * and DEFAULT_CMAC is the same ByteString.EMPTY object as DEFAULT_RECORD.
         */
        public static final Float DEFAULT_LLEVEL = DEFAULT_SCORE;
        public static final Float DEFAULT_PITCH = DEFAULT_LLEVEL;
        public static final Float DEFAULT_LMSCORE = DEFAULT_PITCH;
        public static final Integer DEFAULT_MCOUNT = 0;
        public static final ByteString DEFAULT_CMAC = DEFAULT_RECORD;
        /**
         * record and timestamp are both REQUIRED, so FaceRecord.Builder.build() needs both set
         * before it constructs.
         */
        @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.BYTES)
        public final ByteString record;
        @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT64)
        public final Long timestamp;
        @ProtoField(tag = 16, type = Message.Datatype.FLOAT)
        public final Float score;
        @ProtoField(tag = 17, type = Message.Datatype.FLOAT)
        public final Float llevel;
        @ProtoField(tag = 18, type = Message.Datatype.FLOAT)
        public final Float pitch;
        @ProtoField(tag = 19, type = Message.Datatype.FLOAT)
        public final Float lmscore;
        @ProtoField(tag = 20, type = Message.Datatype.UINT32)
        public final Integer mcount;
        @ProtoField(tag = 21, type = Message.Datatype.BYTES)
        public final ByteString cmac;

        private FaceRecord(FaceRecord.Builder builder) {
            this(builder.record, builder.timestamp, builder.score, builder.llevel, builder.pitch,
                    builder.lmscore, builder.mcount, builder.cmac);
            setBuilder(builder);
        }

        /**
         * Stores every argument unchecked and uncopied, so required fields may be null when this
         * constructor is called directly.
         */
        public FaceRecord(ByteString record, Long timestamp, Float score, Float llevel, Float pitch,
                          Float lmscore, Integer mcount, ByteString cmac) {
            this.record = record;
            this.timestamp = timestamp;
            this.score = score;
            this.llevel = llevel;
            this.pitch = pitch;
            this.lmscore = lmscore;
            this.mcount = mcount;
            this.cmac = cmac;
        }

        /**
         * record and cmac compare as ByteString contents, not by identity.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof FaceRecord)) {
                return false;
            }
            FaceRecord other = (FaceRecord)o;
            return equals(record, other.record)
                    && equals(timestamp, other.timestamp)
                    && equals(score, other.score)
                    && equals(llevel, other.llevel)
                    && equals(pitch, other.pitch)
                    && equals(lmscore, other.lmscore)
                    && equals(mcount, other.mcount)
                    && equals(cmac, other.cmac);
        }

        /**
         * Same caching and 37-multiplier scheme as the outer hashCode, but here every null field
         * adds 0. With record null and timestamp 5L, the first steps give 0, then 0*37+5 = 5.
         */
        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = record != null ? record.hashCode() : 0;
                result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
                result = result * 37 + (score != null ? score.hashCode() : 0);
                result = result * 37 + (llevel != null ? llevel.hashCode() : 0);
                result = result * 37 + (pitch != null ? pitch.hashCode() : 0);
                result = result * 37 + (lmscore != null ? lmscore.hashCode() : 0);
                result = result * 37 + (mcount != null ? mcount.hashCode() : 0);
                result = result * 37 + (cmac != null ? cmac.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        /**
         * The fields are public and the setters store values unchecked and return this for
         * chaining, so validation happens only in build().
         */
        public static final class Builder extends Message.Builder<FaceTemplateData.FaceRecord> {

            public ByteString record;
            public Long timestamp;
            public Float score;
            public Float llevel;
            public Float pitch;
            public Float lmscore;
            public Integer mcount;
            public ByteString cmac;

            public Builder() {
            }

            /**
             * Copies a message into a new builder. A null message leaves every field null. All
             * copied values are immutable types, so sharing them lets neither the message nor the
             * builder change the other's values.
             */
            public Builder(FaceTemplateData.FaceRecord message) {
                super(message);
                if (message == null) {
                    return;
                }
                this.record = message.record;
                this.timestamp = message.timestamp;
                this.score = message.score;
                this.llevel = message.llevel;
                this.pitch = message.pitch;
                this.lmscore = message.lmscore;
                this.mcount = message.mcount;
                this.cmac = message.cmac;
            }

            @Override
            public FaceTemplateData.FaceRecord build() {
                checkRequiredFields();
                return new FaceRecord(this);
            }

            public FaceTemplateData.FaceRecord.Builder record(ByteString record) {
                this.record = record;
                return this;
            }

            public FaceTemplateData.FaceRecord.Builder timestamp(Long timestamp) {
                this.timestamp = timestamp;
                return this;
            }

            public FaceTemplateData.FaceRecord.Builder score(Float score) {
                this.score = score;
                return this;
            }

            public FaceTemplateData.FaceRecord.Builder llevel(Float llevel) {
                this.llevel = llevel;
                return this;
            }

            public FaceTemplateData.FaceRecord.Builder pitch(Float pitch) {
                this.pitch = pitch;
                return this;
            }

            public FaceTemplateData.FaceRecord.Builder lmscore(Float lmscore) {
                this.lmscore = lmscore;
                return this;
            }

            public FaceTemplateData.FaceRecord.Builder mcount(Integer mcount) {
                this.mcount = mcount;
                return this;
            }

            public FaceTemplateData.FaceRecord.Builder cmac(ByteString cmac) {
                this.cmac = cmac;
                return this;
            }
        }
    }

    /**
     * Like FaceRecord.Builder, its setters store values and return this, except records, which is
     * screened by checkForNulls.
     */
    public static final class Builder extends Message.Builder<FaceTemplateData> {

        public Integer version;
        public List<FaceTemplateData.FaceRecord> records;
        public Integer id;
        public String name;
        public ByteString signature;
        public Float lowscore;
        public Float posedeviation;
        public Boolean slp_enrolled;
        public Long creation_timestamp;

        public Builder() {
        }

        /**
         * records goes through copyOf rather than being shared. The other fields are immutable
         * values and are taken as they are. A null message leaves every field null.
         */
        public Builder(FaceTemplateData message) {
            super(message);
            if (message == null) {
                return;
            }
            this.version = message.version;
            this.records = FaceTemplateData.copyOf(message.records);
            this.id = message.id;
            this.name = message.name;
            this.signature = message.signature;
            this.lowscore = message.lowscore;
            this.posedeviation = message.posedeviation;
            this.slp_enrolled = message.slp_enrolled;
            this.creation_timestamp = message.creation_timestamp;
        }

        @Override
        public FaceTemplateData build() {
            checkRequiredFields();
            return new FaceTemplateData(this);
        }

        public FaceTemplateData.Builder version(Integer version) {
            this.version = version;
            return this;
        }

        /**
         * Unlike the other setters, this stores the result of checkForNulls(records) rather than
         * the argument itself, so the list is screened when set, not only at build().
         */
        public FaceTemplateData.Builder records(List<FaceTemplateData.FaceRecord> records) {
            this.records = checkForNulls(records);
            return this;
        }

        public FaceTemplateData.Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public FaceTemplateData.Builder name(String name) {
            this.name = name;
            return this;
        }

        public FaceTemplateData.Builder signature(ByteString signature) {
            this.signature = signature;
            return this;
        }

        public FaceTemplateData.Builder lowscore(Float lowscore) {
            this.lowscore = lowscore;
            return this;
        }

        public FaceTemplateData.Builder posedeviation(Float posedeviation) {
            this.posedeviation = posedeviation;
            return this;
        }

        public FaceTemplateData.Builder slp_enrolled(Boolean slp_enrolled) {
            this.slp_enrolled = slp_enrolled;
            return this;
        }

        public FaceTemplateData.Builder creation_timestamp(Long creation_timestamp) {
            this.creation_timestamp = creation_timestamp;
            return this;
        }

    }

}
