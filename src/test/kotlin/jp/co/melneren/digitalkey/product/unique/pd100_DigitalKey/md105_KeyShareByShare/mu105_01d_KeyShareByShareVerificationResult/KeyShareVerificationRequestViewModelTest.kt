package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.OwnersShare
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.util.MessageId
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU105_01d: after binding the owner's auth code the recipient waits for the owner's share (MU104_07a); once SPUI
 * holds the invitation, spif/authUser lists the owner's car with the licence and the key is offered for download.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyShareVerificationRequestViewModelTest {
    @get:Rule val phone = SignedInPhone()

    @Test
    fun recipientWaitsForTheOwnersShare_thenTheSharedKeyGoesToDownload() {
        val owner = OwnersShare(phone)
        owner.codeBoundBy("device-1")

        val vm = KeyShareVerificationRequestViewModel(phone.repository, SavedStateHandle())
        vm.okButtonClick()
        phone.settle(vm)
        assertEquals(MessageId.DK_C00502.message, phone.latest(vm.dialogData)?.message)

        // the owner shares the key with the recipient (MU104_07a)
        owner.share("share-1")
        vm.reStartPolling() // the waiting dialog's OK, as the screen does
        phone.settle(vm)
        assertEquals("DK-C00503", phone.latest(vm.dialogData)?.id)

        vm.gotoKeyShareByShareKeyDownload()
        phone.settle(vm)
        assertEquals(KeyShareVerificationRequestFragmentDirections.keyDownloadNav().actionId, phone.latest(vm.navDirections)?.actionId)
    }
}
