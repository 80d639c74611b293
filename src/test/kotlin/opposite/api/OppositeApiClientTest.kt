package opposite.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.entities.DKUserInfo
import compromise.ApiService
import compromise.CompromiseSender
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import jp.co.melneren.digitalkey.repository.remote.opposite.response.FUNC029_ResponseAuthUser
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
class OppositeApiClientTest {
    private val server = MockWebServer()
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var db: UserDatabase
    private lateinit var client: OppositeApiClient

    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("dk.backend.baseUrl", server.url("/api/").toString())
        db = UserDatabase.getInstance(ApplicationProvider.getApplicationContext<Application>())
        startKoin { modules(module { single { db } }) }
        io { db.getDKUserInfoDao().insert(DKUserInfo(deviceId = "dev-1", sub = "sub-1")) }
        client = OppositeApiClient(ApiService(), CompromiseSender())
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        worker.shutdown()
        System.clearProperty("dk.backend.baseUrl")
        server.shutdown()
    }

    @Test
    fun requestAuthUser_postsTokensAndReadsCars() {
        server.enqueue(MockResponse().setBody(
            """{"spPassport":"sp-1","carInfoList":[{"hashedRelationId":"h1","groupName":"T-CONNECT","authorityType":"1"}]}"""
        ))

        val result = io { client.requestAuthUser("sp-0", "dev-1", "at", "fcm") }
            as OppositeApiSuccessResponse<FUNC029_ResponseAuthUser>

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/spif/authUser", request.path)
        assertEquals("dev-1", request.getHeader("deviceId"))
        assertEquals("D", request.getHeader("appType"))
        assertEquals("sub-1", request.getHeader("sub"))
        val body = request.body.readUtf8()
        assert(body.contains("\"accessToken\":\"at\"") && body.contains("\"deviceToken\":\"fcm\"")) { body }
        assertEquals("sp-1", result.body.spPassport)
        assertEquals("T-CONNECT", result.body.carInfoList.single().groupName)
    }

    @Test
    fun errorReply_keepsServerResultCode() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"resultCode":"FS019","message":"ng"}"""))

        val result = io { client.requestAuthUser(null, "dev-1", "at", "fcm") }

        assertEquals("FS019", (result as OppositeApiErrorResponse).messageCode)
    }
}
