package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.repository.SignedInPhone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The splash's verification after sign-in: spif/authUser, then spif/authTelema for each of the member's owned cars,
 * whose telema passports the vehicle list and key jobs read later.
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
    fun memberWithoutACarIsNotVerifiedAndGetsNoError() {
        phone.start(1)
        assertEquals(Pair(false, null), verify())
    }
}
