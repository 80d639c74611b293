package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete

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

/** J8: the owner deletes the owner key (MU106_04): SPUI deactivates it, then the screen moves on to complete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OwnerKeyDeleteViewModelTest {
    private lateinit var owner: OwnerOnStandIns

    @Before
    fun setUp() { owner = OwnerOnStandIns() }

    @After
    fun tearDown() = owner.close()

    @Test
    fun deleteStart_deactivatesTheKeyAtSpuiAndGoesToComplete() {
        val passport = owner.signIn()
        val keyInfoId = owner.ownerKey(passport)
        val viewModel = OwnerKeyDeleteViewModel(owner.repository, SavedStateHandle())
        val shown = owner.navigations(viewModel)
        runBlocking { viewModel.initialize(keyInfoId, MainViewModel(ApplicationProvider.getApplicationContext(), owner.repository, SavedStateHandle())).join() }
        owner.settle()

        viewModel.onClickDeleteStartButton()

        assertEquals(R.id.action_MU106_04_OwnerKeyDeleteFragment_to_MU106_04_OwnerKeyDeleteCompleteFragment, owner.awaitFirst(shown)?.actionId)
        // the key no longer stands at SPUI: deactivating it again is refused as unknown/inactive
        val again = owner.io { owner.repository.deactivateKey(passport, keyInfoId) }
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode, again.dialogData?.errorCode)
    }
}
