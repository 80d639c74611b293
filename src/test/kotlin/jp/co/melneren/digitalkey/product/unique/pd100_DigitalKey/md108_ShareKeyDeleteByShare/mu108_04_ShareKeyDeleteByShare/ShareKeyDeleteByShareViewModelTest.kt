package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare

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

/** J10: the recipient deletes the share key it received (MU108_04): SPUI deactivates it, then complete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareKeyDeleteByShareViewModelTest {
    private lateinit var stand: OwnerOnStandIns

    @Before
    fun setUp() { stand = OwnerOnStandIns() }

    @After
    fun tearDown() = stand.close()

    @Test
    fun recipientDeletesReceivedKey_deactivatedAtSpuiAndComplete() {
        val ownerPassport = stand.signIn()
        stand.invite(ownerPassport, stand.ownerKey(ownerPassport), "share-1")
        val keyInfoId = stand.receivedKey("share-1")
        val passport = stand.io { stand.repository.getTelemaInfo(stand.vin)!!.telemaPassPort }
        val viewModel = ShareKeyDeleteByShareViewModel(stand.repository, SavedStateHandle())
        val shown = stand.navigations(viewModel)
        val main = MainViewModel(ApplicationProvider.getApplicationContext(), stand.repository, SavedStateHandle())
        runBlocking { viewModel.initialize(CompromiseSender(keyInfoId), main).join() }
        stand.settle()

        viewModel.onClickDeleteStartButton()

        assertEquals(R.id.action_MU108_04_ShareKeyDeleteByShareFragment_to_MU108_04c_ShareKeyDeleteByShareCompleteFragment, stand.awaitFirst(shown)?.actionId)
        val again = stand.io { stand.repository.deactivateKey(passport, keyInfoId) }
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode, again.dialogData?.errorCode)
    }
}
