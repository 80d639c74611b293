package com.dramevik.keyless.core.vehicle.message.handshake.vdp

import app.keyless.crypto.VehicleKeySource
import com.dramevik.keyless.core.crypto.key.ServiceKey
import com.dramevik.keyless.core.vehicle.message.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class VdpMessageTest {

    private fun keys(seed: Int) = object : VehicleKeySource {
        override fun vehicleEncKey(vehId: ByteArray) = ServiceKey.plaintextKey(ByteArray(16) { (seed + 1).toByte() })
        override fun vehicleMacKey(vehId: ByteArray) = ServiceKey.plaintextKey(ByteArray(16) { (seed + 2).toByte() })
        override fun vehicleSyncMacKey(vehId: ByteArray) = ServiceKey.plaintextKey(ByteArray(16) { (seed + 3).toByte() })
        override fun subjectId() = byteArrayOf(0x51, 0x52)
    }

    private val date = Calendar.getInstance().apply { set(2026, 11, 16, 10, 30, 15); set(Calendar.MILLISECOND, 0) }.time

    @Test
    fun serviceKeyGrantIsEncryptedSignedAndReadBack() {
        val newKey = ServiceKey.plaintextKey(ByteArray(16) { it.toByte() })
        val grant = ServiceKeyData.builder().date(date).serviceKeyId(7).serviceKey(newKey).build()
        val sent = LukDataPackage.builder().withData(grant, byteArrayOf(0, 0, 0, 9), keys(0)).build()

        val received = Message.fromByteArray(sent.toByteArray()) as LukDataPackage

        assertTrue(received.verifyMac(keys(0)))
        assertFalse(received.verifyMac(keys(5)))
        val data = received.decryptData(keys(0))
        assertEquals(7, data.serviceKeyId())
        assertEquals(newKey, data.serviceKey())
        assertEquals(date, data.date())
    }

    @Test
    fun mvkRecoveryPackageWithFailureStatusWordIsRejected() {
        val key = ServiceKey.plaintextKey(ByteArray(16) { 4 })
        val payload = MvkRecoveryDataPackage.builder().date(date).counter(3).build()
        val bytes = MvkRecoveryDataPackage2.builder().withData(payload, key).build().toByteArray()
        assertEquals(3, (Message.fromByteArray(bytes) as MvkRecoveryDataPackage2).decryptData(key).counter())

        bytes[bytes.size - 2] = 0x6F
        bytes[bytes.size - 1] = 0x00
        val e = assertThrows(IllegalArgumentException::class.java) { Message.fromByteArray(bytes) }
        assertEquals("Invalid status", e.cause?.message)
    }
}
