/*
 * Bundles a Bluetooth response as an immutable Wire protobuf message: a repeated list of devices
 * (tag 1) plus an optional radio state, authentication, proximity response, transport response and
 * single device under tags 2 to 6. The constructor passes the list through immutableCopyOf and
 * stores the other five references as given. A Builder collects the same six fields, with its list
 * setter routed through checkForNulls. build hands them to the private constructor, which also
 * gives the builder to the base Message. equals and hashCode cover all six fields in declaration
 * order.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BluetoothResponseData extends Message {

    /**
     * Empty list constant paired with list_of_devices; nothing in this class assigns it to the
     * field.
     */
    public static final List<BluetoothDeviceProto> DEFAULT_LIST_OF_DEVICES =
            Collections.<BluetoothDeviceProto> emptyList();

    /**
     * The REPEATED label means the field holds zero or more devices, each encoded under tag 1,
     * rather than one value.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 1)
    public final List<BluetoothDeviceProto> list_of_devices;

    @ProtoField(tag = 2)
    public final BluetoothRadioStateEnumProto adapter_radio_state;

    @ProtoField(tag = 3)
    public final BluetoothAuthenticationProto authentication;

    @ProtoField(tag = 4)
    public final BluetoothProximityResponseData proximity_response;

    @ProtoField(tag = 5)
    public final BluetoothTransportProto transport_response;

    @ProtoField(tag = 6)
    public final BluetoothDeviceProto device;

    public BluetoothResponseData(List<BluetoothDeviceProto> list_of_devices,
            BluetoothRadioStateEnumProto adapter_radio_state,
            BluetoothAuthenticationProto authentication,
            BluetoothProximityResponseData proximity_response,
            BluetoothTransportProto transport_response,
            BluetoothDeviceProto device) {
        this.list_of_devices = immutableCopyOf(list_of_devices);
        this.adapter_radio_state = adapter_radio_state;
        this.authentication = authentication;
        this.proximity_response = proximity_response;
        this.transport_response = transport_response;
        this.device = device;
    }

    private BluetoothResponseData(Builder builder) {
        this(builder.list_of_devices, builder.adapter_radio_state, builder.authentication,
                builder.proximity_response, builder.transport_response,
                builder.device);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BluetoothResponseData))
            return false;
        BluetoothResponseData o_instance = (BluetoothResponseData) o;
        return equals(list_of_devices, o_instance.list_of_devices)
                && equals(adapter_radio_state, o_instance.adapter_radio_state)
                && equals(authentication, o_instance.authentication)
                && equals(proximity_response, o_instance.proximity_response)
                && equals(transport_response, o_instance.transport_response)
                && equals(device, o_instance.device);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Unlike the other fields, a null list contributes 1 instead of 0. With every other
            // field null the hash is therefore 37^5 = 69343957 rather than 0, and it gets cached.
            // An empty list also hashes to 1 under the List contract, so null and empty lists hash
            // alike.
            result = result * 37 + (list_of_devices != null ? list_of_devices.hashCode() : 1);
            result = result * 37 + (adapter_radio_state != null ? adapter_radio_state.hashCode() : 0);
            result = result * 37 + (authentication != null ? authentication.hashCode() : 0);
            result = result * 37 + (proximity_response != null ? proximity_response.hashCode() : 0);
            result = result * 37 + (transport_response != null ? transport_response.hashCode() : 0);
            result = result * 37 + (device != null ? device.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothResponseData> {

        public List<BluetoothDeviceProto> list_of_devices;
        public BluetoothRadioStateEnumProto adapter_radio_state;
        public BluetoothAuthenticationProto authentication;
        public BluetoothProximityResponseData proximity_response;
        public BluetoothTransportProto transport_response;
        public BluetoothDeviceProto device;

        public Builder() {
        }

        public Builder(BluetoothResponseData message) {
            super(message);
            // A null source returns early and leaves all six fields null.
            if (message == null)
                return;
            // The list is passed through copyOf, unlike the other five fields, which are assigned
            // directly from the source message.
            this.list_of_devices = copyOf(message.list_of_devices);
            this.adapter_radio_state = message.adapter_radio_state;
            this.authentication = message.authentication;
            this.proximity_response = message.proximity_response;
            this.transport_response = message.transport_response;
            this.device = message.device;
        }

        @Override
        public BluetoothResponseData build() {
            return new BluetoothResponseData(this);
        }

        public Builder adapter_radio_state(BluetoothRadioStateEnumProto adapter_radio_state) {
            this.adapter_radio_state = adapter_radio_state;
            return this;
        }

        public Builder authentication(BluetoothAuthenticationProto authentication) {
            this.authentication = authentication;
            return this;
        }

        public Builder device(BluetoothDeviceProto device) {
            this.device = device;
            return this;
        }

        public Builder list_of_devices(List<BluetoothDeviceProto> list_of_devices) {
            // The given list is passed through checkForNulls before being stored. Assigning the
            // public list_of_devices field directly bypasses this call.
            this.list_of_devices = checkForNulls(list_of_devices);
            return this;
        }

        public Builder proximity_response(BluetoothProximityResponseData proximity_response) {
            this.proximity_response = proximity_response;
            return this;
        }

        public Builder transport_response(BluetoothTransportProto transport_response) {
            this.transport_response = transport_response;
            return this;
        }
    }
}
