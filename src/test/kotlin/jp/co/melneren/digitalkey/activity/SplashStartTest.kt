package jp.co.melneren.digitalkey.activity

import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import launcher.Phone
import standins.StubServers

/**
 * The app started as a phone starts it: the manifest's Application, then MainActivity from the launcher intent,
 * with the stand-in servers answering. The splash does its start-up work and moves on to the screen it chooses.
 */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    private lateinit var servers: StubServers

    @Before
    fun startServers() {
        servers = StubServers.start()
        servers.applySystemProperties()
    }

    @After
    fun stopServers() {
        servers.clearSystemProperties()
        servers.close()
        stopKoin() // the Application started it; the next test's application starts its own
    }

    @Test
    fun splashMovesOnToTheNextScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals(jp.co.melneren.digitalkey.application.Application::class.java, app.javaClass)
        val activity = Phone.launchApp(app)
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        Phone.runUntil(10_000) { nav.currentDestination?.id != R.id.MU21_01_SplashFragment }

        val next = nav.currentDestination?.id
        assertTrue("splash stayed at ${nav.currentDestination}", next in setOf(R.id.mu37, R.id.md39_permission_usage_explanation_nav, R.id.mu23))
    }
}
