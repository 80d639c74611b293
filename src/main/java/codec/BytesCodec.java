package codec;

import app.util.ByteUtils;

/**
 * Text form of the byte values exchanged with the key servers (vehicle data package APDUs, ATCs,
 * subject ids, tokens): upper-case hex, so that a status word such as "9000" can be appended to
 * an APDU string.
 */
public final class BytesCodec {

    private BytesCodec() {
    }

    public static String encode(byte[] data) {
        return ByteUtils.toHex(data);
    }

    public static byte[] decode(String text) {
        return ByteUtils.fromHex(text);
    }

    public static String bytesToString(byte[] data) {
        return encode(data);
    }

    public static byte[] stringToBytes(String text) {
        return decode(text);
    }

    public static byte[] toBytes(String text) {
        return decode(text);
    }
}
