package app.ec;

import java.math.BigInteger;

import app.arith.FieldMath;
import app.curve.CoordPoint;

/**
 * An element of the P-256 field, one coordinate of a CurvePoint; values holds it as eight limbs.
 */
public class ProjectivePoint extends CoordPoint {
    public final int[] values;

    public ProjectivePoint() {
        this.values = FieldMath.create();
    }

    public ProjectivePoint(int[] values) {
        this.values = values;
    }

    public ProjectivePoint(BigInteger value) {
        this.values = FieldOps.fromBigInteger(value);
    }

    @Override
    public boolean isZero() {
        return FieldMath.zeroIsh(values);
    }

    @Override
    public boolean isOne() {
        return FieldMath.isOne(values);
    }

    @Override
    public CoordPoint negate() {
        ProjectivePoint z = new ProjectivePoint();
        FieldOps.negate(values, z.values);
        return z;
    }
}
