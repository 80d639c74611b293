package opposite.api

import androidx.test.core.app.ApplicationProvider
import app.entities.DKUserInfo
import compromise.ApiService
import compromise.CompromiseSender
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * OppositeApiClient against a local server. AuthHeaderInterceptor reads the signed-in user's sub
 * from user.db, so calls run on a worker thread as in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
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
        db = UserDatabase.getInstance(ApplicationProvider.getApplicationContext())
        io { db.getDKUserInfoDao().insert(DKUserInfo("DEV1", sub = "SUB1")) }
        startKoin { modules(module { single { db } }) }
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
    fun authUser_postsTokensWithHeadersAndReadsCarList() {
        server.enqueue(MockResponse().setBody(
            """{"spPassport":"SPP1","carInfoList":[{"hashedRelationId":"R1","groupName":"T-CONNECT","authorityType":"1",
              |"licenseInfo":[{"typeId":"digitalk","recipientSubKey":"RS1"}]}]}""".trimMargin()
        ))

        val result = io { client.requestAuthUser(null, "DEV1", "AT1", "FCM1") } as OppositeApiSuccessResponse

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/spif/authUser", request.path)
        assertNull(request.getHeader("spPassport"))
        assertEquals("DEV1", request.getHeader("deviceId"))
        assertEquals("D", request.getHeader("appType"))
        assertEquals("SUB1", request.getHeader("sub"))
        assertNull(request.getHeader("X-TSCLIB"))
        assertEquals("""{"accessToken":"AT1","deviceToken":"FCM1","osInfo":"2"}""", request.body.readUtf8())
        assertEquals("SPP1", result.body.spPassport)
        assertEquals("RS1", result.body.carInfoList[0].licenseInfo!![0].recipientSubKey)
    }

    @Test
    fun logout_errorReplyKeepsResultCode() {
        server.enqueue(MockResponse().setResponseCode(401)
            .setBody("""{"resultCode":"DKE_BE001","message":"passport expired"}"""))

        val result = io { client.requestLogout("SPP1", "DEV1", "RT1") } as OppositeApiErrorResponse

        assertEquals(401, result.httpStatus)
        assertEquals("DKE_BE001", result.messageCode)
        assertEquals("passport expired", result.errorBody.message)
    }
}
