package com.dramevik.keyless.core.data.tlv

import com.dramevik.keyless.core.vehicle.message.structure.VehicleTlvTags
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class VehicleTlvTest {

    @Test
    fun vehicleTagsEncodeAndParseBack() {
        val encoded = Tlv.builder()
            .add(VehicleTlvTags.DATA_SERVICE_KEY_ID, 5)
            .add(VehicleTlvTags.DATA_SUBJECT_ID, byteArrayOf(0xAA.toByte(), 0xBB.toByte()))
            .asByteArray()
        assertArrayEquals(byteArrayOf(0x01, 0x01, 0x05, 0x03, 0x02, 0xAA.toByte(), 0xBB.toByte()), encoded)

        var keyId: Any? = null
        var subject: Any? = null
        VehicleTlvTags.parser()
            .`when`(VehicleTlvTags.DATA_SERVICE_KEY_ID) { keyId = it.objectValue }
            .`when`(VehicleTlvTags.DATA_SUBJECT_ID) { subject = it.objectValue }
            .parse(*encoded)
        assertEquals(5, keyId)
        assertArrayEquals(byteArrayOf(0xAA.toByte(), 0xBB.toByte()), subject as ByteArray)
    }

    @Test
    fun lengthRunningPastTheEndIsRejected() {
        val e = assertThrows(Functions.ParseException::class.java) {
            TlvParser.parseTLV(VehicleTlvTags.resolver(), 0x03, 0x04, 0x01, 0x02)
        }
        assertEquals("Specified length exceeds response length", e.message)
    }
}
