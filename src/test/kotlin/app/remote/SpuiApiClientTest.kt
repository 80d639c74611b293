package app.remote

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.entities.DKUserInfo
import compromise.CompromiseSender
import compromise.JsonService
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseKeyRotationToken
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpuiApiClientTest {
    private val server = MockWebServer()
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var db: UserDatabase
    private lateinit var client: SpuiApiClient

    // Room and the auth-header lookup refuse the main thread, so requests run on a worker.
    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("dk.spui.baseUrl", server.url("/spui/").toString())
        db = UserDatabase.getInstance(ApplicationProvider.getApplicationContext<Application>())
        startKoin { modules(module { single { db } }) }
        io { db.getDKUserInfoDao().insert(DKUserInfo(deviceId = "dev-1", sub = "sub-1")) }
        client = SpuiApiClient(JsonService(), CompromiseSender())
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        worker.shutdown()
        System.clearProperty("dk.spui.baseUrl")
        server.shutdown()
    }

    @Test
    fun requestKeyRotationToken_postsDevicesAndReadsTokenFromEnvelope() {
        server.enqueue(MockResponse().setBody(
            """{"SPML":{"RESULT":{"CODE":"000000"},"APIRESPONSE":{"resultCode":"000000",""" +
                """"requestResult":{"keyRotationToken":{"tokenId":"t1","tokenExpirationDate":"2030-01-01","tokenValue":"v1"}}}}}"""
        ))

        val result = io { client.requestKeyRotationToken("passport-1", "new-dev", "old-dev") }
            as SuccessResponse<ResponseKeyRotationToken>

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/spui/digikey/getkeyrotationtoken", request.path)
        assertEquals("passport-1", request.getHeader("X-Passport"))
        assertEquals("dev-1", request.getHeader("deviceId"))
        assertEquals("D", request.getHeader("appType"))
        assertEquals("sub-1", request.getHeader("sub"))
        val body = request.body.readUtf8()
        assert(body.contains("\"newDeviceId\":\"new-dev\"")) { body }
        assertEquals("v1", result.body.requestResult!!.keyRotationToken!!.tokenValue)
    }

    @Test
    fun envelopeWithoutApiResponse_isSpmlError() {
        server.enqueue(MockResponse().setBody("""{"SPML":{"RESULT":{"CODE":"TS076"}}}"""))

        val result = io { client.requestDigitalKeyRelationInformation("passport-1") }

        assertEquals("TS076", (result as SpmlErrorResponse).errorBody.code)
    }
}
