/*
 * Bundles the parts of a Bluetooth request into one immutable Wire protobuf message: a device (tag
 * 1), authentication (tag 2), a proximity request (tag 3) and a transport request (tag 4), each
 * optional and null when unset. Instances come from the four-argument constructor or from a
 * Builder whose fluent setters each store one field and return the same builder for chaining.
 * equals requires all four fields to match, and hashCode folds the same four in the same order.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BluetoothRequestData extends Message {

    @ProtoField(tag = 1)
    public final BluetoothDeviceProto device;

    @ProtoField(tag = 2)
    public final BluetoothAuthenticationProto authentication;

    /**
     * Proximity based flow tags.
     */
    @ProtoField(tag = 3)
    public final BluetoothProximityRequestData proximity_request;

    /**
     * Transport based flow tags.
     */
    @ProtoField(tag = 4)
    public final BluetoothTransportProto transport_request;

    public BluetoothRequestData(BluetoothDeviceProto device, BluetoothAuthenticationProto authentication,
            BluetoothProximityRequestData proximity_request,
            BluetoothTransportProto transport_request) {
        this.device = device;
        this.authentication = authentication;
        this.proximity_request = proximity_request;
        this.transport_request = transport_request;
    }

    private BluetoothRequestData(Builder builder) {
        // Passes the builder's fields in the public constructor's parameter order, then setBuilder
        // hands the builder to the base Message.
        this(builder.device, builder.authentication, builder.proximity_request, builder.transport_request);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BluetoothRequestData))
            return false;
        // The instanceof test above also rejects null, so the cast is reached only for a
        // BluetoothRequestData.
        BluetoothRequestData o_instance = (BluetoothRequestData) o;
        return equals(device, o_instance.device)
                && equals(authentication, o_instance.authentication)
                && equals(proximity_request, o_instance.proximity_request)
                && equals(transport_request, o_instance.transport_request);
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes as ((h1*37+h2)*37+h3)*37+h4, with int overflow wrapping and
        // a null field counting as 0. For example, hashes 1, 0, 0, 2 give 1*37^3+2 = 50655. The
        // result is cached in the inherited field unless it is 0.
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (device != null ? device.hashCode() : 0);
            result = result * 37 + (authentication != null ? authentication.hashCode() : 0);
            result = result * 37 + (proximity_request != null ? proximity_request.hashCode() : 0);
            result = result * 37 + (transport_request != null ? transport_request.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothRequestData> {

        public BluetoothDeviceProto device;
        public BluetoothAuthenticationProto authentication;
        public BluetoothProximityRequestData proximity_request;
        public BluetoothTransportProto transport_request;

        public Builder() {
        }

        public Builder(BluetoothRequestData message) {
            super(message);
            // A null source returns early, leaving all four fields null.
            if (message == null)
                return;
            this.device = message.device;
            this.authentication = message.authentication;
            this.proximity_request = message.proximity_request;
            this.transport_request = message.transport_request;
        }

        @Override
        public BluetoothRequestData build() {
            return new BluetoothRequestData(this);
        }

        /**
         * The setters are independent and can be called in any order before build; a later call
         * for the same field replaces the earlier value.
         */
        public Builder authentication(BluetoothAuthenticationProto authentication) {
            this.authentication = authentication;
            return this;
        }

        public Builder device(BluetoothDeviceProto device) {
            this.device = device;
            return this;
        }

        /**
         * Proximity based flow tag.
         */
        public Builder proximity_request(BluetoothProximityRequestData proximity_request) {
            this.proximity_request = proximity_request;
            return this;
        }

        /**
         * Transport based flow tag.
         */
        public Builder transport_request(BluetoothTransportProto transport_request) {
            this.transport_request = transport_request;
            return this;
        }
    }
}
