/*
 * Wraps the proximity part of a Bluetooth response as an immutable Wire protobuf message, with an
 * optional async response under tag 1 and an optional sync response under tag 2. Callers either
 * pass both parts to the public constructor or fill a Builder and call build. build goes through
 * the private constructor, which also hands the builder to the base Message. equals and hashCode
 * look only at these two fields.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProximityResponseData extends Message {

    @ProtoField(tag = 1)
    public final BluetoothProximityAsyncResponse async_response;

    @ProtoField(tag = 2)
    public final BluetoothProximitySyncResponse sync_response;

    public BluetoothProximityResponseData(BluetoothProximityAsyncResponse async_response,
            BluetoothProximitySyncResponse sync_response) {
        this.async_response = async_response;
        this.sync_response = sync_response;
    }

    /**
     * Java requires the this(...) call to come first, so setBuilder runs only after both fields
     * are assigned.
     */
    private BluetoothProximityResponseData(Builder builder) {
        this(builder.async_response, builder.sync_response);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BluetoothProximityResponseData))
            return false;
        BluetoothProximityResponseData o_instance = (BluetoothProximityResponseData) o;
        return equals(async_response, o_instance.async_response)
                && equals(sync_response, o_instance.sync_response);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. For
        // example, field hashes 3 and 4 give 3*37+4 = 115, while a result of exactly 0 is
        // recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (async_response != null ? async_response.hashCode() : 0);
            result = result * 37 + (sync_response != null ? sync_response.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothProximityResponseData> {

        public BluetoothProximityAsyncResponse async_response;
        public BluetoothProximitySyncResponse sync_response;

        public Builder() {
        }

        public Builder(BluetoothProximityResponseData message) {
            super(message);
            // A null source leaves both fields null, the same as the no-argument constructor.
            if (message == null)
                return;
            this.async_response = message.async_response;
            this.sync_response = message.sync_response;
        }

        @Override
        public BluetoothProximityResponseData build() {
            return new BluetoothProximityResponseData(this);
        }

        public Builder async_response(BluetoothProximityAsyncResponse async_response) {
            this.async_response = async_response;
            return this;
        }

        public Builder sync_response(BluetoothProximitySyncResponse sync_response) {
            this.sync_response = sync_response;
            return this;
        }
    }
}
