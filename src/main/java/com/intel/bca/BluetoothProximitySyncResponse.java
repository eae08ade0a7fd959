/*
 * Carries the synchronous proximity reply, a single optional INT32 count of monitored devices
 * under tag 1, as an immutable Wire message built directly or through its Builder.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothProximitySyncResponse extends Message {

    /**
     * Zero paired with the count field. Nothing here substitutes it, so a message built without a
     * count keeps a null field.
     */
    public static final Integer DEFAULT_MONITORED_DEVICES_COUNT = 0;

    /**
     * Total number of devices currently monitored.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer monitored_devices_count;

    public BluetoothProximitySyncResponse(Integer monitored_devices_count) {
        this.monitored_devices_count = monitored_devices_count;
    }

    /**
     * Assigns the count before setBuilder passes the builder to the base Message.
     */
    private BluetoothProximitySyncResponse(Builder builder) {
        this(builder.monitored_devices_count);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BluetoothProximitySyncResponse))
            return false;
        BluetoothProximitySyncResponse o_instance = (BluetoothProximitySyncResponse) o;
        return equals(monitored_devices_count, o_instance.monitored_devices_count);
    }

    @Override
    public int hashCode() {
        // The cached hash is the Integer hash, which equals the count itself, so a count of 7
        // hashes to 7. A null or zero count yields 0, the not-computed marker, and is recomputed
        // on each call.
        int result = hashCode;
        if (result == 0) {
            result = monitored_devices_count != null ? monitored_devices_count.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothProximitySyncResponse> {

        public Integer monitored_devices_count;

        public Builder() {
        }

        public Builder(BluetoothProximitySyncResponse message) {
            super(message);
            // With a null source the count stays null.
            if (message == null)
                return;
            this.monitored_devices_count = message.monitored_devices_count;
        }

        @Override
        public BluetoothProximitySyncResponse build() {
            return new BluetoothProximitySyncResponse(this);
        }

        /**
         * Total number of devices currently monitored.
         */
        public Builder monitored_devices_count(Integer monitored_devices_count) {
            this.monitored_devices_count = monitored_devices_count;
            return this;
        }
    }
}
