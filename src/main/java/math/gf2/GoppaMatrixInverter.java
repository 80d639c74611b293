package math.gf2;

/**
 * Helper class for inversion of matrices.
 */
public class GoppaMatrixInverter {

    private FiniteField field;
    private KeyInfo poly;
    protected KeyInfo[] basis;
    protected KeyInfo[] inverse;

    /**
     * Builds the basis [x^(2i) mod poly]_{i=0}^{deg(poly)-1} and computes the
     * inverse of the matrix it forms.
     * 
     * @param field
     *            the finite field of the coefficients
     * @param poly
     *            the reduction polynomial
     */
    public GoppaMatrixInverter(FiniteField field, KeyInfo poly) {
        this.field = field;
        this.poly = poly;
        buildBasis();
        invert();
    }
    
    /**
     * Gauss-Jordan elimination: row operations turn mat into the unit matrix, and the same
     * operations turn the unit rows x^i into the inverse.
     */
    private void invert() {
        int mdeg = poly.degree();

        // copy basis, and create unit matrix
        KeyInfo[] mat = new KeyInfo[mdeg];
        for (int i = mdeg - 1; i >= 0; i--)
            mat[i] = new KeyInfo(basis[i]);
        inverse = new KeyInfo[mdeg];
        for (int i = mdeg - 1; i >= 0; i--)
            inverse[i] = new KeyInfo(field,i);

        // transform equation system to unit matrix
        for (int i = 0; i < mdeg; i++) {
            // Zero pivot: take the first lower row with a nonzero entry in column i, since rows
            // above are already reduced.
            if (mat[i].coefficient(i) == 0) {
                boolean b = false;
                for (int j = i + 1; j < mdeg; j++) {
                    if (mat[j].coefficient(i) != 0) {
                        // swap rows
                        swapRows(mat, i, j);
                        // The same swap on inverse keeps both systems in step.
                        swapRows(inverse, i, j);
                        // Ends the search after the first swap.
                        j = mdeg;
                        b = true;
                    }
                }
                // No row has a nonzero entry in this column, so the matrix is singular.
                if (!b) {
                    throw new ArithmeticException(
                            "Squaring matrix is not invertible.");
                }
            }
            // mat[i,i] != 0;
            int mInv = field.inverse(mat[i].coefficient(i));
            mat[i].scale(mInv);
            inverse[i].scale(mInv);
            // Clears column i in rows above and below, so no back substitution is needed. Adding m
            // times the unit pivot row cancels entry m, which relies on addition cancelling equal
            // coefficients.
            for (int j = 0; j < mdeg; j++) {
                if (j != i) {
                    if (mat[j].coefficient(i) != 0) {
                        int m = mat[j].coefficient(i);
                        KeyInfo p1 = mat[i].scaled(m);
                        KeyInfo p2 = inverse[i].scaled(m);
                        mat[j].add(p1);
                        inverse[j].add(p2);
                    }
                }
            }
        }
    }
    
    private static void swapRows(KeyInfo[] r, int i, int j) {
        KeyInfo p = r[i];
        r[i] = r[j];
        r[j] = p;
    }
    
    /**
     * Row i holds x^(2i); for example n = 5 gives x^0 and x^2 directly, then x^4, x^6 and x^8
     * reduced mod poly.
     */
    private void buildBasis() {
        int n = poly.degree();

        basis = new KeyInfo[n];

        // set up basis elements x^(2i) for 0 <= i < deg/2
        for (int i = 0; i < n / 2; i++) {
            // Length 2i+1 makes index 2i the leading coefficient.
            int[] coefficients = new int[2 * i + 1];
            coefficients[2 * i] = 1;
            basis[i] = new KeyInfo(field, coefficients);
        }
        // set up basis elements (x^(2i) mod poly) for deg/2 <= i < deg
        for (int i = n / 2; i < n; i++) {
            int[] coefficients = new int[2 * i + 1];
            coefficients[2 * i] = 1;
            KeyInfo p = new KeyInfo(field, coefficients);
            basis[i] = p.remainder(poly);
        }
    }
    
    public KeyInfo[] getInverse() {
        return inverse;
    }
}
