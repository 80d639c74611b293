package app.arith;

import org.bouncycastle.math.raw.Nat256;

/**
 * 256-bit natural numbers as eight 32-bit limbs, least significant first (BouncyCastle's Nat256).
 * A wide value has sixteen limbs and holds a full product.
 */
public final class FieldMath {
    private FieldMath() {
    }

    public static int[] create() {
        return Nat256.create();
    }

    public static int[] createWide() {
        return Nat256.createExt();
    }

    /** z += x + y; returns the carry out of the top limb (0..2). */
    public static int addCarry3(int[] x, int[] y, int[] z) {
        return Nat256.addBothTo(x, y, z);
    }

    /** z += x; returns the carry out of the top limb. */
    public static int addCarry2(int[] x, int[] z) {
        return Nat256.addTo(x, z);
    }

    public static boolean isOne(int[] x) {
        return Nat256.isOne(x);
    }

    public static boolean zeroIsh(int[] x) {
        return Nat256.isZero(x);
    }

    /** zz = x * y, the full 512-bit product. */
    public static void multiplyWide(int[] x, int[] y, int[] zz) {
        Nat256.mul(x, y, zz);
    }
}
