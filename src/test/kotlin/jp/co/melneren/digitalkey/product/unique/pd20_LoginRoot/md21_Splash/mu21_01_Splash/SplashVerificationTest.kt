package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.SignedInPhone
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The splash's verification after sign-in: spif/authUser, then spif/authTelema for each of the member's owned cars,
 * whose telema passports the vehicle list and key jobs read later; and the auto-login a start with a stored sign-in
 * runs (refresh token, user info, verification), which opens OneID's session page when OneID asks for consent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SplashVerificationTest {
    private val phone = SignedInPhone()

    @After
    fun tearDown() = phone.stop()

    private fun verify() = runBlocking { SplashViewModel(phone.repository, SavedStateHandle()).requestVerification() }

    @Test
    fun ownerIsVerifiedAndEveryOwnedCarsTelemaPassportIsStored() {
        phone.start(0)
        assertEquals(Pair(true, null), verify())
        for (vin in listOf(phone.servers.seededVin(), "JTDKB3FU0A0000002")) {
            assertNotNull(vin, phone.io { phone.repository.findTelemaInfo(vin) }?.telemaPassPort)
        }
    }

    @Test
    fun theAccountThatReceivesKeysIsVerifiedWithItsOwnCar() {
        phone.start(1)
        assertEquals(Pair(true, null), verify())
    }

    /**
     * The auto-login, after the config site's files are read as the splash reads them (Firebase started as the
     * Application starts it). No push token comes on this phone, so the push-token step fails; its error goes to the
     * runtime's default handler, not one an earlier launch left set.
     */
    private fun autoLogin(): SplashViewModel = SplashViewModel(phone.repository, SavedStateHandle()).also { vm ->
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<android.app.Application>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(null)
        try {
            runBlocking {
                vm.initConfigList()
                vm.checkAuthUserAsync()
                vm.asyncLogInAuto(vm.getCustomTabEvent()).join()
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun autoLoginRefreshesTheStoredAccessTokenAndOpensMyPage() {
        phone.start(0)
        val before = phone.io { phone.repository.getDKUserInfo() }.accessToken

        val vm = autoLogin()

        assertNotEquals(before, phone.io { phone.repository.getDKUserInfo() }.accessToken)
        assertEquals(R.id.action_mu21_to_md102_01_my_page_top_nav, phone.latest(vm.navDirections)?.actionId)
    }

    @Test
    fun oneIdAsksForConsentUntilItsSessionPageIsOpened() {
        phone.start(0)
        phone.servers.requireConsent(phone.servers.seededSub(0))

        val page = phone.latest(autoLogin().getCustomTabEvent())!!.uri.toString()

        assertTrue(page, page.startsWith(phone.servers.oneIdBaseUrl() + "session/v1/open"))
        assertTrue(phone.io { phone.repository.fetchUserInfo() }.second)
        (URL(page).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.responseCode
        assertFalse(phone.io { phone.repository.fetchUserInfo() }.second)
    }
}
