package jp.co.melneren.digitalkey.repository

// Held in build/pending-tests until DataRepository builds (it waits on UserDatabase, DKLib,
// app.dialog.MessageDialog and AppModules); then it moves to
// src/test/kotlin/jp/co/melneren/digitalkey/repository/.

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.entities.DKUserInfo
import app.prefs.FakeAndroidKeyStore
import jp.co.melneren.digitalkey.application.dataModule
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
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataRepositoryTest {
    private val server = MockWebServer()
    private lateinit var repository: DataRepository

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server.start()
        System.setProperty("dk.backend.baseUrl", server.url("/api/").toString())
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin {
            androidContext(app)
            modules(dataModule)
        }
        repository = KoinContextHandler.get().get()
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("dk.backend.baseUrl")
        server.shutdown()
    }

    @Test
    fun authInfo_isStoredAndReadBack() {
        repository.updateDeviceId("device-1")
        repository.updateDKUserInfoAuthInfo("at", "rt", Date(1_000L))

        val userInfo = repository.getDKUserInfo()
        assertEquals("device-1", userInfo.deviceId)
        assertEquals("at", userInfo.accessToken)
        assertEquals("rt", userInfo.refreshToken)
    }

    @Test
    fun requestAuthUser_postsStoredUserAndKeepsPassport() {
        repository.updateDeviceId("device-1")
        repository.updateDKUserInfoAuthInfo("at", "rt", null)
        server.enqueue(MockResponse().setBody("""{"spPassport":"sp-1","carInfoList":[]}"""))

        val (body, error) = repository.requestAuthUser()

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/spif/authUser", request.path)
        assertEquals("device-1", request.getHeader("deviceId"))
        assertEquals("D", request.getHeader("appType"))
        assert(request.body.readUtf8().contains("\"accessToken\":\"at\""))
        assertNull(error)
        assertEquals("sp-1", body!!.spPassport)
        assertEquals("sp-1", repository.getDKUserInfo().SPPassport())
    }

    @Test
    fun requestAuthUser_serverCodeBecomesAppError() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"resultCode":"FS019","message":"ng"}"""))

        val (body, error) = repository.requestAuthUser()

        assertNull(body)
        assertSame(DKErrorTable.DKFSErrorTable.DKE_FS019, error)
    }

    private fun DKUserInfo.SPPassport() = SPPassPort
}
