package app.util

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class ByteUtilsTest {

    @Test
    fun prefixedHexWithAnOddNumberOfDigitsParses() {
        assertArrayEquals(byteArrayOf(0x01, 0x23), ByteUtils.fromHex("0x123"))
        assertArrayEquals(byteArrayOf(0x01, 0x23), ByteUtils.fromHex("123"))
    }
}
