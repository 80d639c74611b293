package arrayutil;

import java.util.Arrays;

/**
 * Defensive copies for the secret holders; a null array stays null.
 */
public final class ArrayCodec {

    private ArrayCodec() {
    }

    public static byte[] copy(byte[] data) {
        return data == null ? null : Arrays.copyOf(data, data.length);
    }

    public static short[] copy(short[] data) {
        return data == null ? null : Arrays.copyOf(data, data.length);
    }
}
