/*
 * Implements group addition, doubling and negation for curve points stored as X, Y and a zs array
 * whose slot 0 is Z and whose slot 1 caches W, the value from getInfinityPoint times Z to the
 * fourth. add and twice first handle infinity and the special cases, then run the field formulas.
 * twice hands off to doubleCoords, which reads W through getPrecomp. getPrecomp fills slot 1 on
 * first use through scaleNormalize, so the zs array is written after construction. All field work
 * goes through FieldOps and FieldMath on int-array limbs.
 */
package app.ec;

import app.arith.FieldMath;
import app.curve.CoordPoint;
import app.curve.CurveBase;
import app.curve.GroupElement;

public class CurvePoint extends GroupElement.PointBase {
    CurvePoint(CurveBase curve, CoordPoint toRandomize, CoordPoint coordinates) {
        super(curve, toRandomize, coordinates);
    }

    CurvePoint(CurveBase curve, CoordPoint toRandomize, CoordPoint coordinates, CoordPoint[] zs) {
        super(curve, toRandomize, coordinates, zs);
    }

    /**
     * Doubles with M = 3·X1² + W1, S = 4·X1·Y1² and T = 8·Y1⁴, giving X3 = M² − 2S, Y3 = M·(S −
     * X3) − T and Z3 = 2·Y1·Z1. When calculateW is set it also gives W3 = 2·T·W1. Callers must
     * first rule out infinity and Y1 = 0, as twice does.
     */
    protected CurvePoint doubleCoords(boolean calculateW) {
        ProjectivePoint x1 = (ProjectivePoint) this.x;
        ProjectivePoint y1 = (ProjectivePoint) this.y;
        ProjectivePoint z1 = (ProjectivePoint) this.zs[0];
        ProjectivePoint w1 = this.getPrecomp();

        int[] m = FieldMath.create();
        FieldOps.square(x1.values, m);
        // Forms 3·X1² + W1 in m, passing the carry words returned by both additions to reduceCarry
        // to bring m back into range.
        FieldOps.reduceCarry(FieldMath.addCarry3(m, m, m) + FieldMath.addCarry2(w1.values, m), m);

        int[] twoY1 = FieldMath.create();
        FieldOps.doubleValue(y1.values, twoY1);

        int[] twoY1Squared = FieldMath.create();
        // 2·Y1·Y1 = 2·Y1², shared by S and T.
        FieldOps.multiply(twoY1, y1.values, twoY1Squared);

        int[] s = FieldMath.create();
        FieldOps.multiply(twoY1Squared, x1.values, s);
        // (2·Y1²)·X1 doubled gives S = 4·X1·Y1².
        FieldOps.doubleValue(s, s);

        int[] t = FieldMath.create();
        FieldOps.square(twoY1Squared, t);
        // (2·Y1²)² = 4·Y1⁴, doubled to T = 8·Y1⁴.
        FieldOps.doubleValue(t, t);

        // twoY1Squared is not read again after T, so its buffer can back X3.
        ProjectivePoint x3 = new ProjectivePoint(twoY1Squared);
        FieldOps.square(m, x3.values);
        FieldOps.subtract(x3.values, s, x3.values);
        FieldOps.subtract(x3.values, s, x3.values);

        ProjectivePoint y3 = new ProjectivePoint(s);
        FieldOps.subtract(s, x3.values, y3.values);
        FieldOps.multiply(y3.values, m, y3.values);
        FieldOps.subtract(y3.values, t, y3.values);

        ProjectivePoint z3 = new ProjectivePoint(twoY1);
        // When Z1 is one the multiply is skipped, leaving Z3 = 2·Y1.
        if (!FieldMath.isOne(z1.values)) {
            FieldOps.multiply(z3.values, z1.values, z3.values);
        }

        ProjectivePoint w3 = null;
        // Without W3, slot 1 of the new point is null and getPrecomp rebuilds it from Z3 when it
        // is first needed.
        if (calculateW) {
            w3 = new ProjectivePoint(t);
            FieldOps.multiply(w3.values, w1.values, w3.values);
            FieldOps.doubleValue(w3.values, w3.values);
        }
        return new CurvePoint(this.getCurve(), x3, y3, new CoordPoint[] { z3, w3 });
    }

    @Override
    public GroupElement add(GroupElement points) {
        if (this.isInfinity()) return points;
        if (points.isInfinity()) return this;
        // Only reference identity is caught here; equal points held in separate objects are caught
        // later, when H and R are both zero.
        if (this == points) return twice();
        CurveBase curve = this.getCurve();

        ProjectivePoint x1 = (ProjectivePoint) this.x;
        ProjectivePoint y1 = (ProjectivePoint) this.y;
        ProjectivePoint z1 = (ProjectivePoint) this.zs[0];
        ProjectivePoint x2 = (ProjectivePoint) points.getXCoord();
        ProjectivePoint y2 = (ProjectivePoint) points.getYCoord();
        ProjectivePoint z2 = (ProjectivePoint) points.getCoord(0);

        int[] tt1 = FieldMath.createWide();
        int[] t2 = FieldMath.create();
        int[] t3 = FieldMath.create();
        int[] t4 = FieldMath.create();

        boolean z1IsOne = z1.isOne();
        int[] u2;
        int[] s2;
        // When Z1 is one, U2 = X2·Z1² and S2 = Y2·Z1³ reduce to X2 and Y2, so no multiplies are
        // needed.
        if (z1IsOne) {
            u2 = x2.values;
            s2 = y2.values;
        } else {
            // Builds Z1², then U2 = X2·Z1², then Z1³ and S2 = Y2·Z1³ in place in t3.
            FieldOps.square(z1.values, t3);
            FieldOps.multiply(t3, x2.values, t2);
            FieldOps.multiply(t3, z1.values, t3);
            FieldOps.multiply(t3, y2.values, t3);
            u2 = t2;
            s2 = t3;
        }

        boolean z2IsOne = z2.isOne();
        int[] u1;
        int[] s1;
        if (z2IsOne) {
            u1 = x1.values;
            s1 = y1.values;
        } else {
            FieldOps.square(z2.values, t4);
            // U1 can sit in the wide buffer tt1 because it is last read for V, before tt1 is
            // overwritten with S1·(−H³).
            FieldOps.multiply(t4, x1.values, tt1);
            FieldOps.multiply(t4, z2.values, t4);
            FieldOps.multiply(t4, y1.values, t4);
            u1 = tt1;
            s1 = t4;
        }

        int[] h = FieldMath.create();
        FieldOps.subtract(u1, u2, h);

        // R = S1 − S2 reuses t2, whose U2 value is no longer read once H is formed.
        int[] r = t2;
        FieldOps.subtract(s1, s2, r);

        // H = 0 means both points share x. If R = 0 as well they are the same point and get
        // doubled; otherwise they are inverses and sum to infinity.
        if (FieldMath.zeroIsh(h)) {
            if (FieldMath.zeroIsh(r)) {
                return this.twice();
            }
            return curve.getInfinity();
        }

        int[] hSquared = FieldMath.create();
        FieldOps.square(h, hSquared);

        int[] g = FieldMath.create();
        FieldOps.multiply(hSquared, h, g);

        // V = H²·U1 overwrites t3, since S2 has already been consumed into R.
        int[] v = t3;
        FieldOps.multiply(hSquared, u1, v);

        FieldOps.negate(g, g);
        // Negates G = H³, keeps S1·(−H³) unreduced in tt1 for Y3, then combines V, V and −H³ into
        // g as 2V − H³.
        FieldMath.multiplyWide(s1, g, tt1);
        FieldOps.reduceCarry(FieldMath.addCarry3(v, v, g), g);

        ProjectivePoint x3 = new ProjectivePoint(t4);
        // X3 = R² − (2V − H³) is written over t4, whose S1 value was consumed on the line before.
        FieldOps.square(r, x3.values);
        FieldOps.subtract(x3.values, g, x3.values);

        ProjectivePoint y3 = new ProjectivePoint(g);
        FieldOps.subtract(v, x3.values, y3.values);
        // Y3 = R·(V − X3) − S1·H³ is accumulated in the wide buffer and reduced only once.
        FieldOps.multiplyAddWide(y3.values, r, tt1);
        FieldOps.reduce(tt1, y3.values);

        // Z3 = H·Z1·Z2, skipping the multiply by any Z that equals one.
        ProjectivePoint z3 = new ProjectivePoint(h);
        if (!z1IsOne) {
            FieldOps.multiply(z3.values, z1.values, z3.values);
        }
        if (!z2IsOne) {
            FieldOps.multiply(z3.values, z2.values, z3.values);
        }

        // The squared H can be reused only when both inputs had Z = 1
        CoordPoint[] zCoords = { z3, scaleNormalize(z3, !z1IsOne || !z2IsOne ? null : hSquared) };

        return new CurvePoint(curve, x3, y3, zCoords);
    }

    @Override
    public GroupElement negate() {
        if (this.isInfinity()) return this;
        // Only Y changes sign. X and the zs array, including any cached W, carry over, because W
        // depends only on Z.
        return new CurvePoint(this.getCurve(), this.x, this.y.negate(), this.zs);
    }

    @Override
    public GroupElement twice() {
        if (this.isInfinity())
            return this;

        CurveBase curve = this.getCurve();

        CoordPoint y1 = y;

        // Y = 0 marks a point of order two, whose double is infinity; doubleCoords would give Z3 =
        // 2·Y1·Z1 = 0 here.
        if (y1.isZero())
            return curve.getInfinity();

        return doubleCoords(true);
    }

    @Override
    public CoordPoint getCoord(int index) {
        // Index 1 goes through getPrecomp, so callers never receive a null W.
        if (index == 1) {
            return getPrecomp();
        } else {
            return super.getCoord(index);
        }
    }

    protected ProjectivePoint getPrecomp() {
        CoordPoint[] coords = zs;
        ProjectivePoint precomp = (ProjectivePoint) coords[1];
        // Computed once and stored back into zs, so later calls reuse it.
        if (precomp == null) {
            precomp = scaleNormalize((ProjectivePoint) coords[0], null);
            coords[1] = precomp;
        }
        return precomp;
    }

    /**
     * Returns the curve value times coordinate⁴. denominator, when given, must already hold
     * coordinate², as H² does in add when both inputs had Z = 1 and so Z3 = H. For coordinate = 1
     * the curve value object itself is returned.
     */
    protected ProjectivePoint scaleNormalize(ProjectivePoint coordinate, int[] denominator) {
        ProjectivePoint b = (ProjectivePoint) this.getCurve().getInfinityPoint();
        if (coordinate.isOne()) {
            return b;
        } else {
            ProjectivePoint normalized = new ProjectivePoint();

            /* multiply the curve value by the fourth power of the coordinate */
            if (denominator == null) {
                // The result buffer first holds coordinate² and is then overwritten by its square.
                denominator = normalized.values;
                FieldOps.square(coordinate.values, denominator);
            }
            FieldOps.square(denominator, normalized.values);
            FieldOps.multiply(normalized.values, b.values, normalized.values);
            return normalized;
        }

    }
}
