package app.curve;

/**
 * A short Weierstrass curve y² = x³ + ax + b over a prime field, for points in Jacobian
 * coordinates. getInfinityPoint gives the coefficient a that the points scale by Z⁴.
 */
public abstract class CurveBase {
    private final CoordPoint a;
    private final CoordPoint one;

    protected CurveBase(CoordPoint a, CoordPoint one) {
        this.a = a;
        this.one = one;
    }

    /** The point at infinity of this curve. */
    public abstract GroupElement getInfinity();

    public CoordPoint getInfinityPoint() {
        return a;
    }

    /** Z = 1 and its cached W = a·Z⁴ = a, for a point given by affine x and y. */
    CoordPoint[] initialZs() {
        return new CoordPoint[] { one, a };
    }
}
