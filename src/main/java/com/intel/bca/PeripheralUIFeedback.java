/*
 * Defines an immutable Wire protobuf message with six fields: userid and name as raw bytes, a
 * 64-bit address, a uitype number, a 64-bit uivalue and a uidata byte payload. Values reach the
 * message either through the public constructor or through a Builder, whose build calls the
 * private constructor that also hands the builder to the base class. equals compares all six
 * fields, and hashCode combines them into a value cached in the inherited hashCode field. A
 * Builder can be seeded from an existing message to change only some fields.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PeripheralUIFeedback extends Message {

    /**
     * userid and name are bytes rather than strings, so their defaults are empty ByteStrings; the
     * constructor never applies any of these defaults.
     */
    public static final ByteString DEFAULT_USERID = ByteString.EMPTY;
    public static final ByteString DEFAULT_NAME = ByteString.EMPTY;
    public static final Long DEFAULT_ADDRESS = 0L;
    public static final Integer DEFAULT_UITYPE = 0;
    public static final Long DEFAULT_UIVALUE = 0L;
    public static final ByteString DEFAULT_UIDATA = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString userid;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString name;

    /**
     * UINT64 is held in a signed Long, so values of 2^63 and above come back negative.
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long address;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer uitype;

    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long uivalue;

    @ProtoField(tag = 6, type = Datatype.BYTES)
    public final ByteString uidata;

    public PeripheralUIFeedback(ByteString userid, ByteString name, Long address, Integer uitype, Long uivalue, ByteString uidata) {

        this.userid = userid;
        this.name = name;
        this.address = address;
        this.uitype = uitype;
        this.uivalue = uivalue;
        this.uidata = uidata;
    }

    private PeripheralUIFeedback(Builder builder) {
    	
        this(builder.userid, builder.name, builder.address, builder.uitype, builder.uivalue, builder.uidata);
        // Hands the builder to the base class for any unknown field data it carries.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {

    	if (obj == this) {
            return true;
    	}
        if (!(obj instanceof PeripheralUIFeedback)) {
            return false;
    	}
        
        PeripheralUIFeedback other = (PeripheralUIFeedback) obj;
        
        // ByteString equality compares content, so two messages holding equal bytes in separate
        // ByteString instances are equal.
        return equals(userid, other.userid) &&
                equals(name, other.name) &&
                equals(address, other.address) &&
                equals(uitype, other.uitype) &&
                equals(uivalue, other.uivalue) &&
                equals(uidata, other.uidata);
    }

    @Override
    public int hashCode() {
        
    	int result = hashCode;
        if (result == 0) {
            result = (userid != null ? userid.hashCode() : 0);
            result = 37 * result + (name != null ? name.hashCode() : 0);
            // Long.hashCode XORs the high and low 32 bits, so addresses 1L and (1L << 32) + 0 both
            // hash to 1 and collide here.
            result = 37 * result + (address != null ? address.hashCode() : 0);
            result = 37 * result + (uitype != null ? uitype.hashCode() : 0);
            result = 37 * result + (uivalue != null ? uivalue.hashCode() : 0);
            result = 37 * result + (uidata != null ? uidata.hashCode() : 0);
            hashCode = result;
        }
        
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralUIFeedback> {

        public ByteString userid;
        public ByteString name;
        public Long address;
        public Integer uitype;
        public Long uivalue;
        public ByteString uidata;

        public Builder() {
        }

        /**
         * A null message leaves all six fields null.
         */
        public Builder(PeripheralUIFeedback message) {
        	
            super(message);
            if (message == null)
            	return;
            
            this.userid = message.userid;
            this.name = message.name;
            this.address = message.address;
            this.uitype = message.uitype;
            this.uivalue = message.uivalue;
            this.uidata = message.uidata;
        }

        public Builder userid(ByteString userid) {
            this.userid = userid;
            return this;
        }

        public Builder name(ByteString name) {
            this.name = name;
            return this;
        }

        public Builder address(Long address) {
            this.address = address;
            return this;
        }

        public Builder uitype(Integer uitype) {
            this.uitype = uitype;
            return this;
        }

        public Builder uivalue(Long uivalue) {
            this.uivalue = uivalue;
            return this;
        }

        public Builder uidata(ByteString uidata) {
            this.uidata = uidata;
            return this;
        }

        /**
         * None of the six fields is required, so build does not validate.
         */
        @Override
        public PeripheralUIFeedback build() {
            return new PeripheralUIFeedback(this);
        }
    }
}
