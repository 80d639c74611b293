package jp.co.melneren.digitalkey.repository.util

import androidx.test.core.app.ApplicationProvider
import app.entities.DKUserInfo
import app.entities.TelemaInfo
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import okhttp3.OkHttpClient
import okhttp3.Request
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
 * The member id header follows the service of the telema member whose passport the request
 * carries: Lexus cards send it as hashedCardId. A deviceId the caller set is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthHeaderInterceptorTest {
    private val server = MockWebServer()
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var db: UserDatabase

    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    @Before
    fun setUp() {
        server.start()
        db = UserDatabase.getInstance(ApplicationProvider.getApplicationContext())
        io {
            db.getDKUserInfoDao().insert(DKUserInfo("DEV1", sub = "SUB1"))
            db.getTelemaInfoDao().insert(TelemaInfo("VIN1", "T-CONNECT", "IMID1", "PASS1", null, "1", null, null))
            db.getTelemaInfoDao().insert(TelemaInfo("VIN2", "LEXUS_OWNERS_CARD", "CARD2", "PASS2", null, "1", null, null))
        }
        startKoin { modules(module { single { db } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        worker.shutdown()
        server.shutdown()
    }

    @Test
    fun lexusPassportSendsHashedCardId() {
        server.enqueue(MockResponse())
        val client = OkHttpClient.Builder().addInterceptor(AuthHeaderInterceptor(true)).build()

        io {
            client.newCall(
                Request.Builder().url(server.url("/x")).header("X-Passport", "PASS2").header("deviceId", "OTHER").build()
            ).execute().close()
        }

        val request = server.takeRequest()
        assertEquals("CARD2", request.getHeader("hashedCardId"))
        assertNull(request.getHeader("hashedInternalMemberId"))
        assertEquals("OTHER", request.getHeader("deviceId"))
        assertEquals("SUB1", request.getHeader("sub"))
    }
}
