/*
 * Maps each kind of tag value to a serializer that turns a Java value into tag bytes and back. The
 * enum's serialize and deserialize only delegate to the constant's serializer. Every serializer
 * rejects null, and any type it does not list, with IllegalArgumentException through the shared
 * helpers. The BCD kinds check the length of raw arrays through ValueChecks before passing them
 * on.
 */
package com.dramevik.keyless.core.vehicle.message.structure;

import app.bytes.ByteUtils;

import com.dramevik.keyless.core.vehicle.message.general.StatusCode;

import java.util.Date;

/**
 * Holders for logic of typed tag serialization
 */
public enum TagValueType {
    UNSIGNED_NUMBER_ON_SINGLE_BYTE(new UnsignedByteSerializer()),
    BYTE_ARRAY(new ByteArraySerializer()),
    BCD(new BcdSerializer()),
    EXTENDED_BCD(new ExtendedBcdSerializer()),
    STATUS_CODE(new StatusCodeSerializer());

    public final Serializer<?> serializer;

    TagValueType(Serializer<?> serializer) {
        this.serializer = serializer;
    }

    /**
     * The wildcard hides the serializer's type parameter, but serialize takes Object, so any value
     * may be passed and its real type is checked inside the serializer.
     */
    @SuppressWarnings("unchecked")
    public byte[] serialize(final Object value) {
        return serializer.serialize(value);
    }

    /**
     * The result is Object because the type is lost behind the wildcard, so callers cast to
     * Integer, byte[], Date or StatusCode according to the constant.
     */
    public Object deserialize(final byte[] bytes) {
        return serializer.deserialize(bytes);
    }

    /**
     * Declared to return byte[] yet always throws, so serializers can use it in an assignment or a
     * return like a real result.
     */
    private static byte[] handleNullValue() {
        throw new IllegalArgumentException("Value cannot be null");
    }

    private static byte[] handleUnsupportedType(Object value) {
        throw new IllegalArgumentException("Unsupported type: " + value.getClass());
    }

    private interface Serializer<T> {
        /**
         * @param object represents the specific object
         * @return a byte array resulting from the serialization
         */
        byte[] serialize(final Object object);

        /**
         * @param bytes represents the bytes to deserialize
         * @return specified object resulting from deserialization
         */
        T deserialize(final byte[] bytes);
    }

    private static class UnsignedByteSerializer implements Serializer<Integer> {

        @Override
        public byte[] serialize(final Object value) {
            final byte[] bytes;

            if (value == null) {
                bytes = handleNullValue();
            } else if (value instanceof Byte) {
                bytes = ByteUtils.bconcat((Byte) value);
            } else if (value instanceof byte[]) {
                final byte[] rawBytes = (byte[]) value;
                // Raw arrays must hold exactly one byte, so an empty array is rejected here too.
                if (rawBytes.length != 1) {
                    throw new IllegalArgumentException("Array is longer than one element");
                }
                bytes = ByteUtils.bconcat(Byte.valueOf(rawBytes[0]));
            } else if (value instanceof Integer) {
                Integer intValue = (Integer) value;
                // OR with 0xFF stays 0xFF only when no bit above the low eight is set: 0x7F
                // passes, 0x100 gives 0x1FF and fails, and -1 stays -1 and fails, so only 0 to 255
                // get through.
                if ((intValue | 0xFF) != 0xFF) {
                    throw new IllegalArgumentException("Tag value can be only from range 0x00 - 0xFF");
                }
                // The low eight bits are kept, so 200 becomes the byte -56, bit pattern 0xC8.
                final byte byteValue = intValue.byteValue();
                bytes = ByteUtils.bconcat(Byte.valueOf(byteValue));
            } else {
                bytes = handleUnsupportedType(value);
            }
            return bytes;
        }

        @Override
        public Integer deserialize(final byte[] bytes) {
            return ByteUtils.vb2i(bytes);
        }
    }

    private static class ByteArraySerializer implements Serializer<byte[]> {

        @Override
        public byte[] serialize(final Object value) {
            if (value == null) {
                return handleNullValue();
            } else if (value.getClass() == byte[].class) {
                return (byte[]) value;
            } else {
                return handleUnsupportedType(value);
            }
        }

        @Override
        public byte[] deserialize(final byte[] bytes) {
            return bytes;
        }
    }

    private static final class BcdSerializer implements Serializer<Date> {

        @Override
        public byte[] serialize(final Object value) {
            if (value == null) {
                return handleNullValue();
            } else if (value.getClass() == byte[].class) {
                byte[] bcd = (byte[]) value;
                // Raw arrays must be exactly five bytes and pass through unchanged, while a Date
                // is converted by ByteUtils.
                ValueChecks.checkBcd(bcd);
                return bcd;
            } else if (value.getClass() == Date.class) {
                return ByteUtils.date2bcd((Date) value);
            } else {
                return handleUnsupportedType(value);
            }
        }

        @Override
        public Date deserialize(byte[] bytes) {
            return ByteUtils.bcd2date(bytes);
        }
    }

    private static class ExtendedBcdSerializer implements Serializer<Date> {

        @Override
        public byte[] serialize(final Object value) {
            if (value == null) {
                return handleNullValue();
            } else if (value.getClass() == byte[].class) {
                byte[] ebcd = (byte[]) value;
                // This follows the same pattern as the BCD serializer, but raw arrays must be six
                // bytes.
                ValueChecks.checkExtendedBcd(ebcd);
                return ebcd;
            } else if (value.getClass() == Date.class) {
                return ByteUtils.date2ebcd((Date) value);
            } else {
                return handleUnsupportedType(value);
            }
        }

        @Override
        public Date deserialize(byte[] bytes) {
            return ByteUtils.ebcd2date(bytes);
        }
    }

    private static class StatusCodeSerializer implements Serializer<StatusCode> {

        @Override
        public byte[] serialize(final Object object) {
            if (object == null) {
                return handleNullValue();
            } else if (object.getClass() == StatusCode.class) {
                return ((StatusCode) object).toByteArray();
            } else {
                return handleUnsupportedType(object);
            }
        }

        @Override
        public StatusCode deserialize(final byte[] bytes) {
            return StatusCode.resolve(bytes);
        }
    }
}
