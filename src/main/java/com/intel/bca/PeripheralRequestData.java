/*
 * Defines an immutable Wire protobuf message for a peripheral request: a nested device message, a
 * byte payload, three flags, a user id string and a numeric id. Messages come either from the
 * public constructor or from a Builder, whose build goes through the private constructor so the
 * builder also reaches the base class. equals compares all seven fields. hashCode combines the
 * same seven fields and caches the result in the inherited hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PeripheralRequestData extends Message {

    /**
     * The constructor never applies these defaults; an unset field stays null, so a reader has to
     * fall back to the matching constant.
     */
    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;
    public static final Boolean DEFAULT_REGISTER = false;
    public static final Boolean DEFAULT_START = false;
    public static final String DEFAULT_USERID = "";
    public static final Integer DEFAULT_ID = 0;
    public static final Boolean DEFAULT_GET = false;

    /**
     * Each tag fixes the field's position in the encoded bytes; renumbering one makes messages
     * encoded with the old numbers decode into the wrong field.
     */
    @ProtoField(tag = 1)
    public final PeripheralDeviceProto device;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString Data;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean register;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean start;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String userid;

    /**
     * Declared UINT32 but kept in a signed Integer, so ids above 2147483647 read back as negative.
     */
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer id;

    @ProtoField(tag = 7, type = Datatype.BOOL)
    public final Boolean get;
    
    public PeripheralRequestData(PeripheralDeviceProto device, ByteString data, Boolean register, Boolean start, String userid,
    		Integer id, Boolean get) {

        this.device = device;
        this.Data = data;
        this.register = register;
        this.start = start;
        this.userid = userid;
        this.id = id;
        this.get = get;
    }

    private PeripheralRequestData(Builder builder) {

        this(builder.device, builder.Data, builder.register, builder.start, builder.userid, builder.id, builder.get);
        // Passes the builder to the base class for any unknown field data it holds.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        
    	if (obj == this) {
            return true;
    	}
        if (!(obj instanceof PeripheralRequestData)) {
            return false;
    	}
        
        PeripheralRequestData other = (PeripheralRequestData) obj;
        
        // The base class's two-argument equals treats two nulls as equal, so an unset field only
        // matches another unset field.
        return equals(device, other.device) &&
                equals(Data, other.Data) &&
                equals(register, other.register) &&
                equals(start, other.start) &&
                equals(userid, other.userid) &&
                equals(id, other.id) &&
                equals(get, other.get);
    }

    @Override
    public int hashCode() {
    	
        // Zero means not yet computed; a message whose fields all combine to 0, such as one with
        // every field null, is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = (device != null ? device.hashCode() : 0);
            // The running value is multiplied by 37 before each field is added, so order matters:
            // with only get=true (Boolean hash 1231), every earlier step stays 0 and the result is
            // exactly 1231.
            result = 37 * result + (Data != null ? Data.hashCode() : 0);
            result = 37 * result + (register != null ? register.hashCode() : 0);
            result = 37 * result + (start != null ? start.hashCode() : 0);
            result = 37 * result + (userid != null ? userid.hashCode() : 0);
            result = 37 * result + (id != null ? id.hashCode() : 0);
            result = 37 * result + (get != null ? get.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralRequestData> {

        public PeripheralDeviceProto device;
        public ByteString Data;
        public Boolean register;
        public Boolean start;
        public String userid;
        public Integer id;
        public Boolean get;

        public Builder() {
        }

        /**
         * Copies every field so a caller can change a few and build a new message; a null message
         * leaves all fields null.
         */
        public Builder(PeripheralRequestData message) {
        	
            super(message);
            
            if (message == null) 
            	return;
            
            this.device = message.device;
            this.Data = message.Data;
            this.register = message.register;
            this.start = message.start;
            this.userid = message.userid;
            this.id = message.id;
            this.get = message.get;
        }

        public Builder device(PeripheralDeviceProto device) {
            this.device = device;
            return this;
        }

        public Builder Data(ByteString data) {
            this.Data = data;
            return this;
        }

        public Builder register(Boolean register) {
            this.register = register;
            return this;
        }

        public Builder start(Boolean start) {
            this.start = start;
            return this;
        }

        public Builder userid(String userid) {
            this.userid = userid;
            return this;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder get(Boolean get) {
            this.get = get;
            return this;
        }

        /**
         * No field is required, so build accepts any builder, even an empty one.
         */
        @Override
        public PeripheralRequestData build() {
            return new PeripheralRequestData(this);
        }
    }
}
