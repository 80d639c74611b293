package app.push2

import androidx.test.core.app.ApplicationProvider
import app.messaging.EncryptedStorage
import app.prefs.FakeAndroidKeyStore
import app.registration.CtpRegistrationData
import app.registration.DeviceRegistrar
import app.registration.RegistrationData
import broadcast.AndroidDeviceAgentBroadcaster
import callbacks.AdviceNotificationDialogFragment
import hardware.DeviceAgentManager
import hardware.HardwareManager
import keyless.InitialisationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pushtoken.PushOperationContext
import retrofit2.Response
import rx.Observable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GenericPushRegistrarTest {

    @Before
    fun keystore() = FakeAndroidKeyStore.install()

    @Test
    fun newTokenIsRegisteredFromTheDeviceOriginAndMarkedSent() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val storage = EncryptedStorage.getInstance(context)
        val sent = mutableListOf<RegistrationData>()
        val registered = CountDownLatch(1)
        val registrar = object : DeviceRegistrar {
            override fun initialiseDevice(metadata: String, body: InitialisationData): Observable<Response<Void>> =
                throw AssertionError("not expected")

            override fun registerDevice(metadata: String, body: RegistrationData): Observable<Response<Void>> {
                sent += body
                return Observable.just(Response.success<Void>(null))
            }
        }
        val hardware = object : HardwareManager {
            override fun getOriginUri() = "device-42"
            override fun getDeviceInfo() = DeviceAgentManager.DeviceInfo("digest")
        }
        val onRegistered = AdviceNotificationDialogFragment { registered.countDown() }

        GenericPushRegistrar(hardware, registrar, RegistrationErrorNotifier(AndroidDeviceAgentBroadcaster(context)),
            PushOperationContext(storage), onRegistered).onNewToken("ctp-token")

        assertTrue(registered.await(5, TimeUnit.SECONDS))
        val data = sent.single() as CtpRegistrationData
        assertEquals("device-42", data.originURI)
        assertEquals("ns://notificationserver", data.destinationURI)
        assertEquals("ctp-token", data.ctpDeviceId)
        assertEquals("SENT", storage.get("PUSH_STATE", null))
    }
}
