package tlv

import bytes.ByteArray as Bytes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TlvBufferTest {

    @Test
    fun longValueEncodesAndParsesBack() {
        val value = Bytes(ByteArray(200) { it.toByte() })
        val record = Bytes(0).put(0x21, Bytes("card")).append(TlvEncoder.encodeTlv(0x2A, value))

        val map = TlvParser.parseToMap(record)
        assertEquals("card", map[0x21.toByte()]!!.asString())
        assertArrayEquals(value.bytes, map[0x2A.toByte()]!!.bytes)
        // 200 bytes take the 0x81 length form: tag, 81, C8
        assertEquals(3 + 200 + 6, record.length())
    }

    @Test
    fun valueRunningPastTheEndIsRejected() {
        val e = assertThrows(TlvException::class.java) {
            TlvParser.parseToMap(Bytes(byteArrayOf(0x21, 0x0A, 0x01, 0x02)))
        }
        assertEquals("2405", e.message)
    }
}
