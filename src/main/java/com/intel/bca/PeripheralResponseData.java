/*
 * Defines an immutable Wire protobuf message for a peripheral response. It holds a repeated list
 * of device messages, a byte payload, type, flag, count and id values, and two nested status
 * messages. A Builder collects the values, and build passes them through the private constructor.
 * The public constructor runs only the list through immutableCopyOf and assigns every other field
 * as given. equals compares all eight fields. hashCode combines them into a value cached in the
 * inherited hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class PeripheralResponseData extends Message {

    /**
     * The constructor never substitutes these defaults; unset fields stay null, and a reader must
     * use these constants in their place.
     */
    public static final List<PeripheralDeviceProto> DEFAULT_LIST_OF_DEVICES = Collections.emptyList();
    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Boolean DEFAULT_BOOLEAN = false;
    public static final Integer DEFAULT_COUNT = 0;
    public static final Integer DEFAULT_ID = 0;

    /**
     * REPEATED makes this the only list-valued field. Tags 1 through 8 set each field's place in
     * the encoded bytes and must keep their numbers for existing data to decode.
     */
    @ProtoField(label = Label.REPEATED, tag = 1)
    public final List<PeripheralDeviceProto> list_of_devices;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString Data;

    /**
     * UINT32 is kept in a signed Integer, so values above 2147483647 read back as negative. count,
     * by contrast, is a signed INT32.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer type;

    @ProtoField(tag = 4, type = Datatype.BOOL)
    public final Boolean _boolean;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer count;

    @ProtoField(tag = 6)
    public final PeripheralDeviceStatusProto device_status;

    @ProtoField(tag = 7)
    public final PeripheralStatusProto status;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer id;

    public PeripheralResponseData(List<PeripheralDeviceProto> list_of_devices, ByteString data, Integer type, Boolean _boolean,
    		Integer count, PeripheralDeviceStatusProto device_status, PeripheralStatusProto status, Integer id) {

        // Only the list goes through immutableCopyOf; the other seven fields are stored exactly as
        // passed.
        this.list_of_devices = immutableCopyOf(list_of_devices);
        this.Data = data;
        this.type = type;
        this._boolean = _boolean;
        this.count = count;
        this.device_status = device_status;
        this.status = status;
        this.id = id;
    }

    private PeripheralResponseData(Builder builder) {

        this(builder.list_of_devices, builder.Data, builder.type, builder._boolean, builder.count, builder.device_status,
        		builder.status, builder.id);
        // Runs after every field is assigned and hands the builder to the base class for its
        // unknown field data.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {

    	if (obj == this) {
            return true;
    	}
        if (!(obj instanceof PeripheralResponseData)) {
            return false;
    	}
        
        PeripheralResponseData other = (PeripheralResponseData) obj;
        
        // The list comparison follows List.equals, which is order-sensitive, so the same devices
        // in a different order make two responses unequal.
        return equals(list_of_devices, other.list_of_devices) &&
                equals(Data, other.Data) &&
                equals(type, other.type) &&
                equals(_boolean, other._boolean) &&
                equals(count, other.count) &&
                equals(device_status, other.device_status) &&
                equals(status, other.status) &&
                equals(id, other.id);
    }

    @Override
    public int hashCode() {
        
    	int result = hashCode;
        if (result == 0) {
            // A null list adds 1 rather than 0, and an empty list also hashes to 1 under the List
            // contract, so a null list and an empty list give the same starting value.
            result = (list_of_devices != null ? list_of_devices.hashCode() : 1);
            result = 37 * result + (Data != null ? Data.hashCode() : 0);
            result = 37 * result + (type != null ? type.hashCode() : 0);
            result = 37 * result + (_boolean != null ? _boolean.hashCode() : 0);
            result = 37 * result + (count != null ? count.hashCode() : 0);
            result = 37 * result + (device_status != null ? device_status.hashCode() : 0);
            result = 37 * result + (status != null ? status.hashCode() : 0);
            result = 37 * result + (id != null ? id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralResponseData> {

        public List<PeripheralDeviceProto> list_of_devices;
        public ByteString Data;
        public Integer type;
        public Boolean _boolean;
        public Integer count;
        public PeripheralDeviceStatusProto device_status;
        public PeripheralStatusProto status;
        public Integer id;

        public Builder() {
        }

        /**
         * The list is taken through copyOf while the other fields are assigned directly; a null
         * message leaves every builder field null.
         */
        public Builder(PeripheralResponseData message) {
            
        	super(message);
            if (message == null)
            	return;
            
            this.list_of_devices = copyOf(message.list_of_devices);
            this.Data = message.Data;
            this.type = message.type;
            this._boolean = message._boolean;
            this.count = message.count;
            this.device_status = message.device_status;
            this.status = message.status;
            this.id = message.id;
        }

        /**
         * checkForNulls rejects a list that contains a null element before it is stored.
         */
        public Builder list_of_devices(List<PeripheralDeviceProto> list_of_devices) {
            this.list_of_devices = checkForNulls(list_of_devices);
            return this;
        }

        public Builder Data(ByteString data) {
            this.Data = data;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder _boolean(Boolean _boolean) {
            this._boolean = _boolean;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder device_status(PeripheralDeviceStatusProto device_status) {
            this.device_status = device_status;
            return this;
        }

        public Builder status(PeripheralStatusProto status) {
            this.status = status;
            return this;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        /**
         * No field is required, so build does no validation.
         */
        @Override
        public PeripheralResponseData build() {
            return new PeripheralResponseData(this);
        }
    }
}
