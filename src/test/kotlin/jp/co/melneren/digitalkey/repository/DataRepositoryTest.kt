package jp.co.melneren.digitalkey.repository

// Held in build/pending-tests until DataRepository builds (it waits on UserDatabase, DKLib,
// app.dialog.MessageDialog and AppModules); then it moves to
// src/test/kotlin/jp/co/melneren/digitalkey/repository/.

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.entities.DKUserInfo
import jp.co.melneren.digitalkey.repository.local.UserDatabase
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataRepositoryTest {
    private val server = MockWebServer()
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var repository: DataRepository

    // Room refuses the main thread, so repository calls run on a worker as they do in the app.
    private fun <T> io(block: () -> T): T = worker.submit<T> { block() }.get()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("dk.backend.baseUrl", server.url("/api/").toString())
        val app = ApplicationProvider.getApplicationContext<Application>()
        repository = startDataLayer()
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
        System.clearProperty("dk.backend.baseUrl")
        server.shutdown()
    }

    @Test
    fun authInfo_isStoredAndReadBack() {
        io { repository.updateDeviceId("device-1") }
        io { repository.updateDKUserInfoAuthInfo("at", "rt", Date(1_000L)) }

        val userInfo = io { repository.getDKUserInfo() }
        assertEquals("device-1", userInfo.deviceId)
        assertEquals("at", userInfo.accessToken)
        assertEquals("rt", userInfo.refreshToken)
    }

    @Test
    fun requestAuthUser_postsStoredUserAndKeepsPassport() {
        io { repository.updateDeviceId("device-1") }
        io { repository.updateDKUserInfoAuthInfo("at", "rt", null) }
        server.enqueue(MockResponse().setBody("""{"spPassport":"sp-1","carInfoList":[]}"""))

        val (body, error) = io { repository.requestAuthUser() }

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/spif/authUser", request.path)
        assertEquals("device-1", request.getHeader("deviceId"))
        assertEquals("D", request.getHeader("appType"))
        assert(request.body.readUtf8().contains("\"accessToken\":\"at\""))
        assertNull(error)
        assertEquals("sp-1", body!!.spPassport)
        assertEquals("sp-1", io { repository.getDKUserInfo() }.SPPassport())
    }

    @Test
    fun requestAuthUser_serverCodeBecomesAppError() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"resultCode":"FS019","message":"ng"}"""))

        val (body, error) = io { repository.requestAuthUser() }

        assertNull(body)
        assertSame(DKErrorTable.DKFSErrorTable.DKE_FS019, error)
    }

    private fun DKUserInfo.SPPassport() = SPPassPort
}
