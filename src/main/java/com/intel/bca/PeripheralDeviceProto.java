/*
 * Immutable Wire protobuf message describing one peripheral device: a name, a 64-bit address, five
 * unsigned 32-bit values, three boolean flags, a repeated list of factor ids and a raw server id
 * byte string. It is built either through the twelve-argument constructor or through a Builder,
 * whose build() hands its fields to that constructor and then gives the builder to the base class.
 * The factor id list is the only field routed through base-class helpers: immutableCopyOf in the
 * constructor, copyOf when a Builder is seeded from a message, and checkForNulls in its setter.
 * equals compares all twelve fields, and hashCode folds them in the same order and caches the
 * result.
 */
package com.intel.bca;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * peripheral device info 
 */
public final class PeripheralDeviceProto extends Message {

    /**
     * Proto defaults for each field, including an empty list and ByteString.EMPTY; the constructor
     * never substitutes them for the scalar fields, so an unset scalar stays null.
     */
    public static final String DEFAULT_NAME = "";
    public static final Long DEFAULT_ADDRESS = 0L;
    public static final Integer DEFAULT_FUNCTION_TYPE = 0;
    public static final Integer DEFAULT_MEDIA_TYPE = 0;
    public static final Integer DEFAULT_MAX_CLIENTS = 0;
    public static final Integer DEFAULT_MAX_TOKENS_PER_CLIENT = 0;
    public static final Integer DEFAULT_UAS_VERSION = 0;
    public static final Boolean DEFAULT_CAN_MAC_ISSUED_TOKENS = false;
    public static final Boolean DEFAULT_SUPPORTS_SAS_VERIFIED_LTK = false;
    public static final Boolean DEFAULT_CAN_LOOKUP_BY_FACTOR_ID = false;
    public static final List<Integer> DEFAULT_FACTOR_IDS = Collections.emptyList();
    public static final ByteString DEFAULT_UAS_SERVER_ID = ByteString.EMPTY;

    /**
     * Declared tags are 1, 2, 3, 5 and 7 through 14; tags 4 and 6 map to no field of this class.
     */
    @ProtoField(tag = 1, type = STRING)
    public final String name;

    /**
     * UINT64 is held in a signed Long, so addresses at or above 2^63 read as negative in Java; the
     * all-ones 64-bit value reads as -1.
     */
    @ProtoField(tag = 2, type = UINT64)
    public final Long address;

    /**
     * Like the other UINT32 fields below, the unsigned wire value sits in a signed Integer, so
     * 4294967295 on the wire reads as -1 here.
     */
    @ProtoField(tag = 3, type = UINT32)
    public final Integer function_type;

    @ProtoField(tag = 5, type = UINT32)
    public final Integer media_type;

    @ProtoField(tag = 7, type = UINT32)
    public final Integer max_clients;

    @ProtoField(tag = 8, type = UINT32)
    public final Integer max_tokens_per_client;

    @ProtoField(tag = 9, type = UINT32)
    public final Integer uas_version;

    @ProtoField(tag = 10, type = BOOL)
    public final Boolean can_mac_issued_tokens;

    @ProtoField(tag = 11, type = BOOL)
    public final Boolean supports_sas_verified_ltk;

    @ProtoField(tag = 12, type = BOOL)
    public final Boolean can_lookup_by_factor_id;

    /**
     * Repeated uint32 field: each element is encoded under tag 13, and the same signed-Integer
     * reading applies to each element.
     */
    @ProtoField(tag = 13, type = UINT32, label = REPEATED)
    public final List<Integer> factor_ids;

    @ProtoField(tag = 14, type = BYTES)
    public final ByteString uas_server_id;

    public PeripheralDeviceProto(String name, Long address, Integer function_type, Integer media_type, Integer max_clients, Integer max_tokens_per_client, Integer uas_version, Boolean can_mac_issued_tokens, Boolean supports_sas_verified_ltk, Boolean can_lookup_by_factor_id, List<Integer> factor_ids, ByteString uas_server_id) {
        this.name = name;
        this.address = address;
        this.function_type = function_type;
        this.media_type = media_type;
        this.max_clients = max_clients;
        this.max_tokens_per_client = max_tokens_per_client;
        this.uas_version = uas_version;
        this.can_mac_issued_tokens = can_mac_issued_tokens;
        this.supports_sas_verified_ltk = supports_sas_verified_ltk;
        this.can_lookup_by_factor_id = can_lookup_by_factor_id;
        // Alone among the fields, the list goes through the base class's immutableCopyOf instead
        // of direct assignment.
        this.factor_ids = immutableCopyOf(factor_ids);
        this.uas_server_id = uas_server_id;
    }

    private PeripheralDeviceProto(Builder builder) {
        this(builder.name, builder.address, builder.function_type, builder.media_type, builder.max_clients, builder.max_tokens_per_client, builder.uas_version, builder.can_mac_issued_tokens, builder.supports_sas_verified_ltk, builder.can_lookup_by_factor_id, builder.factor_ids, builder.uas_server_id);
        // Passes the builder to the base class only after all twelve fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PeripheralDeviceProto)) return false;
        PeripheralDeviceProto o = (PeripheralDeviceProto) other;
        // Compares field by field with the base class's two-argument equals helper, in declaration
        // order, and stops at the first mismatch.
        return equals(name, o.name)
                && equals(address, o.address)
                && equals(function_type, o.function_type)
                && equals(media_type, o.media_type)
                && equals(max_clients, o.max_clients)
                && equals(max_tokens_per_client, o.max_tokens_per_client)
                && equals(uas_version, o.uas_version)
                && equals(can_mac_issued_tokens, o.can_mac_issued_tokens)
                && equals(supports_sas_verified_ltk, o.supports_sas_verified_ltk)
                && equals(can_lookup_by_factor_id, o.can_lookup_by_factor_id)
                && equals(factor_ids, o.factor_ids)
                && equals(uas_server_id, o.uas_server_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Each step multiplies by 37 and adds the next field's hash. Swapped values therefore hash
        // differently: max_clients 2 with max_tokens_per_client 3 gives 2*37^k+3*37^(k-1), which
        // differs from 3*37^k+2*37^(k-1).
        if (result == 0) {
            result = name != null ? name.hashCode() : 0;
            result = result * 37 + (address != null ? address.hashCode() : 0);
            result = result * 37 + (function_type != null ? function_type.hashCode() : 0);
            result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
            result = result * 37 + (max_clients != null ? max_clients.hashCode() : 0);
            result = result * 37 + (max_tokens_per_client != null ? max_tokens_per_client.hashCode() : 0);
            result = result * 37 + (uas_version != null ? uas_version.hashCode() : 0);
            result = result * 37 + (can_mac_issued_tokens != null ? can_mac_issued_tokens.hashCode() : 0);
            result = result * 37 + (supports_sas_verified_ltk != null ? supports_sas_verified_ltk.hashCode() : 0);
            result = result * 37 + (can_lookup_by_factor_id != null ? can_lookup_by_factor_id.hashCode() : 0);
            // A null list adds 1 rather than the 0 used for other null fields. An empty list also
            // hashes to 1 under the List contract, so null and empty contribute the same amount at
            // this step.
            result = result * 37 + (factor_ids != null ? factor_ids.hashCode() : 1);
            result = result * 37 + (uas_server_id != null ? uas_server_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PeripheralDeviceProto> {

        /**
         * These fields are public and mutable, so they can be assigned directly as well as through
         * the chained setters; build() reads them without checks.
         */
        public String name;
        public Long address;
        public Integer function_type;
        public Integer media_type;
        public Integer max_clients;
        public Integer max_tokens_per_client;
        public Integer uas_version;
        public Boolean can_mac_issued_tokens;
        public Boolean supports_sas_verified_ltk;
        public Boolean can_lookup_by_factor_id;
        public List<Integer> factor_ids;
        public ByteString uas_server_id;

        public Builder() {
            super();
        }

        /**
         * Seeds a builder from an existing message for editing. A null message leaves every field
         * null. The list goes through copyOf while the other fields are assigned directly.
         */
        public Builder(PeripheralDeviceProto message) {
            super(message);
            if (message == null) return;
            this.name = message.name;
            this.address = message.address;
            this.function_type = message.function_type;
            this.media_type = message.media_type;
            this.max_clients = message.max_clients;
            this.max_tokens_per_client = message.max_tokens_per_client;
            this.uas_version = message.uas_version;
            this.can_mac_issued_tokens = message.can_mac_issued_tokens;
            this.supports_sas_verified_ltk = message.supports_sas_verified_ltk;
            this.can_lookup_by_factor_id = message.can_lookup_by_factor_id;
            this.factor_ids = copyOf(message.factor_ids);
            this.uas_server_id = message.uas_server_id;
        }

        @Override
        public PeripheralDeviceProto build() {
            // Each call makes a new message from the builder's current fields, so one builder can
            // yield several messages.
            return new PeripheralDeviceProto(this);
        }
        
        public Builder address(Long address) {
            this.address = address;
            return this;
        }
        
        public Builder can_lookup_by_factor_id(Boolean can_lookup_by_factor_id) {
            this.can_lookup_by_factor_id = can_lookup_by_factor_id;
            return this;
        }
        
        public Builder can_mac_issued_tokens(Boolean can_mac_issued_tokens) {
            this.can_mac_issued_tokens = can_mac_issued_tokens;
            return this;
        }
        
        public Builder factor_ids(List<Integer> factor_ids) {
            // The only setter that does not store its argument as given: the list first passes
            // through the base class's checkForNulls.
            this.factor_ids = checkForNulls(factor_ids);
            return this;
        }
        
        public Builder function_type(Integer function_type) {
            this.function_type = function_type;
            return this;
        }
        
        public Builder max_clients(Integer max_clients) {
            this.max_clients = max_clients;
            return this;
        }
        
        public Builder max_tokens_per_client(Integer max_tokens_per_client) {
            this.max_tokens_per_client = max_tokens_per_client;
            return this;
        }
        
        public Builder media_type(Integer media_type) {
            this.media_type = media_type;
            return this;
        }
        
        public Builder name(String name) {
            this.name = name;
            return this;
        }
        
        public Builder supports_sas_verified_ltk(Boolean supports_sas_verified_ltk) {
            this.supports_sas_verified_ltk = supports_sas_verified_ltk;
            return this;
        }
        
        public Builder uas_server_id(ByteString uas_server_id) {
            this.uas_server_id = uas_server_id;
            return this;
        }
        
        public Builder uas_version(Integer uas_version) {
            this.uas_version = uas_version;
            return this;
        }
    }

}
