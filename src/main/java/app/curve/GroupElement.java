package app.curve;

/**
 * A point of a curve's group: x, y and the further coordinates zs (Z first). A point with no x or
 * y is the point at infinity.
 */
public abstract class GroupElement {
    protected final CurveBase curve;
    protected final CoordPoint x;
    protected final CoordPoint y;
    protected final CoordPoint[] zs;

    protected GroupElement(CurveBase curve, CoordPoint x, CoordPoint y, CoordPoint[] zs) {
        this.curve = curve;
        this.x = x;
        this.y = y;
        this.zs = zs;
    }

    public CurveBase getCurve() {
        return curve;
    }

    public boolean isInfinity() {
        return x == null || y == null;
    }

    public CoordPoint getXCoord() {
        return x;
    }

    public CoordPoint getYCoord() {
        return y;
    }

    public CoordPoint getCoord(int index) {
        return (index < 0 || index >= zs.length) ? null : zs[index];
    }

    public abstract GroupElement add(GroupElement other);

    public abstract GroupElement negate();

    public abstract GroupElement twice();

    /** Base of the points over a prime field. */
    public abstract static class PointBase extends GroupElement {
        protected PointBase(CurveBase curve, CoordPoint x, CoordPoint y) {
            this(curve, x, y, curve.initialZs());
        }

        protected PointBase(CurveBase curve, CoordPoint x, CoordPoint y, CoordPoint[] zs) {
            super(curve, x, y, zs);
        }
    }
}
