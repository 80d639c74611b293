package jp.co.melneren.digitalkey.activity

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.prefs.FakeAndroidKeyStore
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.DataRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone

/**
 * The app started as a phone starts it: the manifest's Application, then MainActivity from the launcher intent,
 * with the stand-in servers answering. The splash does its start-up work and moves on to the screen it chooses;
 * on a phone past the tutorial and the permissions it starts the vehicle SDK, checks the published versions and
 * goes on to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun splashMovesOnToTheNextScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals(jp.co.melneren.digitalkey.application.Application::class.java, app.javaClass)
        val nav = Phone.navOf(Phone.launchApp(app))

        Phone.runUntil(10_000) { nav.currentDestination?.id != R.id.MU21_01_SplashFragment }

        val next = nav.currentDestination?.id
        assertTrue("splash stayed at ${nav.currentDestination}", next in setOf(R.id.mu37, R.id.md39_permission_usage_explanation_nav, R.id.mu23))
        // the config site's help and setting files are stored: the user menu's terms page and the support screen's numbers
        val config = KoinContextHandler.get().get<DataRepository>().getConfig()
        assertEquals(servers.configSiteBaseUrl() + "pages/app-terms.html", config.getAppAgreementUrl())
        assertEquals(listOf("0800-700-0001", "0800-700-0002", "0800-700-0003", "0800-700-0004", "0800-700-0005"),
            listOf(config.toyotaContactTel, config.lexusContactTel, config.glinkContactTel, config.digitalkeyContactTel, config.kintoContactTel))
    }

    companion object {
        private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

        /** A phone whose user has seen the tutorial and the permission explanation and granted the app's permissions. */
        internal fun pastTheFirstStart(): DataRepository {
            FakeAndroidKeyStore.install()
            shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_ADVERTISE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_NUMBERS)
            return KoinContextHandler.get().get<DataRepository>().apply {
                setCheckedTutorialFlag(true)
                setCheckedPermissionUsageExplanationFlag(true)
            }
        }

        /** Starts the app and waits for the login screen (the vehicle SDK's start alone can take 15 s on a loaded machine). */
        internal fun startToLogin() = Phone.launchApp(app).also {
            val nav = Phone.navOf(it)
            Phone.runUntil(60_000) { nav.currentDestination?.id == R.id.mu23 }
            assertEquals(R.id.mu23, nav.currentDestination?.id)
        }
    }

    private fun updateDialog(): AlertDialog? = Phone.shownDialog(15_000)

    @Test
    fun aSecondStartInTheSameProcessGoesOnToSignIn() {
        pastTheFirstStart()
        startToLogin()
        startToLogin() // the vehicle SDK answers "already initialized"
    }

    @Test
    fun anOptionalUpdateIsOfferedAndLaterGoesOnToSignIn() {
        servers.publishVersion("1.1.12", "9.9.9")
        pastTheFirstStart().setBleIcSwUpdateFileFirstDownload(true) // the first start's firmware download goes straight to sign-in
        val nav = Phone.navOf(Phone.launchApp(app))

        updateDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        Phone.runUntil(15_000) { nav.currentDestination?.id == R.id.mu23 }
        assertEquals(R.id.mu23, nav.currentDestination?.id)
    }

    @Test
    fun aForcedUpdateHasNoLaterAndKeepsTheSplash() {
        servers.publishVersion("9.9.9", "9.9.9")
        pastTheFirstStart().setBleIcSwUpdateFileFirstDownload(true)
        val nav = Phone.navOf(Phone.launchApp(app))

        val later = updateDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE)

        assertTrue(later == null || later.visibility != View.VISIBLE)
        Phone.runUntil(2_000)
        assertEquals(R.id.MU21_01_SplashFragment, nav.currentDestination?.id)
    }
}
