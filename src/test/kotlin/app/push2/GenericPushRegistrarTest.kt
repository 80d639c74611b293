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
import app.push.PushTokenScheduler
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pushtoken.PushOperationContext
import pushtoken.PushTokenHandler
import selrotia.ResultCallback
import retrofit2.Response
import rx.Observable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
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

    @Test
    fun anErrorStatusLeavesTheTokenUnregisteredAndKept() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val storage = EncryptedStorage.getInstance(context)
        storage.put("PUSH_TOKEN", "ctp-token")
        val registrar = object : DeviceRegistrar {
            override fun initialiseDevice(metadata: String, body: InitialisationData): Observable<Response<Void>> =
                throw AssertionError("not expected")

            override fun registerDevice(metadata: String, body: RegistrationData): Observable<Response<Void>> =
                Observable.just(Response.error<Void>(500, "".toResponseBody(null)))
        }
        val hardware = object : HardwareManager {
            override fun getOriginUri() = "device-42"
            override fun getDeviceInfo() = DeviceAgentManager.DeviceInfo("digest")
        }
        val broadcaster = AndroidDeviceAgentBroadcaster(context)
        // the success handler the SDK gives the registrar
        val onRegistered = RegistrationSuccessHandler(PushTokenScheduler(PushTokenHandler(storage), PushOperationContext(storage), broadcaster),
            hardware, ResultCallback { _, _ -> }, "app-1")

        val push = GenericPushRegistrar(hardware, registrar, RegistrationErrorNotifier(broadcaster), PushOperationContext(storage), onRegistered)
        push.onNewToken("ctp-token")
        (push.executor as ExecutorService).submit {}.get(5, TimeUnit.SECONDS) // the registration has run

        assertEquals("SENT", storage.get("PUSH_STATE", null))
        assertEquals("ctp-token", storage.get("PUSH_TOKEN", null))
    }
}
