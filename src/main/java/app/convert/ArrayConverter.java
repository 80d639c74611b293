/*
 * Converts signed byte arrays to short or int arrays that hold their unsigned values 0 to 255, and
 * converts short or int arrays back to bytes, in one, two and three dimensions. It also compares
 * short arrays of up to three dimensions element by element. The multi-dimensional methods size
 * every row from the first row and the first element, so they assume rectangular input. An empty
 * outer array throws ArrayIndexOutOfBoundsException at input[0].
 */
package app.convert;

public class ArrayConverter {

    public static byte[] shortsToBytes(short[] input) {
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            // The narrowing cast keeps only the low 8 bits, so 200 becomes -56 and 256 becomes 0.
            output[i] = (byte) input[i];
        }
        return output;
    }

    /**
     * Gives 2s complement signed raw converted to unsigned short
     * @param input bytes[x][y][j]
     * @return ubytes[x][y][j]
     */
    public static short[][][] toUnsignedShorts3D(byte[][][] input) {
        // Dimensions come from input[0] and input[0][0]. A row shorter than the first throws, and
        // a longer row is cut to the first row's length.
        short[][][] output = new short[input.length][input[0].length][input[0][0].length];
        for (int i = 0; i < input.length; i++) {
            for (int j = 0; j < input[0].length; j++) {
                for (int k = 0; k < input[0][0].length; k++) {
                    // & 0xFF widens the byte to int and clears the sign-extended bits, so -1
                    // becomes 255 and 127 stays 127.
                    output[i][j][k] = (short) (input[i][j][k] & 0xFF);
                }
            }
        }
        return output;
    }
    public static byte[][] toBytes2D(short[][] input) {
        byte[][] output = new byte[input.length][input[0].length];
        for (int i = 0; i < input.length; i++) {
            for (int j = 0; j < input[0].length; j++) {
                // Values above 127 come back negative, for example 255 becomes -1. This is the
                // inverse of toUnsignedShorts2D for values 0 to 255.
                output[i][j] = (byte) input[i][j];
            }
        }
        return output;
    }
    public static byte[] intsToBytes(int[] input) {
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            // Only the low 8 bits survive, so 300 becomes 44 and -1 stays -1.
            output[i] = (byte) input[i];
        }
        return output;
    }

    public static boolean shortArraysEqual(short[] a, short[] b) {
        if (a.length != b.length) {
            return false;
        }
        boolean isEqual = true;
        // The non-short-circuit & keeps comparing after a mismatch. The result is true only if
        // every pair matches, and two empty arrays count as equal.
        for (int i = a.length - 1; i >= 0; i--) {
            isEqual = isEqual & (a[i] == b[i]);
        }
        return isEqual;
    }

    public static boolean shortArrays2DEqual(short[][] a, short[][] b) {
        if (a.length != b.length) {
            return false;
        }
        boolean isEqual = true;
        for (int i = a.length - 1; i >= 0; i--) {
            // Each row goes through shortArraysEqual, so rows of different lengths give false
            // instead of throwing.
            isEqual = isEqual & shortArraysEqual(a[i], b[i]);
        }
        return isEqual;
    }

    /**
     * Negative values are converted to positive to simulate signed to unsigned 8 bit conversion
     * @param input -128 to 127
     * @return 0 to 255
     */
    public static short[] toUnsignedShorts(byte[] input) {
        short[] output = new short[input.length];
        for (int i = 0; i < input.length; i++) {
            // -128 becomes 128 and -56 becomes 200.
            output[i] = (short) (input[i] & 0xFF);
        }
        return output;
    }
    /**
     * Negative values are converted to positive to simulate signed to unsigned 8 bit conversion
     * @param input -128 to 127
     * @return 0 to 255
     */
    public static int[] toUnsignedInts(byte[] input) {
        int[] output = new int[input.length];
        for (int i = 0; i < input.length; i++) {
            // This is the same masking as toUnsignedShorts but without the narrowing, so -128
            // gives 128 as an int.
            output[i] = input[i] & 0xFF;
        }
        return output;
    }
    public static boolean shortArrays3DEqual(short[][][] a, short[][][] b) {
        if (a.length != b.length) {
            return false;
        }
        boolean isEqual = true;
        for (int i = a.length - 1; i >= 0; i--) {
            // Each 2D slice is compared as a whole, and any false result sticks through the &
            // chain.
            isEqual = isEqual & shortArrays2DEqual(a[i], b[i]);
        }
        return isEqual;
    }

    public static short[][] toUnsignedShorts2D(byte[][] input) {
        // Shapes are taken from input[0], as in the 3D version, so the input must be non-empty and
        // rectangular.
        short[][] output = new short[input.length][input[0].length];
        for (int i = 0; i < input.length; i++) {
            for (int j = 0; j < input[0].length; j++) {
                output[i][j] = (short) (input[i][j] & 0xFF);
            }
        }
        return output;
    }

    public static byte[][][] toBytes3D(short[][][] input) {
        byte[][][] output = new byte[input.length][input[0].length][input[0][0].length];
        for (int i = 0; i < input.length; i++) {
            for (int j = 0; j < input[0].length; j++) {
                for (int k = 0; k < input[0][0].length; k++) {
                    // Each short is cast to byte, keeping its low 8 bits, which undoes
                    // toUnsignedShorts3D for values 0 to 255.
                    output[i][j][k] = (byte) input[i][j][k];
                }
            }
        }
        return output;
    }
}
