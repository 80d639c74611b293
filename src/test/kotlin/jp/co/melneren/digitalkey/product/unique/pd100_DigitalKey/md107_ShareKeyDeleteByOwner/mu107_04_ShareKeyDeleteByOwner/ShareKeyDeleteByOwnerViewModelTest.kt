package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J9: the owner revokes a share not yet taken (MU107_04): SPUI deletegivendkeylicense, then complete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareKeyDeleteByOwnerViewModelTest {
    private lateinit var owner: OwnerOnStandIns

    @Before
    fun setUp() { owner = OwnerOnStandIns() }

    @After
    fun tearDown() = owner.close()

    private fun revoke(ownerKeyInfoId: String, keyName: String): Int? {
        val viewModel = ShareKeyDeleteByOwnerViewModel(owner.repository, SavedStateHandle())
        val shown = owner.navigations(viewModel)
        val main = MainViewModel(ApplicationProvider.getApplicationContext(), owner.repository, SavedStateHandle())
        runBlocking { viewModel.initialize(ShareKeyDeleteFragmentArgs("", ownerKeyInfoId, keyName), main).join() }
        owner.settle()
        viewModel.onClickDeleteStartButton()
        return owner.awaitFirst(shown)?.actionId
    }

    @Test
    fun revokingAPendingShare_deletesItsLicenceAndGoesToComplete() {
        val passport = owner.signIn()
        val ownerKeyInfoId = owner.ownerKey(passport)
        owner.invite(passport, ownerKeyInfoId, "share-1")

        assertEquals(R.id.action_MU107_04_OwnerShareKeyDeleteFragment_to_MU107_04c_OwnerShareKeyDeleteCompleteFragment, revoke(ownerKeyInfoId, "share-1"))
        val again = owner.io { owner.repository.requestDeleteGivendkeyLicense(passport, "share-1", "") }
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS158.errorCode, again.dialogData?.errorCode)
    }

    @Test
    fun revokingAShareWhoseKeyTheRecipientFetched_deactivatesTheKeyAndGoesToComplete() {
        val ownerKeyInfoId = owner.ownerKey(owner.signIn())
        owner.invite(owner.signIn(), ownerKeyInfoId, "share-1")
        val shareKeyInfoId = owner.receivedKey("share-1")
        val passport = owner.signIn()

        // SPUI keeps the licence (TS159): the screen deactivates the recipient's key instead
        assertEquals(R.id.action_MU107_04_OwnerShareKeyDeleteFragment_to_MU107_04c_OwnerShareKeyDeleteCompleteFragment, revoke(ownerKeyInfoId, "share-1"))
        val again = owner.io { owner.repository.deactivateKey(passport, shareKeyInfoId) }
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode, again.dialogData?.errorCode)
        // the licence ended with its key: the recipient cannot take the share again
        val recipient = owner.signIn(owner.servers.seededSub(1), "device-2")
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS076.errorCode, owner.io { owner.repository.getLukToken(recipient, "device-2", "share-1") }.dialogData?.errorCode)
    }

    @Test
    fun aLicenceAlreadyGone_countsAsRevoked() {
        val passport = owner.signIn()
        val ownerKeyInfoId = owner.ownerKey(passport)

        // SPUI answers TS158 (no such licence): the screen still completes
        assertEquals(R.id.action_MU107_04_OwnerShareKeyDeleteFragment_to_MU107_04c_OwnerShareKeyDeleteCompleteFragment, revoke(ownerKeyInfoId, "never-shared"))
    }
}
