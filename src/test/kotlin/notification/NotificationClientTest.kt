package notification

import app.messaging.JsonCodec
import com.dramevik.selrotia.iotc.model.payloads.PayloadType
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateValueDTO
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.UserEnrolmentPayloadValueDTO
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import keyless.MemoryAuthTokens
import keyless.onTheCallersThread
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vdp.util.VdpApduUtil

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationClientTest {
    private val owner = OwnerOnStandIns()

    @After
    fun tearDown() = owner.close()

    @Test
    fun theKeysDataPackageIsPulledWithTheEnrolmentSessionAndOnceThePhoneHoldsItTheKeyIsInstalled() {
        val tokens = MemoryAuthTokens()
        val keyInfoId = owner.sdkEnrolledOwnerKey(owner.signIn(), tokens)
        val client = NotificationClient(tokens, owner.servers.systemProperties()["dk.sdk.notificationUrl"]!!,
            onTheCallersThread)

        val dataPackage = client.getNotifications(emptySet()).notifications.single()
        val value = dataPackage.payload.value as UserEnrolmentPayloadValueDTO
        assertEquals(PayloadType.KEY_DATA_PACKAGE to keyInfoId, dataPackage.payload.payloadType to value.destinationKeyInfoId)
        assertArrayEquals(byteArrayOf(0, 1), VdpApduUtil.getAtc(value.dataPackageApdu)) // the vehicle package as the SDK reads it

        val message = client.getNotifications(setOf(dataPackage.messageId)).notifications.single()
        val update = message.payload.value as KeyInfoUpdateValueDTO
        assertEquals(keyInfoId to "INSTALLED", update.keyInfoId to update.status)
        assertEquals(emptyList<Any>(), client.getNotifications(setOf(dataPackage.messageId, message.messageId)).notifications)
    }
}
