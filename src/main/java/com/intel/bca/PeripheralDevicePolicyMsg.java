/*
 * Immutable Wire protobuf message that pairs a peripheral device description with two baseline
 * RSSI readings, one for in range and one for out of range. Instances come either from the public
 * constructor or from a Builder, whose build() goes through the private constructor so that Wire's
 * base class also receives the builder. equals and hashCode both cover all three fields. The hash
 * is cached in the base class's hashCode field once it is computed as nonzero.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

/**
 * peripheral device policy  
 */
public final class PeripheralDevicePolicyMsg extends Message {

    /**
     * Proto defaults of 0 for both baselines; neither constructor applies them, so a baseline left
     * unset stays null rather than 0.
     */
    public static final Integer DEFAULT_BASELINE_RSSI_INRANGE = 0;
    public static final Integer DEFAULT_BASELINE_RSSI_OUTRANGE = 0;

    /**
     * With no Datatype given, the annotation's default message type applies, so the device info is
     * encoded as an embedded message under tag 1.
     */
    @ProtoField(tag = 1)
    public final PeripheralDeviceProto peripheraldev_info;

    @ProtoField(tag = 2, type = INT32)
    public final Integer baseline_rssi_inrange;

    @ProtoField(tag = 3, type = INT32)
    public final Integer baseline_rssi_outrange;

    public PeripheralDevicePolicyMsg(PeripheralDeviceProto peripheraldev_info, Integer baseline_rssi_inrange, Integer baseline_rssi_outrange) {
        this.peripheraldev_info = peripheraldev_info;
        this.baseline_rssi_inrange = baseline_rssi_inrange;
        this.baseline_rssi_outrange = baseline_rssi_outrange;
    }

    private PeripheralDevicePolicyMsg(Builder builder) {
        this(builder.peripheraldev_info, builder.baseline_rssi_inrange, builder.baseline_rssi_outrange);
        // Runs after every field is assigned and passes the builder to the Wire base class, which
        // uses it to carry over unknown fields the builder collected.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PeripheralDevicePolicyMsg)) return false;
        PeripheralDevicePolicyMsg o = (PeripheralDevicePolicyMsg) other;
        return equals(peripheraldev_info, o.peripheraldev_info)
                && equals(baseline_rssi_inrange, o.baseline_rssi_inrange)
                && equals(baseline_rssi_outrange, o.baseline_rssi_outrange);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks a hash not yet computed. Example: info null, inrange -60 and outrange -80
        // give 0, then -60, then -60*37-80 = -2300, which is cached; a result of exactly 0 is
        // recomputed on every call.
        if (result == 0) {
            result = peripheraldev_info != null ? peripheraldev_info.hashCode() : 0;
            result = result * 37 + (baseline_rssi_inrange != null ? baseline_rssi_inrange.hashCode() : 0);
            result = result * 37 + (baseline_rssi_outrange != null ? baseline_rssi_outrange.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralDevicePolicyMsg> {

        public PeripheralDeviceProto peripheraldev_info;
        public Integer baseline_rssi_inrange;
        public Integer baseline_rssi_outrange;

        public Builder() {
            super();
        }

        /**
         * With a null message only the base constructor runs, leaving an empty builder like the
         * no-argument one.
         */
        public Builder(PeripheralDevicePolicyMsg message) {
            super(message);
            if (message == null) return;
            this.peripheraldev_info = message.peripheraldev_info;
            this.baseline_rssi_inrange = message.baseline_rssi_inrange;
            this.baseline_rssi_outrange = message.baseline_rssi_outrange;
        }

        @Override
        public PeripheralDevicePolicyMsg build() {
            return new PeripheralDevicePolicyMsg(this);
        }
        
        public Builder baseline_rssi_inrange(Integer baseline_rssi_inrange) {
            this.baseline_rssi_inrange = baseline_rssi_inrange;
            return this;
        }
        
        public Builder baseline_rssi_outrange(Integer baseline_rssi_outrange) {
            this.baseline_rssi_outrange = baseline_rssi_outrange;
            return this;
        }
        
        public Builder peripheraldev_info(PeripheralDeviceProto peripheraldev_info) {
            this.peripheraldev_info = peripheraldev_info;
            return this;
        }
    }

}
