package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation

import androidx.lifecycle.SavedStateHandle
import app.entities.TemporaryShareKeyInfo
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** MU104_01: back on the preparation screen, the owner confirms with the stored auth code that the recipient has bound it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MU104_01_KeyShareByOwnerPreparationViewModelTest {
    private val phone = SignedInPhone()

    @Before
    fun setUp() = phone.start()

    @After
    fun tearDown() = phone.stop()

    @Test
    fun confirmWithTheStoredCode_afterTheRecipientBoundIt_isApproved() {
        phone.io { phone.repository.saveToken(TemporaryShareKeyInfo(keyInfoId = "owner-key-1", shareKeyName = "share")) }
        val qr = MU104_06a_KeyShareByOwnerShowQRViewModel(phone.repository, SavedStateHandle())
        runBlocking { qr.getAuthCode().join() }
        val code = phone.latest(qr.authCode)!!
        phone.signIn(1, "device-0") // the recipient's phone binds the code (MU105_01c)
        phone.io { LicenseCoordinator(phone.repository).executeLicenseAuth(code, "2") }
        phone.signIn(0, "device-0")

        val vm = MU104_01_KeyShareByOwnerPreparationViewModel(phone.repository, SavedStateHandle())
        phone.io { vm.refreshAuthCodeState() }
        assertEquals(true, phone.latest(vm.confirmButtonEnabled))
        runBlocking { vm.confirmRequestButton().join() }
        assertEquals("approval", phone.latest(vm.dialogData)?.id)
    }
}
