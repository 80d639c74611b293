package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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
    private val phone = SignedInPhone()

    @Before
    fun setUp() = phone.start()

    @After
    fun tearDown() = phone.stop()

    @Test
    fun recipientWaitsForTheOwnersShare_thenTheSharedKeyGoesToDownload() {
        // the owner signs in (splash), registers its key and issues a code with its member id (MU104_06a)
        runBlocking { SplashViewModel(phone.repository, SavedStateHandle()).requestVerification() }
        val vin = phone.servers.seededVin()
        phone.servers.setContracted(vin, true)
        val passport = phone.io { phone.repository.getTelemaInfo(vin)!!.telemaPassPort!! }
        val ownerKeyInfoId = phone.io {
            phone.repository.getOwnerKeyToken(passport, "device-0", "my key")
            phone.repository.getDigitalKeyRelationInformation(passport).body!!.requestResult!!.digitalKey.last().keyInfoId
        }
        val code = phone.io { phone.repository.issueAuthCode(phone.repository.getDKUserInfo().accessToken!!, "1", "", "hashed-member-0001") }.body!!.data.authCode
        // the recipient signs in on this phone and binds the code (MU105_01c)
        phone.signIn(1, "device-1")
        assertEquals(Pair(true, null), runBlocking { SplashViewModel(phone.repository, SavedStateHandle()).requestVerification() })
        phone.io { LicenseCoordinator(phone.repository).executeLicenseAuth(code, "2") }

        val vm = KeyShareVerificationRequestViewModel(phone.repository, SavedStateHandle())
        vm.okButtonClick()
        phone.settle(vm)
        assertEquals(MessageId.DK_C00502.message, phone.latest(vm.dialogData)?.message)

        // the owner shares the key with the recipient (MU104_07a)
        phone.io { check(phone.repository.requestShareKeyInvitationToken(passport, ownerKeyInfoId, phone.servers.seededSub(1), "share-1", listOf(), "0", "", "").isSuccess) }
        vm.reStartPolling() // the waiting dialog's OK, as the screen does
        phone.settle(vm)
        assertEquals("DK-C00503", phone.latest(vm.dialogData)?.id)

        vm.gotoKeyShareByShareKeyDownload()
        phone.settle(vm)
        assertEquals(KeyShareVerificationRequestFragmentDirections.keyDownloadNav().actionId, phone.latest(vm.navDirections)?.actionId)
    }
}
