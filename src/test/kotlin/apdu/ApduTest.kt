package apdu

import com.dramevik.keyless.core.data.tlv.Tlv
import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ApduTest {

    private val payload = Tlv.builder().add(VehicleTlvTags.DATA_PROTOCOL_VERSION, 1).asByteArray()

    private val command = object : Apdu {
        override fun ins() = 0x11.toByte()
        override fun payload() = payload
    }

    @Test
    fun vehicleCommandEncodesAndParsesBack() {
        val bytes = command.toByteArray()
        assertArrayEquals(byteArrayOf(0x80.toByte(), 0x11, 0x00, 0x00, 0x03, 0x22, 0x01, 0x01), bytes)

        val parsed = Apdu.parse(bytes)
        assertEquals(0x11.toByte(), parsed.ins())
        var version: Any? = null
        VehicleTlvTags.parser().`when`(VehicleTlvTags.DATA_PROTOCOL_VERSION) { version = it.objectValue }
            .parse(*parsed.payload())
        assertEquals(1, version)
    }

    @Test
    fun frameShorterThanItsLengthByteIsRejected() {
        val truncated = command.toByteArray().copyOf(7)
        val e = assertThrows(IllegalArgumentException::class.java) { Apdu.parse(truncated) }
        assertEquals("Invalid length", e.message)
    }
}
