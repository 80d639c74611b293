package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_07_MyPageDigitalKeyPreparation

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import app.oneid.OneIdApiErrorResponse
import app.oneid.OneIdClient
import jp.co.melneren.digitalkey.repository.SignedInPhone
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * "Sign in with another ID" logs the signed-in account out: spif/logout with its refresh token when the back end
 * signed it in, else OneID's revoke of its access token; either way OneID no longer takes the account's tokens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyPageDigitalKeyPreparationViewModelTest {
    private val phone = SignedInPhone()

    @After
    fun tearDown() = phone.stop()

    private fun logOut() = MyPageDigitalKeyPreparationViewModel(phone.repository, SavedStateHandle()).let { vm ->
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<android.app.Application>()) // as the Application does
        vm.onClickOtherIdLoginButton()
        phone.settle(vm)
    }

    @Test
    fun logoutAtTheBackEndEndsTheRefreshToken() {
        phone.start(0)
        phone.io { phone.repository.requestAuthUser() } // the spPassport the splash's verification stores
        val refreshToken = phone.io { phone.repository.getDKUserInfo() }.refreshToken!!

        logOut()

        val client: OneIdClient = KoinContextHandler.get().get()
        assertTrue(phone.io { client.refreshToken(refreshToken, "digitalkey", "") } is OneIdApiErrorResponse)
    }

    @Test
    fun withoutABackEndSignInTheAccessTokenIsRevoked() {
        phone.start(0)
        val accessToken = phone.io { phone.repository.getDKUserInfo() }.accessToken

        logOut()

        assertTrue(phone.io { phone.repository.requestUserInfo(accessToken) } is OneIdApiErrorResponse)
    }
}
