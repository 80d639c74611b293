package app.keyless

import androidx.test.core.app.ApplicationProvider
import app.messaging.EncryptedStorage
import app.prefs.FakeAndroidKeyStore
import broadcast.AndroidDeviceAgentBroadcaster
import com.dramevik.selrotia.key.db.KeyDatabase
import com.dramevik.selrotia.key.db.KeyRepository
import com.dramevik.selrotia.push.SyncServiceProvider
import keyinfo.ByteSerializable
import keyless.AsyncRequestRunner
import keyless.AuthTokenStorage
import keyless.DeviceIdProvider
import keyless.KeyServiceClient
import keyless.MessageProcessor
import keyless.NotificationSource
import keyless.RetryTokenStore
import keyless.onTheCallersThread
import keyless.SynchronizeStorage
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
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
import selrotia.SelroTiaError
import java.util.UUID
import java.util.function.Supplier

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyInfoServiceTest {

    private val server = MockWebServer().apply { start() }
    private val operations = mutableListOf<SyncServiceProvider.Operation>()
    private val preconditions = mutableListOf<Supplier<Boolean>>()

    @Before
    fun keystore() = FakeAndroidKeyStore.install()

    @After
    fun stop() = server.shutdown()

    /** The SDK runs the key service off the main thread, as Room requires. */
    private fun offMain(block: () -> Unit) {
        var failure: Throwable? = null
        val thread = Thread { try { block() } catch (t: Throwable) { failure = t } }
        thread.start()
        thread.join()
        failure?.let { throw it }
    }

    private fun service(keyService: ByteSerializable): KeyInfoService {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var token: String? = null
        val synchronizeStorage = object : SynchronizeStorage {
            override fun get() = emptySet<String>()
            override fun remove(keyInfoId: String) {}
        }
        val client = KeyServiceClient(
            object : AuthTokenStorage {
                override fun getToken(): String? = token
                override fun setToken(t: String) { token = t }
                override fun hasToken(): Boolean = token != null
            },
            server.url("/").toString(),
            onTheCallersThread,
            object : AsyncRequestRunner {
                override fun <T> runAsync(request: Observable<Response<T>>, method: String) = request
            },
            DeviceIdProvider { "device-1" },
            "app-1",
            MessageProcessor { _, _ -> },
            NotificationSource { emptyList() },
            object : RetryTokenStore {
                override fun getRetryUuid(keyToken: String): UUID = UUID.nameUUIDFromBytes(keyToken.toByteArray())
                override fun saveRetryToken(retryToken: String?, keyToken: String) {}
            },
            synchronizeStorage,
            "1.0")
        return KeyInfoService(client, synchronizeStorage, AndroidDeviceAgentBroadcaster(context),
            PushOperationContext(EncryptedStorage.getInstance(context)), keyService,
            object : SyncServiceProvider {
                override fun performOperation(operation: SyncServiceProvider.Operation) { operations += operation }
                override fun runWhen(precondition: Supplier<Boolean>) { preconditions += precondition }
            })
    }

    @Test
    fun enrolledKeyKeepsItsVehicleAndServiceKeyIdAndIsQueuedForInstallation() = offMain {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val keyService = ByteSerializable(EncryptedStorage.getInstance(context), KeyRepository(KeyDatabase.getInstance(context)))
        server.enqueue(MockResponse().setHeader("Authorization", "Bearer abc").setHeader("X-timestamp", "1000")
            .setBody("""{"keyInfoId":"ki-9","keyInfoState":"REGISTERED","vehicleId":"VIN9","cardId":"CARD9",
                "subjectId":"SUBJ9","serviceKeyId":"0A0B","serviceKeyType":"OWNER","keyType":"OWNER"}"""))

        val response = service(keyService).enrolKey("key-token")

        assertEquals("VIN9", response.value.vehicleId)
        assertEquals(0x0A, keyService.getKeyRecord("ki-9").firstKeyByte)
        assertEquals("CARD9", keyService.getKeyRecord("ki-9").cardId)
        assertEquals(listOf(SyncServiceProvider.Operation.INSTALL), operations)
        assertTrue(preconditions.single().get())
    }

    @Test
    fun refusedEnrolmentReportsTheServerCodeElseTheStatusTable() = offMain {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val service = service(ByteSerializable(EncryptedStorage.getInstance(context), KeyRepository(KeyDatabase.getInstance(context))))
        server.enqueue(MockResponse().setResponseCode(409).setBody("""{"errorCode":7205}"""))
        server.enqueue(MockResponse().setResponseCode(403))

        assertEquals(SelroTiaError.warning(7205), service.enrolKey("t1").error)
        assertEquals(SelroTiaError.processingError(8590), service.enrolKey("t2").error)
    }
}
