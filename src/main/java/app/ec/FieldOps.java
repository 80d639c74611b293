package app.ec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.custom.sec.SecP256R1Field;

/**
 * Arithmetic modulo the P-256 prime p = 2²⁵⁶ − 2²²⁴ + 2¹⁹² + 2⁹⁶ − 1 on eight-limb values
 * (BouncyCastle's SecP256R1Field). Results are fully reduced; z may be the same array as an input.
 */
final class FieldOps {
    private FieldOps() {
    }

    static int[] fromBigInteger(BigInteger x) {
        return SecP256R1Field.fromBigInteger(x);
    }

    static void square(int[] x, int[] z) {
        SecP256R1Field.square(x, z);
    }

    static void multiply(int[] x, int[] y, int[] z) {
        SecP256R1Field.multiply(x, y, z);
    }

    static void subtract(int[] x, int[] y, int[] z) {
        SecP256R1Field.subtract(x, y, z);
    }

    static void negate(int[] x, int[] z) {
        SecP256R1Field.negate(x, z);
    }

    static void doubleValue(int[] x, int[] z) {
        SecP256R1Field.twice(x, z);
    }

    /** Reduces z + c·2²⁵⁶, c being the carry of an addition into z. */
    static void reduceCarry(int c, int[] z) {
        SecP256R1Field.reduce32(c, z);
    }

    /** zz += x * y, on a wide value. */
    static void multiplyAddWide(int[] x, int[] y, int[] zz) {
        SecP256R1Field.multiplyAddToExt(x, y, zz);
    }

    /** z = xx mod p, xx being a wide value. */
    static void reduce(int[] xx, int[] z) {
        SecP256R1Field.reduce(xx, z);
    }
}
