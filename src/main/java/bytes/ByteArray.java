package bytes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import tlv.TlvEncoder;

/**
 * {@link Buffer} over a byte array. The array given to the constructor is used as is (not copied),
 * so wiping {@link #bytes} wipes the buffer.
 */
public class ByteArray implements Buffer {
    public byte[] bytes;

    public ByteArray(byte[] bytes) {
        this.bytes = bytes;
    }

    public ByteArray(int size) {
        this(new byte[size]);
    }

    public ByteArray(byte[] source, int offset, int length) {
        this(Arrays.copyOfRange(source, offset, offset + length));
    }

    public ByteArray(String text) {
        this(text.getBytes(StandardCharsets.UTF_8));
    }

    public ByteArray(Buffer other) {
        this(other.toBytes());
    }

    public static ByteArray ofByte(byte value) {
        return new ByteArray(new byte[]{value});
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public int length() {
        return bytes.length;
    }

    @Override
    public Buffer slice(int from, int to) {
        return new ByteArray(Arrays.copyOfRange(bytes, from, to));
    }

    @Override
    public ByteArray append(Buffer other) {
        byte[] tail = other.getBytes();
        byte[] joined = Arrays.copyOf(bytes, bytes.length + tail.length);
        System.arraycopy(tail, 0, joined, bytes.length, tail.length);
        bytes = joined;
        return this;
    }

    /**
     * Appends one TLV field (one-byte tag, BER length, value).
     *
     * @return this buffer
     */
    public ByteArray put(byte tag, Buffer value) {
        return append(TlvEncoder.encodeTlv(tag, value));
    }

    @Override
    public String asString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public void wipe() {
        Arrays.fill(bytes, (byte) 0);
    }

    @Override
    public ByteArray clone() {
        return new ByteArray(bytes.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Buffer && Arrays.equals(bytes, ((Buffer) o).getBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    /** The bytes in hex, as a buffer reads where it is put as text (e.g. the certDigest of the device fingerprint). */
    @Override
    public String toString() {
        return app.util.ByteUtils.toHex(bytes);
    }
}
