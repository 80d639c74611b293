package analytics

import app.rx.adapters.DirectBlockingAdapter
import com.dramevik.selrotia.KeyType
import com.dramevik.selrotia.api.log.KeylessLogService
import com.dramevik.selrotia.transaction.model.LogEventStatus
import com.dramevik.selrotia.transaction.model.TransactionLog
import com.dramevik.selrotia.transaction.model.TransactionType
import com.google.gson.JsonParser
import keyless.AuthTokenStorage
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransactionLogUploaderTest {

    private val server = MockWebServer()

    private val tokens = object : AuthTokenStorage {
        override fun getToken() = "auth-1"
        override fun setToken(token: String) {}
        override fun hasToken() = true
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun builtLogIsPostedWithTheStoredToken() {
        server.enqueue(MockResponse().setResponseCode(200))
        val log = TransactionLog.builder()
            .timestamp(Date(0))
            .vehicleIds(setOf("VIN1")).subjectIds(setOf("")).deviceIds(setOf("dev"))
            .keyInfoIds(setOf("k1")).cardIds(setOf("")).tokenIds(setOf(""))
            .keyType(KeyType.OWNER).transactionType(TransactionType.CUSTOM)
            .action("Key Exchange").status(LogEventStatus.ERROR)
            .parameter1("5ABF").parameter2("01")
            .build()

        val response = TransactionLogUploader(
            KeylessLogService(server.url("/").toString(), tokens, DirectBlockingAdapter())
        ).upload(listOf(log))

        assertFalse(response.hasError())
        val request = server.takeRequest()
        assertEquals("/log/mobile", request.path)
        assertEquals("auth-1", request.getHeader("Authorization"))
        val sent = JsonParser.parseString(request.body.readUtf8()).asJsonArray.single().asJsonObject
        assertEquals("VIN1", sent["vehicleIds"].asJsonArray.single().asString)
        assertEquals("OWNER", sent["keyType"].asString)
        assertEquals("5ABF", sent["parameter1"].asString)
    }

    @Test
    fun withoutStoredTokenNothingIsSentAndNotAuthenticatedIsReported() {
        val noToken = object : AuthTokenStorage {
            override fun getToken(): String? = null
            override fun setToken(token: String) {}
            override fun hasToken() = false
        }
        val log = TransactionLog.builder().timestamp(Date(0)).transactionType(TransactionType.CUSTOM)
            .action("a").status(LogEventStatus.ERROR).build()

        val response = TransactionLogUploader(
            KeylessLogService(server.url("/").toString(), noToken, DirectBlockingAdapter())
        ).upload(listOf(log))

        assertEquals(8592, response.error.code)
        assertEquals(0, server.requestCount)
    }
}
