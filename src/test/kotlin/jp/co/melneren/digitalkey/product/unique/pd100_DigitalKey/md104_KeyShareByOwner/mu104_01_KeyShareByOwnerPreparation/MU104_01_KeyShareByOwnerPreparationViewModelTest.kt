package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_01_KeyShareByOwnerPreparation

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR.MU104_06a_KeyShareByOwnerShowQRViewModelTest
import jp.co.melneren.digitalkey.repository.SignedInPhone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** MU104_01: back on the preparation screen, the owner confirms with the stored auth code that the recipient has bound it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MU104_01_KeyShareByOwnerPreparationViewModelTest {
    @get:Rule val phone = SignedInPhone()

    @Test
    fun confirmWithTheStoredCode_afterTheRecipientBoundIt_isApproved() {
        MU104_06a_KeyShareByOwnerShowQRViewModelTest.boundByTheRecipient(phone, MU104_06a_KeyShareByOwnerShowQRViewModelTest.issued(phone).authCode.value!!)

        val vm = MU104_01_KeyShareByOwnerPreparationViewModel(phone.repository, SavedStateHandle())
        phone.io { vm.refreshAuthCodeState() }
        assertEquals(true, phone.latest(vm.confirmButtonEnabled))
        runBlocking { vm.confirmRequestButton().join() }
        assertEquals("approval", phone.latest(vm.dialogData)?.id)
    }
}
