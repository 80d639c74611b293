package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.dramevik.selrotia.api.KeyInfoState
import com.dramevik.selrotia.data.broadcast.SelroTiaIntentType
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.KeyInfoStatusUpdateValueDTO
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.SelroTiaErrorValueDTO
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationDTO
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationType
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateValueDTO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config
import selrotia.SelroTiaError

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AndroidDeviceAgentBroadcasterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val received = mutableListOf<KeyInfoUpdateDTO>()

    /** Reads the extra the way DKLib's keyInfoNotification receiver does. */
    private fun listenLikeDkLib() {
        val name = SelroTiaIntentType.KEY_INFO_UPDATE.intentName
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                received += intent.getSerializableExtra(name) as KeyInfoUpdateDTO
            }
        }, IntentFilter(name))
    }

    @Test
    fun keyInfoStatePayloadReachesDkLibAsKeyInfoStateUpdate() {
        listenLikeDkLib()
        val payload = Gson().fromJson("""{"keyInfoId":"K-1","status":"INACTIVE","timestamp":5}""",
            KeyInfoUpdateValueDTO::class.java)

        AndroidDeviceAgentBroadcaster(context).onKeyInfoUpdate(
            KeyInfoUpdateDTO(listOf(DaNotificationDTO(payload.toKeyInfoStatusUpdateValue()))))

        shadowOf(Looper.getMainLooper()).idle()
        val notification = received.single().keyNotifications.single()
        assertEquals(DaNotificationType.KEYINFO_STATE_UPDATE, notification.type)
        val value = notification.value as KeyInfoStatusUpdateValueDTO
        assertEquals("K-1", value.keyInfoId)
        assertEquals(KeyInfoState.INACTIVE, KeyInfoState.valueOf(value.status))
    }

    @Test
    fun agentErrorArrivesAsErrorNotificationWithItsCode() {
        listenLikeDkLib()

        AndroidDeviceAgentBroadcaster(context).onAgentError(SelroTiaError.processingError(6010))

        shadowOf(Looper.getMainLooper()).idle()
        val notification = received.single().keyNotifications.single()
        assertEquals(DaNotificationType.ERROR, notification.type)
        assertEquals(6010, (notification.value as SelroTiaErrorValueDTO).value.errorCode)
    }
}
