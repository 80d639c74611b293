package com.dramevik.keyless.core.data.tlv;

import java.util.Arrays;

/**
 * Represents a tag interface.
 */
public interface Tag {

    /**
     * Gets the tag as a byte after converting it.
     *
     * @return a tag in byte
     */
    default byte toByte() {
        int length = this.toByteArray().length;
        // A tag longer than one byte is rejected; an empty tag array fails on the index below.
        if (length > 1) {
            throw new IllegalArgumentException("Tag is longer than 1 byte");
        }
        return (byte) this.toByteArray()[0];
    }

    /**
     * Gets the tag as a byte array.
     *
     * @return a tag in byte
     */
    byte[] toByteArray();

    Tlv build(Object value);

    /**
     * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
     * static type is Tag.
     */
    default boolean equals(Tag obj) {
        return Arrays.equals(toByteArray(), obj.toByteArray());
    }

    default Object parseValue(byte[] value) {
        // By default the raw bytes are returned unchanged.
        return value;
    }
}
