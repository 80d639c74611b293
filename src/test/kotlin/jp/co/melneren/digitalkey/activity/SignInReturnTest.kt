package jp.co.melneren.digitalkey.activity

import app.logging.NavGraphDirections
import jp.co.melneren.digitalkey.repository.SignedInPhone
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standins.StubServers

/**
 * The return from OneID's sign-in in the started app (a class of its own: the vehicle SDK is one per process, and
 * the device id the return sends is the one this start's SDK gives).
 */
@RunWith(RobolectricTestRunner::class)
class SignInReturnTest {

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
        stopKoin()
    }

    @Test
    fun theReturnFromSignInSendsTheSdksDeviceIdToTheBackEnd() {
        val repository = SplashStartTest.pastTheFirstStart()
        val nav = SplashStartTest.startToLogin()
        // OneID signs the owner in and the login screen stores the tokens, then returns to the splash as signed in
        val phone = SignedInPhone().also { it.servers = servers; it.repository = repository }
        phone.signIn(0, "")
        Phone.runUntil(20_000) { repository.getDeviceId().isNotEmpty() } // the SDK the splash started is up, as while a user signs in
        nav.navigate(NavGraphDirections.splashNavAlready(true))

        Phone.runUntil(20_000) { servers.received("spif/authUser").isNotEmpty() }

        val sent = servers.received("spif/authUser").single()
        assertNotEquals("", sent ?: "")
        assertEquals(repository.getDeviceId(), sent)
    }
}
