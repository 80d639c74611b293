package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR

import androidx.lifecycle.SavedStateHandle
import app.entities.TemporaryShareKeyInfo
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModel.GetQRCodeState
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.repository.SignedInPhone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU104_06a: the owner gets a share auth code from the OneID licence stand-in, shows it as a QR code and
 * asks whether the recipient has taken it up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MU104_06a_KeyShareByOwnerShowQRViewModelTest {
    @get:Rule val phone = SignedInPhone()

    companion object {
        /** The owner's share (the key MU104_01 stored) and MU104_06a's auth code issued for it. */
        fun issued(phone: SignedInPhone): MU104_06a_KeyShareByOwnerShowQRViewModel {
            phone.io { phone.repository.saveToken(TemporaryShareKeyInfo(keyInfoId = "owner-key-1", shareKeyName = "share")) }
            return MU104_06a_KeyShareByOwnerShowQRViewModel(phone.repository, SavedStateHandle()).also {
                runBlocking { it.getAuthCode().join() }
                phone.latest(it.authCode)
            }
        }

        /** The recipient's phone binds [code] (MU105_01c), then the owner signs in again. */
        fun boundByTheRecipient(phone: SignedInPhone, code: String?) {
            phone.signIn(1, "device-0")
            phone.io { LicenseCoordinator(phone.repository).executeLicenseAuth(code, "2") }
            phone.signIn(0, "device-0")
        }
    }

    @Test
    fun issuedCodeIsStoredAndShown_confirmBeforeTheRecipientBindsSaysNotYet() {
        val vm = issued(phone)
        assertEquals(GetQRCodeState.SUCCESS, phone.latest(vm.isGetAuthCode))
        val stored = phone.io { phone.repository.getAccount() }!!
        assertEquals(stored.authCode, vm.authCode.value)
        assertNotNull(vm.QrCodeBitmap.value)

        runBlocking { vm.onConfirmButtonClick().join() }
        assertEquals("unapproval", phone.latest(vm.dialogData)?.id)
    }

    @Test
    fun afterTheRecipientBindsTheCode_confirmApprovesAndKeepsTheGrantee() {
        val vm = issued(phone)
        boundByTheRecipient(phone, vm.authCode.value)

        runBlocking { vm.onConfirmButtonClick().join() }
        assertEquals("approval", phone.latest(vm.dialogData)?.id)
        assertEquals(phone.servers.seededSub(1), phone.io { phone.repository.getProfile() }?.scim)
    }

    @Test
    fun expiredCode_confirmShowsExpiredAndStopsPolling() {
        phone.servers.setAuthCodeLifetimeMillis(0)
        val vm = issued(phone)

        runBlocking { vm.onConfirmButtonClick().join() }
        assertEquals("auth code expired", phone.latest(vm.dialogData)?.id)
        assertEquals(MU104_06a_KeyShareByOwnerShowQRViewModel.ConfirmRequestProcess.FAILURE, phone.latest(vm.confirmRequestProcess))
    }
}
