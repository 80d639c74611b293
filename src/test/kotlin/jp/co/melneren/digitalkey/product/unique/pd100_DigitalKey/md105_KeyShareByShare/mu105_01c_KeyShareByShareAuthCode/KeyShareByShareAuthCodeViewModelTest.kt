package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01c_KeyShareByShareAuthCode

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU105_01c: the recipient enters the owner's auth code; the OneID licence stand-in binds it to the recipient
 * once, and the app keeps the owner's member id to find the shared key later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyShareByShareAuthCodeViewModelTest {
    @get:Rule val phone = SignedInPhone()

    /** The owner (signed in first) issues a code; then the recipient signs in on this phone. */
    private fun ownersCode(): String {
        val token = phone.io { phone.repository.getDKUserInfo().accessToken!! }
        val code = phone.io { phone.repository.issueAuthCode(token, "1", "", "hashed-member-0001") }.body!!.data.authCode
        phone.signIn(1, "device-0")
        return code
    }

    private fun entered(code: String) = KeyShareByShareAuthCodeViewModel(phone.repository, SavedStateHandle()).also {
        it.verificationEditText.value = code
        it.onClickApplyForKeyShareButton()
        phone.settle(it)
    }

    @Test
    fun ownersCodeIsBound_andTheOwnersMemberIdIsKept() {
        val code = ownersCode()
        val accessToken = phone.io { phone.repository.getDKUserInfo().accessToken }
        val vm = entered(code)
        assertNull(phone.latest(vm.dialogData))
        // the recipient's own access token was accepted: no token refresh was needed
        assertEquals(accessToken, phone.io { phone.repository.getDKUserInfo().accessToken })
        assertEquals(KeyShareByShareAuthCodeFragmentDirections.toVerificationResultFragment(true).actionId,
            phone.latest(vm.navDirections)?.actionId)
        assertEquals("hashed-member-0001", phone.io { phone.repository.getAllMessages() }.single().freeItem)
    }

    @Test
    fun unknownCodeIsShownAsLC048_expiredCodeAsLC047() {
        assertEquals(DKErrorTable.DKONLErrorTable.DKE_LC048.errorCode, phone.latest(entered("no-such-code").dialogData)?.errorCode)

        phone.servers.setAuthCodeLifetimeMillis(0)
        val vm = entered(ownersCode())
        assertEquals(DKErrorTable.DKONLErrorTable.DKE_LC047.errorCode, phone.latest(vm.dialogData)?.errorCode)
        assertNull(phone.latest(vm.navDirections))
    }
}
