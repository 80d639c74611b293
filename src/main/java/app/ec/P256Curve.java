package app.ec;

import java.math.BigInteger;

import app.curve.CurveBase;
import app.curve.GroupElement;

/**
 * NIST P-256 (secp256r1): y² = x³ − 3x + b modulo p, its points being CurvePoints.
 */
public final class P256Curve extends CurveBase {
    static final BigInteger P = new BigInteger("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF", 16);

    private final CurvePoint infinity;

    public P256Curve() {
        super(new ProjectivePoint(P.subtract(BigInteger.valueOf(3))), new ProjectivePoint(BigInteger.ONE));
        this.infinity = new CurvePoint(this, null, null);
    }

    /** The point with the given affine coordinates; they are not checked against the equation. */
    public CurvePoint createPoint(BigInteger x, BigInteger y) {
        return new CurvePoint(this, new ProjectivePoint(x), new ProjectivePoint(y));
    }

    @Override
    public GroupElement getInfinity() {
        return infinity;
    }
}
