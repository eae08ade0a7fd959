/*
 * Defines a single-field Wire protobuf message that wraps a UUID as raw bytes. The field is
 * REQUIRED, so the Builder's build calls checkRequiredFields before constructing. The public
 * constructor accepts any value, including null. equals compares the bytes, and hashCode caches
 * their hash.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PeripheralUuidProto extends Message {

    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.BYTES)
    public final ByteString uuid;
    
    public PeripheralUuidProto(ByteString uuid) {
        this.uuid = uuid;
    }

    private PeripheralUuidProto(Builder builder) {
    	
        this(builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {

    	if (obj == this) {
            return true;
    	}
        if (!(obj instanceof PeripheralUuidProto)) {
            return false;
    	}
        
        PeripheralUuidProto other = (PeripheralUuidProto) obj;
        
        return equals(uuid, other.uuid);
    }

    @Override
    public int hashCode() {

    	// A null uuid hashes to 0, which the cache reads as not computed, so that case is
    	// recomputed on every call.
    	int hash = hashCode;
        if (hash == 0) {
            hash = (uuid != null ? uuid.hashCode() : 0);
            hashCode = hash;
        }
        
        return hash;
    }

    public static final class Builder extends Message.Builder<PeripheralUuidProto> {
    	
        public ByteString uuid;

        public Builder() {
        }

        public Builder(PeripheralUuidProto message) {
        	
            super(message);
            if (message == null)
            	return;
            
            this.uuid = message.uuid;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public PeripheralUuidProto build() {
            
        	// Fails when uuid was never set, so an unset required field is caught before any
        	// message is constructed.
        	checkRequiredFields();
            return new PeripheralUuidProto(this);
        }
    }
}
