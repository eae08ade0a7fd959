/*
 * Defines an immutable Wire protobuf message for a peripheral's state: five Boolean flags and
 * three numbers (data, connection_type and data_accuracy). A Builder gathers the values, and its
 * build calls the private constructor. That constructor delegates to the public one and then
 * passes the builder to the base class. equals and hashCode walk the same eight fields in
 * declaration order, and the hash is computed once and cached in the inherited hashCode field. A
 * Builder can start from an existing status to produce an altered copy.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PeripheralStatusProto extends Message {

    /**
     * The constructor does not substitute these; any field not set ends up null, and readers fall
     * back to these values.
     */
    public static final Boolean DEFAULT_IS_IN_RANGE = false;
    public static final Boolean DEFAULT_IS_RE_PAIRED = false;
    public static final Boolean DEFAULT_IS_WITH_USER = false;
    public static final Boolean DEFAULT_IS_CONNECTED = false;
    public static final Boolean DEFAULT_IS_PAIRED = false;
    /**
     * This is the default for the Integer field data, not for a byte payload.
     */
    public static final Integer DEFAULT_DATA = 0;
    public static final Integer DEFAULT_CONNECTION_TYPE = 0;
    public static final Integer DEFAULT_DATA_ACCURACY = 0;

    /**
     * Tags 1 to 8 fix each field's position in the encoded form; changing one breaks decoding of
     * messages already encoded with the old numbers.
     */
    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean is_in_range;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean is_re_paired;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean is_with_user;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean is_connected;

    @ProtoField(tag = 5, type = Datatype.BOOL)
    public final Boolean is_paired;

    /**
     * data is a signed INT32. connection_type and data_accuracy below are UINT32 held in a signed
     * Integer, so their values above 2147483647 appear negative in Java.
     */
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer data;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer connection_type;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer data_accuracy;

    public PeripheralStatusProto(Boolean is_in_range, Boolean is_re_paired, Boolean is_with_user,
    		Boolean is_connected, Boolean is_paired, Integer data, Integer connection_type, Integer data_accuracy) {

        this.is_in_range = is_in_range;
        this.is_re_paired = is_re_paired;
        this.is_with_user = is_with_user;
        this.is_connected = is_connected;
        this.is_paired = is_paired;
        this.data = data;
        this.connection_type = connection_type;
        this.data_accuracy = data_accuracy;
    }

    private PeripheralStatusProto(Builder builder) {

        this(builder.is_in_range, builder.is_re_paired, builder.is_with_user, builder.is_connected, builder.is_paired,
        		builder.data, builder.connection_type, builder.data_accuracy);
        // Passes the builder to the base class after all eight fields are assigned.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {

    	if (obj == this) {
            return true;
    	}
        if (!(obj instanceof PeripheralStatusProto)) {
            return false;
    	}
        
        PeripheralStatusProto other = (PeripheralStatusProto) obj;
        
        // All eight fields must match. The base class's null-aware equals makes an unset flag
        // differ from an explicit false, so a status built without is_paired is not equal to one
        // with is_paired=false.
        return equals(is_in_range, other.is_in_range) &&
                equals(is_re_paired, other.is_re_paired) &&
                equals(is_with_user, other.is_with_user) &&
                equals(is_connected, other.is_connected) &&
                equals(is_paired, other.is_paired) &&
                equals(data, other.data) &&
                equals(connection_type, other.connection_type) &&
                equals(data_accuracy, other.data_accuracy);
    }

    @Override
    public int hashCode() {
        
    	// A stored 0 means not yet computed, so a status whose fields all combine to 0 is
    	// recomputed on every call.
    	int result = hashCode;
        if (result == 0) {
            // Each later line multiplies by 37 and adds the next hash. With only data_accuracy=5
            // set, every earlier step stays 0 and the result is 5. Setting is_in_range alone gives
            // 1231 for true or 1237 for false, before seven further multiplications by 37.
            result = (is_in_range != null ? is_in_range.hashCode() : 0);
            result = 37 * result + (is_re_paired != null ? is_re_paired.hashCode() : 0);
            result = 37 * result + (is_with_user != null ? is_with_user.hashCode() : 0);
            result = 37 * result + (is_connected != null ? is_connected.hashCode() : 0);
            result = 37 * result + (is_paired != null ? is_paired.hashCode() : 0);
            result = 37 * result + (data != null ? data.hashCode() : 0);
            result = 37 * result + (connection_type != null ? connection_type.hashCode() : 0);
            result = 37 * result + (data_accuracy != null ? data_accuracy.hashCode() : 0);
            hashCode = result;
        }
        
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralStatusProto> {

        public Boolean is_in_range;
        public Boolean is_re_paired;
        public Boolean is_with_user;
        public Boolean is_connected;
        public Boolean is_paired;
        public Integer data;
        public Integer connection_type;
        public Integer data_accuracy;

        public Builder() {
        }

        /**
         * Seeds all eight fields from the message; with a null message they stay null, as with the
         * no-argument constructor.
         */
        public Builder(PeripheralStatusProto message) {
        	
            super(message);
            if (message == null)
            	return;
            
            this.is_in_range = message.is_in_range;
            this.is_re_paired = message.is_re_paired;
            this.is_with_user = message.is_with_user;
            this.is_connected = message.is_connected;
            this.is_paired = message.is_paired;
            this.data = message.data;
            this.connection_type = message.connection_type;
            this.data_accuracy = message.data_accuracy;
        }

        public Builder is_in_range(Boolean is_in_range) {
            this.is_in_range = is_in_range;
            return this;
        }

        public Builder is_re_paired(Boolean is_re_paired) {
            this.is_re_paired = is_re_paired;
            return this;
        }

        public Builder is_with_user(Boolean is_with_user) {
            this.is_with_user = is_with_user;
            return this;
        }

        public Builder is_connected(Boolean is_connected) {
            this.is_connected = is_connected;
            return this;
        }

        public Builder is_paired(Boolean is_paired) {
            this.is_paired = is_paired;
            return this;
        }

        public Builder data(Integer data) {
            this.data = data;
            return this;
        }

        public Builder connection_type(Integer connection_type) {
            this.connection_type = connection_type;
            return this;
        }

        public Builder data_accuracy(Integer data_accuracy) {
            this.data_accuracy = data_accuracy;
            return this;
        }

        /**
         * No field is REQUIRED, so build performs no check.
         */
        @Override
        public PeripheralStatusProto build() {
            return new PeripheralStatusProto(this);
        }
    }
}
