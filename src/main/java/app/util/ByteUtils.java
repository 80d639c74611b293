/*
 * Static helpers for byte work: UUID formatting, big-endian conversions between bytes and ints or
 * shorts, hex encoding and decoding, zeroing arrays and closing streams while ignoring
 * IOException. The methods do not call each other, and none keeps any state.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

public final class ByteUtils {

    /**
     * Format UUID in form 01234567-89ab-cdef-0123-456789abcdef. In case input string is not 32 characters long
     * simply return input string.
     *
     * @param stringUuid input UUID to be formatted
     * @return formatted uuid
     */
    public static String formatUuid(String stringUuid) {
        if (stringUuid.length() != 32) {
            return stringUuid;
        }
        return stringUuid.substring(0, 8) + "-" + stringUuid.substring(8, 12) + "-" + stringUuid.substring(12, 16) + "-"
                + stringUuid.substring(16, 20) + "-" + stringUuid.substring(20, 32);
    }

    public static final short readShort(byte[] buffer, int offset) {
        // The second byte is masked so its sign bit cannot fill the high bits; for example, {0x01,
        // 0xFF} gives 0x01FF = 511, and {0x80, 0x00} gives -32768.
        return (short) ((((buffer[offset] << 8) | buffer[offset + 1] & 0xff) & 0xffff));
    }

    public static final int toInt(final byte[] bytes) {

        final int arrayLength = bytes.length - 0;
        final byte[] array;


        // Shorter input is right-aligned into four zero bytes, so {0x01, 0x02} reads as 0x00000102
        // = 258, and an empty array gives 0. Longer input uses only its first four bytes.
        if (arrayLength < 4) {

            array = new byte[] { 0x00, 0x00, 0x00, 0x00 };
            System.arraycopy(bytes, 0, array, 4 - arrayLength, arrayLength);

        } else {

            array = bytes;
        }

        return (array[0] & 0xFF) << 24 | (array[1] & 0xFF) << 16 | (array[2] & 0xFF) << 8 | array[3] & 0xFF;
    }

    /**
     * Big-endian, matching toInt on four bytes: 258 becomes {0, 0, 1, 2}.
     */
    public static byte[] toBytes(int bytes) {

        return new byte[] {
                (byte)(bytes >>> 24),
                (byte)(bytes >>> 16),
                (byte)(bytes >>> 8),
                (byte)bytes };
    }

    public static final byte[] fromHex(String hex) {
        try {
            // Null, empty or a bare "0x" prefix all give an empty array rather than an error.
            if (hex == null || hex.length() == 0 || hex.equals("0x")) return new byte[0];
            if(hex.startsWith("0x"))
                hex = hex.substring(2);
            // Odd lengths get a leading zero, so "abc" decodes to {0x0A, 0xBC}.
            if(hex.length() % 2 != 0)
                hex = "0"+hex;
            hex = hex.replace("-", "");

            final int hexLength = hex.length();
            byte[] bytes = new byte[hexLength/2];
            for (int index = 0; index < hexLength / 2; index++) {
                final String ts = hex.substring(index * 2, index * 2 + 2);
                bytes[index] = (byte) (Integer.parseInt(ts, 16) & 0xFF);
            }
            return bytes;
        } catch (NumberFormatException nfe) {
            // Parse failures on any pair of characters are rethrown as IllegalArgumentException.
            throw new IllegalArgumentException("Unexpected character in hex string");
        }
    }

    public static String toHex(final byte[] bytes) {

        final StringBuffer stringBuffer = new StringBuffer();
        int offset = 0;
        int length = bytes.length;

        if (offset + length > bytes.length) {

            length = bytes.length - offset;
        }

        for (int index = 0; index < offset + length; index++) {

            // Masking keeps the value within 0 to 255, so a negative byte prints as two digits
            // instead of ffffffxx; single digits are padded, so {0x0A, (byte) 0xFF} gives "0AFF".
            final String hexString = Integer.toHexString(bytes[index] & 0xFF);

            if (hexString.length() < 2) {

                stringBuffer.append('0');
            }

            stringBuffer.append(hexString);
        }


        return stringBuffer.toString().toUpperCase();
    }

    public static void wipe(byte[] bytes) {
        // A null array is ignored.
        if (bytes == null) {
            return;
        }
        for (int i = 0, len = bytes.length; i < len; i++) {
            bytes[i] = 0x00;
        }
    }

    public static void closeQuietly(Closeable c) {
        // A null argument does nothing; only IOException is swallowed, so a RuntimeException from
        // close still propagates.
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }
}
