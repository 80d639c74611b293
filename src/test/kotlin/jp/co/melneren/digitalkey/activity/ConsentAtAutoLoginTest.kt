package jp.co.melneren.digitalkey.activity

import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * OneID asks a signed-in owner's consent at the next start (a class of its own: the vehicle SDK is one per process):
 * the splash's auto-login opens OneID's session page in the browser; once the user has been there, a start gets through.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentAtAutoLoginTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun theSplashOpensOneIdsSessionPageAndAfterItTheUserGetsThrough() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AutoLoginTest.signedInWithAnInstalledKey(servers)
        servers.requireConsent(servers.seededSub(0))

        AutoLoginTest.restart()
        var page: String? = null
        Phone.runUntil(30_000) { page = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.data?.scheme == "http" }?.dataString ?: page; page != null }
        assertTrue("$page", page!!.startsWith(servers.oneIdBaseUrl() + "session/v1/open"))

        // the user goes through the page in the browser (OneID takes the consent and redirects on), then starts the app again
        assertEquals(302, (URL(page).openConnection() as HttpURLConnection).run { instanceFollowRedirects = false; responseCode })
        val nav = Phone.navOf(AutoLoginTest.restart().get())
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_01_MyPageDigitalKeyTopFragment }
        assertEquals(R.id.MU102_01_MyPageDigitalKeyTopFragment, nav.currentDestination?.id)
    }
}
