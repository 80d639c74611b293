package math.gf2;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;

/**
 * The finite field GF(2^m) of the coefficients: order 2^m, dimension m.
 * Arithmetic is handed on to BouncyCastle's GF2mField.
 */
public class FiniteField extends SizedBase {

    final GF2mField field;

    /**
     * @param degree m, the extension degree over GF(2)
     */
    public FiniteField(int degree) {
        this.field = new GF2mField(degree);
        this.dimension = degree;
        this.order = 1 << degree;
    }

    /** The multiplicative inverse of a nonzero element. */
    public int inverse(int a) {
        return field.inverse(a);
    }
}
