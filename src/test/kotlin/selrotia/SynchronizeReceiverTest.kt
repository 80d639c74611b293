package selrotia

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.keyinfo.KeyInfoIdStore
import com.dramevik.selrotia.api.KeyInfoState
import com.dramevik.selrotia.data.broadcast.SelroTiaIntentType
import com.dramevik.selrotia.key.db.KeyDatabase
import com.dramevik.selrotia.key.db.KeyRepository
import keyinfo.ByteSerializable
import keyinfo.command.KeyInfoCreateCommand
import keyless.AsyncRequestRunner
import keyless.AuthTokenStorage
import keyless.DeviceIdProvider
import keyless.KeyServiceClient
import keyless.MessageProcessor
import keyless.NotificationSource
import keyless.RetryTokenStore
import keyless.onTheCallersThread
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import rx.Observable
import java.util.UUID
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SynchronizeReceiverTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    private val storage = object : Storage {
        val values = HashMap<String, String?>()
        override fun put(key: String, value: String?) { values[key] = value }
        override fun get(key: String, defaultValue: String?) = values[key] ?: defaultValue
    }

    @Test
    fun knownKeyIsSynchronisedAndAnUnknownOneKeptForLater() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val ids = KeyInfoIdStore(storage)
        val keyService = ByteSerializable(storage, KeyRepository(KeyDatabase.getInstance(context)))
        // Room refuses the main thread, as the SDK's key service runs off it.
        Thread { keyService.dispatchCommand("ki-1", KeyInfoCreateCommand(1L, "ki-1", "C", "V", "S", "01", "OWNER",
            KeyInfoState.INSTALLED.name)) }.apply { start(); join() }
        val client = KeyServiceClient(
            object : AuthTokenStorage {
                override fun getToken(): String = "Bearer abc"
                override fun setToken(t: String) {}
                override fun hasToken(): Boolean = true
            },
            server.url("/").toString(),
            onTheCallersThread,
            object : AsyncRequestRunner {
                override fun <T> runAsync(request: Observable<Response<T>>, method: String) = request
            },
            DeviceIdProvider { "device-1" }, "app-1", MessageProcessor { _, _ -> }, NotificationSource { emptyList() },
            object : RetryTokenStore {
                override fun getRetryUuid(keyToken: String): UUID = UUID.randomUUID()
                override fun saveRetryToken(retryToken: String?, keyToken: String) {}
            },
            ids, "1.0")
        val receiver = SynchronizeReceiver(keyService, client, ids)
        val action = SelroTiaIntentType.SYNCHRONIZE.intentName
        server.enqueue(MockResponse().setBody("{}"))

        receiver.onReceive(context, Intent(action).putExtra(action, "ki-unknown"))
        receiver.onReceive(context, Intent(action).putExtra(action, "ki-1"))

        assertEquals(setOf("ki-unknown"), KeyInfoIdStore(storage).get())
        assertEquals("/synchronizeNotifications/ki-1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }
}
