package app.curve;

/**
 * One coordinate of a curve point: an element of the curve's field.
 */
public abstract class CoordPoint {
    public abstract boolean isZero();

    public abstract boolean isOne();

    public abstract CoordPoint negate();
}
