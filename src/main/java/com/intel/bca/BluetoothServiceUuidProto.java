package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Both UINT64 halves are held in a signed Long, so values at or above 2^63 read as negative; all
 * 64 bits set reads as -1L. The pair follows java.util.UUID's split into most and least
 * significant bits.
 */
public final class BluetoothServiceUuidProto extends Message {

    public static final Long DEFAULT_MSB = 0L;
    /**
     * This reuses DEFAULT_MSB, so both halves default to 0L.
     */
    public static final Long DEFAULT_LSB = DEFAULT_MSB;

    /**
     * UUID length is a 128 bit number divided into two: Most significant bits & Least significant bits
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long msb;

    /**
     * UUID length is a 128 bit number divided into two: Most significant bits & Least significant bits
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long lsb;

    public BluetoothServiceUuidProto(Long msb, Long lsb) {
        this.msb = msb;
        this.lsb = lsb;
    }

    private BluetoothServiceUuidProto(Builder builder) {
        this(builder.msb, builder.lsb);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof BluetoothServiceUuidProto))
            return false;
        BluetoothServiceUuidProto o_instance = (BluetoothServiceUuidProto) o;
        return equals(msb, o_instance.msb)
                && equals(lsb, o_instance.lsb);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Example: msb 1 and lsb 2 give (0*37+1)*37+2 = 39. Swapping the halves gives 75, so the
        // order of these lines matters.
        if (result == 0) {
            result = result * 37 + (msb != null ? msb.hashCode() : 0);
            result = result * 37 + (lsb != null ? lsb.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BluetoothServiceUuidProto> {

        public Long msb;
        public Long lsb;

        public Builder() {
        }

        public Builder(BluetoothServiceUuidProto message) {
            super(message);
            // A null source leaves both halves null, not 0.
            if (message == null)
                return;
            this.msb = message.msb;
            this.lsb = message.lsb;
        }

        @Override
        public BluetoothServiceUuidProto build() {
            return new BluetoothServiceUuidProto(this);
        }

        /**
         * UUID length is a 128 bit number divided into two: Most significant bits & Least significant bits
         */
        public Builder lsb(Long lsb) {
            this.lsb = lsb;
            return this;
        }

        /**
         * UUID length is a 128 bit number divided into two: Most significant bits & Least significant bits
         */
        public Builder msb(Long msb) {
            this.msb = msb;
            return this;
        }
    }
}
