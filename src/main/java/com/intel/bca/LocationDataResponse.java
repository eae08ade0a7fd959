/*
 * A Wire protobuf response that pairs an unsigned 32-bit state with a nested LocationProto
 * message, both optional, on tags 1 and 2. It is built directly or through Builder, and equals and
 * hashCode cover both fields, with the hash cached in the inherited hashCode field.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LocationDataResponse extends Message {

    public static final Integer DEFAULT_STATE = 0;
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer state;
    /**
     * The annotation gives no Datatype because the field holds a nested message, and equals
     * compares it through LocationProto's own equals.
     */
    @ProtoField(tag = 2)
    public final LocationProto location;

    private LocationDataResponse(LocationDataResponse.Builder builder) {
        this(builder.state, builder.location);
        setBuilder(builder);
    }

    public LocationDataResponse(Integer state, LocationProto location) {
        this.state = state;
        this.location = location;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LocationDataResponse)) {
            return false;
        }
        LocationDataResponse other = (LocationDataResponse)o;
        return equals(state, other.state)
                && equals(location, other.location);
    }

    /**
     * For state 1 and location null, the steps give 1, then 1*37+0 = 37. With both fields null,
     * the result stays 0 and is recomputed on every call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = state != null ? state.hashCode() : 0;
            result = result * 37 + (location != null ? location.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LocationDataResponse> {

        public Integer state;
        public LocationProto location;

        public Builder() {
        }

        public Builder(LocationDataResponse message) {
            super(message);
            if (message == null) {
                return;
            }
            this.state = message.state;
            this.location = message.location;
        }

        /**
         * With no REQUIRED fields, build() constructs directly without calling
         * checkRequiredFields.
         */
        @Override
        public LocationDataResponse build() {
            return new LocationDataResponse(this);
        }

        public LocationDataResponse.Builder state(Integer state) {
            this.state = state;
            return this;
        }

        public LocationDataResponse.Builder location(LocationProto location) {
            this.location = location;
            return this;
        }
    }

}
