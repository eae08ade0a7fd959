package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import unnamed.p6;

public final class PeripheralUuidProto extends Message {

    public static final p6 DEFAULT_UUID = p6.e;

    /**
     * uuid is REQUIRED, so build() fails when it is unset. The public constructor skips that check
     * and accepts null.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.BYTES)
    public final p6 uuid;
    
    public PeripheralUuidProto(p6 uuid) {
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

    	int hash = hashCode;
        if (hash == 0) {
            // With a single field, the hash is uuid.hashCode(). A null uuid gives 0, which is
            // never cached.
            hash = (uuid != null ? uuid.hashCode() : 0);
            hashCode = hash;
        }
        
        return hash;
    }

    public static final class Builder extends Message.Builder<PeripheralUuidProto> {
    	
        public p6 uuid;

        public Builder() {
        }

        public Builder(PeripheralUuidProto message) {
        	
            super(message);
            if (message == null)
            	return;
            
            this.uuid = message.uuid;
        }

        public Builder uuid(p6 uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public PeripheralUuidProto build() {
            
        	// The check runs before construction, so a builder without uuid throws instead of
        	// producing a message.
        	checkRequiredFields();
            return new PeripheralUuidProto(this);
        }
    }
}
