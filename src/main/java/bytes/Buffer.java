package bytes;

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
     * @return the bytes read as UTF-8 text
     */
    String asString();

    /**
     * Overwrites the bytes with zeros.
     */
    void wipe();

    Buffer clone();
}
