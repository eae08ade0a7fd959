/*
 * Pairs a device's token information with an attestation flag as a protobuf message on fields 16
 * and 17. Values arrive through the public constructor or Builder.build(), and equals and hashCode
 * compare the token first, then the flag.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DeviceIDAttributes extends Message {

    /**
     * Holds the flag's default value, but neither constructor substitutes it, so an unset
     * attestFlag stays null rather than false.
     */
    public static final Boolean DEFAULT_ATTESTFLAG = false;

    @ProtoField(tag = 16)
    public final TokenInfo token;

    @ProtoField(tag = 17, type = Message.Datatype.BOOL)
    public final Boolean attestFlag;

    public DeviceIDAttributes(TokenInfo token, Boolean attestFlag) {
        this.token = token;
        this.attestFlag = attestFlag;
    }

    private DeviceIDAttributes(Builder builder) {
        this(builder.token, builder.attestFlag);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DeviceIDAttributes)) return false;
        DeviceIDAttributes o = (DeviceIDAttributes) other;
        return equals(this.token, o.token)
                && equals(this.attestFlag, o.attestFlag);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // Zero means not computed yet; a null token with attestFlag true hashes to 0*37 +
        // Boolean.TRUE.hashCode(), which is 1231.
        if (hashCode == 0) {
            int result = token != null ? token.hashCode() : 0;
            result = result * 37 + (attestFlag != null ? attestFlag.hashCode() : 0);
            this.hashCode = result;
            return result;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<DeviceIDAttributes> {

        public TokenInfo token;
        public Boolean attestFlag;

        public Builder() {
        }

        /**
         * A null message returns with both fields null; otherwise the token reference is shared
         * with the source message.
         */
        public Builder(DeviceIDAttributes message) {
            super(message);
            if (message == null) return;
            this.token = message.token;
            this.attestFlag = message.attestFlag;
        }

        public Builder token(TokenInfo value) {
            this.token = value;
            return this;
        }

        public Builder attestFlag(Boolean value) {
            this.attestFlag = value;
            return this;
        }

        @Override
        public DeviceIDAttributes build() {
            return new DeviceIDAttributes(this);
        }
    }
}
