/*
 * Defines the one-byte TLV tags used in vehicle messages, each value-carrying tag paired with the
 * TagValueType that converts its value. build serializes a value through that type into a
 * PrimitiveTlv, and parseValue reverses it. resolver and parser map incoming tag bytes back to
 * these constants, falling back to a RawTag for bytes that match none.
 */
package com.dramevik.keyless.core.vehicle.message.structure;

import com.dramevik.keyless.core.data.tlv.Tag;
import com.dramevik.keyless.core.data.tlv.PrimitiveTlv;
import com.dramevik.keyless.core.data.tlv.RawTag;
import com.dramevik.keyless.core.data.tlv.TagResolver;
import com.dramevik.keyless.core.data.tlv.Tlv;
import com.dramevik.keyless.core.data.tlv.TlvDispatchParser;

import java.util.Arrays;

/**
 * Vehicle specific TLV tags for communication with vehicle
 */
public enum VehicleTlvTags implements Tag {
    //@formatter:off
        RESPONSE_TO_HANDSHAKE(0x12),
        RESPONSE_TO_DECRYPTION(0x13),
        RESPONSE_TO_GENERATE_OWNER_KEY_TOKEN(0x15),
        RESPONSE_TO_DEACTIVATE_ALL_KEYS(0x16),
        RESPONSE_TO_SIGN_DATA(0x18),
        RESPONSE_TO_GET_TIME(0x20),

        /**
         * Value-carrying tags pair a number with the TagValueType used by build and parseValue;
         * DATA_EXPIRATION_DATE, for instance, accepts a five-byte array or a Date.
         */
        DATA_SERVICE_KEY_ID(0x01, TagValueType.UNSIGNED_NUMBER_ON_SINGLE_BYTE),
        DATA_SERVICE_KEY(0x02, TagValueType.BYTE_ARRAY),
        DATA_SUBJECT_ID(0x03, TagValueType.BYTE_ARRAY),
        DATA_EXPIRATION_DATE(0x05, TagValueType.BCD),
        DATA_START_DATE(0x06, TagValueType.BCD),
        DATA_COUNTER(0x07, TagValueType.UNSIGNED_NUMBER_ON_SINGLE_BYTE),
        DATA_PERMISSION(0x08, TagValueType.UNSIGNED_NUMBER_ON_SINGLE_BYTE),
        DATA_DEVICE_CHALLENGE(0x09, TagValueType.BYTE_ARRAY),
        DATA_MAC(0X0A, TagValueType.BYTE_ARRAY),
        DATA_PAYLOAD(0X0B, TagValueType.BYTE_ARRAY),
        DATA_SERVER_CHALLENGE(0x0C, TagValueType.BYTE_ARRAY),
        DATA_OWNER_SERVICE_KEY_ID(0x0D, TagValueType.UNSIGNED_NUMBER_ON_SINGLE_BYTE),
        DATA_PACKAGE_ENCRYPTED(0x0E, TagValueType.BYTE_ARRAY),
        DATA_EXP_MIN(0x0F, TagValueType.BCD),
        DATA_EXP(0x10, TagValueType.BYTE_ARRAY),
        DATA_ATC(0x11, TagValueType.BYTE_ARRAY),
        DATA_OWNER_KEY_TOKEN(0x17, TagValueType.BYTE_ARRAY),
        DATA_VEHICLE_DATA_PACKAGE_STATUS(0x1A, TagValueType.BYTE_ARRAY),
        DATA_VTC(0x1B, TagValueType.BYTE_ARRAY),
        DATA_DATE(0x1C, TagValueType.EXTENDED_BCD),
        DATA_STATUS_WORD(0x21, TagValueType.STATUS_CODE),
        DATA_PROTOCOL_VERSION(0x22, TagValueType.UNSIGNED_NUMBER_ON_SINGLE_BYTE),
        DATA_ADDITIONAL_KEY_INFO(0x23, TagValueType.BYTE_ARRAY);
// @formatter:on

    private final byte[] tag;
    private final TagValueType tagValueType;

    /**
     * Used for the RESPONSE_TO tags, which get no value type, so build and parseValue have nothing
     * to delegate to for them.
     */
    VehicleTlvTags(int tag) {
        this(tag, null);
    }

    VehicleTlvTags(int tag, TagValueType tagValueType) {
        // byteValue keeps the low eight bits; every tag number here is at most 0x23, so 0x0A
        // becomes the single byte 0x0A.
        this.tag = new byte[]{Integer.valueOf(tag).byteValue()};
        this.tagValueType = tagValueType;
    }

    @Override
    public Tlv build(Object value) {
        return new PrimitiveTlv(this, tagValueType.serialize(value));
    }

    @Override
    public Object parseValue(final byte[] value) {
        return tagValueType.deserialize(value);
    }

    @Override
    public byte[] toByteArray() {
        // The clone keeps callers from changing the enum's shared array.
        return tag.clone();
    }

    public static TagResolver resolver() {
        // Scans all constants, comparing each one-byte tag with the given bytes; input of any
        // other length never matches and, like an unknown single byte, becomes a RawTag.
        return bytes -> {
            VehicleTlvTags[] values = VehicleTlvTags.values();
            for (VehicleTlvTags tag : values) {
                if (Arrays.equals(tag.toByteArray(), bytes)) {
                    return tag;
                }
            }
            return RawTag.of(bytes);
        };
    }

    /**
     * Parsing goes through Tlv.parser with this resolver, so known tags come back as these
     * constants.
     */
    public static TlvDispatchParser parser() {
        return Tlv.parser(resolver());
    }
}
