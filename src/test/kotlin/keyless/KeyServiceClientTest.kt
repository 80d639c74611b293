package keyless

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import rx.Observable
import rx.observables.BlockingObservable
import standins.StubServers
import java.util.UUID

class KeyServiceClientTest {

    private val server = MockWebServer().apply { start() }
    private var storedToken: String? = null
    private val savedRetryTokens = mutableMapOf<String, String>()

    private val client = keyServiceClient(server.url("/").toString(), object : AuthTokenStorage {
        override fun getToken(): String? = storedToken
        override fun setToken(t: String) { storedToken = t }
        override fun hasToken(): Boolean = storedToken != null
    }, savedRetryTokens)

    @After
    fun stop() = server.shutdown()

    @Test
    fun enrolmentStoresTheAuthTokenThatLaterCallsSend() {
        assertThrows(NotAuthenticatedException::class.java) { client.getKeyInfoResult("k1").first() }

        server.enqueue(MockResponse().setHeader("Authorization", "Bearer abc").setHeader("X-timestamp", "42")
            .setBody("""{"keyInfoId":"k1","retryToken":"r1"}"""))
        val enrolled = client.enrolKeyResult("key-token").first()
        assertEquals("k1", enrolled.body.keyInfoId)
        assertEquals(42L, enrolled.timestamp)
        assertEquals("r1", savedRetryTokens["key-token"])
        assertEquals("/enrolKey/device-1", server.takeRequest().path)

        server.enqueue(MockResponse().setBody("""{"keyInfoId":"k1"}"""))
        assertEquals("k1", client.getKeyInfoResult("k1").first().body.keyInfoId)
        assertEquals("Bearer abc", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun theKeyBackEndRefusesAKeyTokenSpuiNeverMintedAsLost() {
        StubServers.start().use { servers ->
            val stub = keyServiceClient(servers.systemProperties()["dk.sdk.backendUrl"]!!, MemoryAuthTokens(), mutableMapOf())
            val e = assertThrows(HttpException::class.java) { stub.enrolKeyResult("never-minted").first() }
            assertEquals(404 to 8701, e.code() to ErrorResponse2.parse(e.response()).get().errorCode)
        }
    }

    @Test
    fun refusedEnrolmentSurfacesAsHttpErrorWithItsErrorCode() {
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"errorCode":8590}"""))

        val e = assertThrows(HttpException::class.java) { client.enrolKeyResult("key-token").first() }

        assertEquals(403, e.code())
        assertEquals(8590, ErrorResponse2.parse(e.response()).get().errorCode)
        assertEquals(null, storedToken)
    }
}

/** The SDK's session store as a test keeps it: the Authorization value an enrolment answered. */
class MemoryAuthTokens : AuthTokenStorage {
    private var token: String? = null
    override fun getToken(): String? = token
    override fun setToken(t: String) { token = t }
    override fun hasToken(): Boolean = token != null
}

/** Runs the SDK's synchronous calls on the caller's thread. */
val onTheCallersThread = object : SyncManualConfigurator {
    override fun <T> execute(request: Observable<T>, method: String): BlockingObservable<T> = request.toBlocking()
}

/** KeyServiceClient on a base URL, run synchronously on the caller's thread, for device "device-1". */
fun keyServiceClient(baseUrl: String, tokens: AuthTokenStorage, savedRetryTokens: MutableMap<String, String>,
                     deviceId: String = "device-1") = KeyServiceClient(
    tokens,
    baseUrl,
    onTheCallersThread,
    object : AsyncRequestRunner {
        override fun <T> runAsync(request: Observable<Response<T>>, method: String) = request
    },
    DeviceIdProvider { deviceId },
    "app-1",
    MessageProcessor { _, _ -> },
    NotificationSource { emptyList() },
    object : RetryTokenStore {
        override fun getRetryUuid(keyToken: String): UUID = UUID.nameUUIDFromBytes(keyToken.toByteArray())
        override fun saveRetryToken(retryToken: String, keyToken: String) { savedRetryTokens[keyToken] = retryToken }
    },
    object : SynchronizeStorage {
        override fun get() = emptySet<String>()
        override fun remove(keyInfoId: String) {}
    },
    "1.0")
