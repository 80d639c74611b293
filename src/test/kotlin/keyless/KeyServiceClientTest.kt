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
import java.util.UUID

class KeyServiceClientTest {

    private val server = MockWebServer().apply { start() }
    private var storedToken: String? = null
    private val savedRetryTokens = mutableMapOf<String, String>()

    private val client = KeyServiceClient(
        object : AuthTokenStorage {
            override fun getToken(): String? = storedToken
            override fun setToken(t: String) { storedToken = t }
            override fun hasToken(): Boolean = storedToken != null
        },
        server.url("/").toString(),
        object : SyncManualConfigurator {
            override fun <T> execute(request: Observable<T>, method: String): BlockingObservable<T> = request.toBlocking()
        },
        object : AsyncRequestRunner {
            override fun <T> runAsync(request: Observable<Response<T>>, method: String) = request
        },
        DeviceIdProvider { "device-1" },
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
    fun refusedEnrolmentSurfacesAsHttpErrorWithItsErrorCode() {
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"errorCode":8590}"""))

        val e = assertThrows(HttpException::class.java) { client.enrolKeyResult("key-token").first() }

        assertEquals(403, e.code())
        assertEquals(8590, ErrorResponse2.parse(e.response()).get().errorCode)
        assertEquals(null, storedToken)
    }
}
