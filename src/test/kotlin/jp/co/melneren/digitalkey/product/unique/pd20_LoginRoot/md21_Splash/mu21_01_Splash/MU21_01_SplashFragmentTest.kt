package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import launcher.Phone
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import jp.co.melneren.digitalkey.repository.StandInServers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The first start needs the config site's files: when the site fails, the splash says so (config error CF999). */
@RunWith(RobolectricTestRunner::class)
class MU21_01_SplashFragmentTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers
    private val failingConfigSite = MockWebServer()

    @Before
    fun startServers() {
        failingConfigSite.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(503)
        }
        failingConfigSite.start()
        System.setProperty("dk.configsite.baseUrl", failingConfigSite.url("/dk/config/").toString())
    }

    @After
    fun stopServers() = failingConfigSite.shutdown()

    private fun texts(v: View): List<String> =
        listOfNotNull((v as? TextView)?.text?.toString()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aFailingConfigSiteOnFirstStartShowsTheConfigError() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Phone.launchApp(app)

        var shown = emptyList<String>()
        Phone.runUntil(15_000) {
            shown = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }.orEmpty()
            shown.any { "CF999" in it }
        }

        assertTrue("dialog shown: $shown", shown.any { "CF999" in it })
    }
}
