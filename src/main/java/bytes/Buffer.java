package bytes;

import java.util.Arrays;

import app.util.ByteUtils;

/**
 * Byte buffer handed between the TLV parser, the card operations and the key stores.
 * {@link ByteArray} is the implementation.
 */
public interface Buffer extends Cloneable {

    /**
     * @return the backing bytes (no copy)
     */
    byte[] getBytes();

    int length();

    default int getLength() {
        return length();
    }

    default int size() {
        return length();
    }

    /**
     * @return a copy of the bytes
     */
    default byte[] toBytes() {
        return getBytes().clone();
    }

    /**
     * @return a copy of the bytes
     */
    default byte[] copyBytes() {
        return toBytes();
    }

    /**
     * @return the bytes from {@code from} (inclusive) to {@code to} (exclusive) in a new buffer
     */
    Buffer slice(int from, int to);

    /**
     * Appends the bytes of {@code other} to this buffer.
     *
     * @return this buffer
     */
    Buffer append(Buffer other);

    default byte byteAt(int index) {
        return getBytes()[index];
    }

    default byte readByte(int index) {
        return byteAt(index);
    }

    /**
     * @return the first two bytes as a big-endian short
     */
    default short readShort() {
        return ByteUtils.readShort(getBytes(), 0);
    }

    default int readInt() {
        return toInt();
    }

    default int getValue() {
        return toInt();
    }

    default String toHexString() {
        return ByteUtils.toHex(getBytes());
    }

    default boolean matches(Buffer other) {
        return other != null && Arrays.equals(getBytes(), other.getBytes());
    }

    /**
     * @return a new buffer: these bytes followed by the UTF-8 bytes of {@code key} (the value
     *         bound to that key, e.g. a challenge for a card id)
     */
    default Buffer lookup(String key) {
        return new ByteArray(this).append(new ByteArray(key));
    }

    /**
     * Overwrites the bytes with zeros, like {@link #wipe()}.
     */
    default void clear() {
        wipe();
    }

    /**
     * @return the bytes read as UTF-8 text
     */
    String asString();

    /**
     * Overwrites the bytes with zeros.
     */
    void wipe();

    Buffer clone();
}
