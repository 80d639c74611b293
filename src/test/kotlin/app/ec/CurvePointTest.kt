package app.ec

import app.curve.GroupElement
import java.math.BigInteger
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.math.raw.Nat256
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CurvePointTest {
    private val bc = ECNamedCurveTable.getByName("secp256r1")
    private val g = bc.g.normalize()
    private val curve = P256Curve()
    private val base = curve.createPoint(g.affineXCoord.toBigInteger(), g.affineYCoord.toBigInteger())

    private fun affine(p: GroupElement): Pair<BigInteger, BigInteger> {
        val prime = P256Curve.P
        fun v(c: Any) = Nat256.toBigInteger((c as ProjectivePoint).values)
        val zInv = v(p.getCoord(0)).modInverse(prime)
        val z2 = zInv.multiply(zInv).mod(prime)
        return v(p.xCoord).multiply(z2).mod(prime) to v(p.yCoord).multiply(z2).multiply(zInv).mod(prime)
    }

    private fun expected(k: Long): Pair<BigInteger, BigInteger> {
        val q = g.multiply(BigInteger.valueOf(k)).normalize()
        return q.affineXCoord.toBigInteger() to q.affineYCoord.toBigInteger()
    }

    @Test
    fun doublingAndAddingMatchBouncyCastle() {
        val two = base.twice()
        val three = two.add(base)
        assertEquals(expected(2), affine(two))
        assertEquals(expected(3), affine(three))
        // both inputs in Jacobian form (Z != 1), and a doubling from a point with W computed on demand
        assertEquals(expected(5), affine(three.add(two)))
        assertEquals(expected(8), affine(two.twice().twice()))
    }

    @Test
    fun pointPlusItsNegativeIsInfinity() {
        val two = base.twice()
        assertTrue(two.add(two.negate()).isInfinity)
    }
}
