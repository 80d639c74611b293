package app.convert

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ArrayConverterTest {

    @Test
    fun signedBytesRoundTripThroughUnsignedShorts() {
        val raw = arrayOf(arrayOf(byteArrayOf(-1, 0, 127, -128)))
        val unsigned = ArrayConverter.toUnsignedShorts3D(raw)
        assertArrayEquals(shortArrayOf(255, 0, 127, 128), unsigned[0][0])
        assertArrayEquals(raw[0][0], ArrayConverter.toBytes3D(unsigned)[0][0])
    }

    @Test
    fun equalityComparesEveryElement() {
        assertTrue(ArrayConverter.shortArrays2DEqual(arrayOf(shortArrayOf(1, 2)), arrayOf(shortArrayOf(1, 2))))
        assertFalse(ArrayConverter.shortArrays2DEqual(arrayOf(shortArrayOf(1, 2)), arrayOf(shortArrayOf(1, 3))))
    }
}
