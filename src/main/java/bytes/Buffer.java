package bytes;

import java.security.MessageDigest;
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

    /**
     * @return the backing bytes (no copy), as handed to the native crypto calls
     */
    default byte[] array() {
        return getBytes();
    }

    default byte byteAt(int index) {
        return getBytes()[index];
    }

    default byte readByte(int index) {
        return byteAt(index);
    }

    /**
     * @return the byte at {@code index} as an unsigned value (0..255)
     */
    default int getIntAt(int index) {
        return byteAt(index) & 0xFF;
    }

    /**
     * @return the first two bytes as a big-endian short
     */
    default short readShort() {
        return ByteUtils.readShort(getBytes(), 0);
    }

    /**
     * @return the bytes as a big-endian int (shorter values are zero-padded on the left)
     */
    default int toInt() {
        return ByteUtils.toInt(getBytes());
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
     * Compares in constant time, for MACs.
     */
    default boolean constantTimeEquals(Buffer other) {
        return MessageDigest.isEqual(getBytes(), other.getBytes());
    }

    /**
     * @return a new buffer: these bytes followed by the UTF-8 bytes of {@code key} (the value
     *         bound to that key, e.g. a challenge for a card id)
     */
    default Buffer lookup(String key) {
        return new ByteArray(this).append(new ByteArray(key));
    }

    /**
     * @return a new buffer: these TLV bytes followed by the TLV fields of {@code extra}, so that
     *         a field in {@code extra} overrides the same tag here when parsed into a map
     */
    default Buffer toEncInfo(Buffer extra) {
        return new ByteArray(this).append(extra);
    }

    /**
     * Overwrites the bytes with zeros, like {@link #wipe()}.
     */
    default void clear() {
        wipe();
    }

    /**
     * Overwrites the bytes with zeros once they are no longer needed (keys).
     */
    default void destroy() {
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
