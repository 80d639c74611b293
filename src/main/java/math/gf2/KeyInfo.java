package math.gf2;

import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

/**
 * A polynomial over a finite field GF(2^m), a row of the matrices that GoppaMatrixInverter works on.
 * Arithmetic is handed on to BouncyCastle's PolynomialGF2mSmallM.
 */
public class KeyInfo {

    private final FiniteField field;
    private PolynomialGF2mSmallM poly;

    /** The monomial x^degree. */
    public KeyInfo(FiniteField field, int degree) {
        this(field, new PolynomialGF2mSmallM(field.field, degree));
    }

    /** The polynomial with the given coefficients, lowest degree first. */
    public KeyInfo(FiniteField field, int[] coefficients) {
        this(field, new PolynomialGF2mSmallM(field.field, coefficients));
    }

    public KeyInfo(KeyInfo other) {
        this(other.field, new PolynomialGF2mSmallM(other.poly));
    }

    private KeyInfo(FiniteField field, PolynomialGF2mSmallM poly) {
        this.field = field;
        this.poly = poly;
    }

    public int degree() {
        return poly.getDegree();
    }

    public int coefficient(int index) {
        return poly.getCoefficient(index);
    }

    /** Multiplies this polynomial by a field element, in place. */
    public void scale(int element) {
        poly.multThisWithElement(element);
    }

    /** This polynomial multiplied by a field element, as a new polynomial. */
    public KeyInfo scaled(int element) {
        return new KeyInfo(field, poly.multWithElement(element));
    }

    /** Adds another polynomial to this one, in place. */
    public void add(KeyInfo other) {
        poly.addToThis(other.poly);
    }

    /** The remainder of this polynomial divided by the given one. */
    public KeyInfo remainder(KeyInfo divisor) {
        return new KeyInfo(field, poly.mod(divisor.poly));
    }
}
