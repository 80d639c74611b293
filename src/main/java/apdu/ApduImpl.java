/*
 * Holds an APDU read from raw bytes. fromByteArray can check the array length against the header's
 * Lc, then splits off the five-byte header and the payload it declares.
 */
package apdu;

import app.bytes.ByteUtils;

/**
 * No Le byte is kept, so le() stays null and toByteArray re-encodes without one.
 */
public class ApduImpl implements Apdu {

    private final byte cls;
    private final byte ins;
    private final byte p1;
    private final byte p2;
    private final byte[] payload;

    private ApduImpl(byte cls, byte ins, byte p1, byte p2, byte[] payload) {
        this.cls = cls;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        this.payload = payload;
    }

    public static ApduImpl fromByteArray(byte[] bytes, boolean onlyEmptyBody, boolean ignoreLength) {
        if (!ignoreLength) {
            validateLength(bytes, onlyEmptyBody);
        }
        byte[] header = ByteUtils.subarray(bytes, 0, 5);
        // The payload ends at offset 5 + Lc, so any bytes after it, such as a trailing Le, are
        // dropped.
        byte[] payload = ByteUtils.subarray(bytes, 5, apduLength(4, header));

        return new ApduImpl(
                header[0],
                header[1],
                header[2],
                header[3],
                payload
        );
    }

    /**
     * The array must be exactly 5 + Lc bytes, or one byte longer when onlyEmptyBody is set. For
     * example, Lc 0x02 requires 7 bytes, or 8.
     */
    private static void validateLength(byte[] bytes, boolean onlyEmptyBody) {
        int apduLength = apduLength(4, bytes);
        int lengthWithoutSw;
        if (onlyEmptyBody) {
            lengthWithoutSw = bytes.length - 1;
        } else {
            lengthWithoutSw = bytes.length;
        }
        if (apduLength != lengthWithoutSw) {
            throw new IllegalArgumentException("Invalid length");
        }
    }

    // 5-byte header plus the payload length stored at lengthIdx
    private static int apduLength(int lengthIdx, byte[] bytes) {
        // Masking reads Lc as unsigned, so 0xC8 counts as 200, not -56, and the result is 205.
        return 5 + (int) (bytes[lengthIdx] & (short) 0xFF);
    }

    public byte cls() {
        return cls;
    }

    @Override
    public byte cla() {
        return cls;
    }

    @Override
    public byte ins() {
        return ins;
    }

    @Override
    public byte p1() {
        return p1;
    }

    @Override
    public byte p2() {
        return p2;
    }

    @Override
    public byte[] payload() {
        // Returns a copy so callers cannot change the stored payload.
        return payload.clone();
    }

}
