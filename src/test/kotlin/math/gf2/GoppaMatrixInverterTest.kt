package math.gf2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class GoppaMatrixInverterTest {

    private val field = FiniteField(4)

    /** Row i of the inverse combines the basis rows x^(2j) mod poly back into x^i. */
    @Test
    fun inverseTurnsSquaringBasisBackIntoUnitRows() {
        // x^3 + x + 1, irreducible over GF(2) and so over GF(16)
        val poly = KeyInfo(field, intArrayOf(1, 1, 0, 1))
        val inverter = GoppaMatrixInverter(field, poly)
        val n = poly.degree()
        for (i in 0 until n) {
            val row = inverter.inverse[i]
            val sum = KeyInfo(field, IntArray(n))
            for (j in 0 until n) {
                sum.add(inverter.basis[j].scaled(row.coefficient(j)))
            }
            for (k in 0 until n) {
                assertEquals("row $i, x^$k", if (k == i) 1 else 0, sum.coefficient(k))
            }
        }
    }

    @Test
    fun singularSquaringMatrixIsRejected() {
        // x^2: x^2 mod x^2 = 0, so the basis has a zero row
        val poly = KeyInfo(field, intArrayOf(0, 0, 1))
        assertThrows(ArithmeticException::class.java) { GoppaMatrixInverter(field, poly) }
    }
}
