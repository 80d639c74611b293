package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare

import androidx.lifecycle.SavedStateHandle
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.ReceivingPhone
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU108_04 for a share key the recipient downloaded (held by the SDK): SPUI deactivates it and the SDK syncs it to
 * INACTIVE; the screen completes on the SDK's key-info change (MainViewModel.dKeyEvent), which the key server's state
 * notice brings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadedShareKeyDeleteTest {
    private val phone = SignedInPhone()

    @Before
    fun setUp() = phone.start()

    @After
    fun tearDown() = phone.stop()

    @Test
    fun recipientDeletesADownloadedKey_deactivatedAtSpuiAndSyncedInactiveInTheSdk() {
        val recipient = ReceivingPhone(phone)
        recipient.offered("share-1")
        recipient.download("share-1")
        val keyInfoId = recipient.sharedKey("share-1").keyInfoId
        val viewModel = ShareKeyDeleteByShareViewModel(phone.repository, SavedStateHandle())
        runBlocking { viewModel.initialize(CompromiseSender(keyInfoId), recipient.main).join() }
        phone.settle(viewModel)

        viewModel.onClickDeleteStartButton()
        phone.settle(viewModel)
        // SPUI deactivated it; after the wait for the key server's own notice the SDK syncs it
        val synced = recipient.awaitSdk { it.notType == DKLibNotType.SYNC_KEY }
        assertEquals(DKLib.KeyStatus.INACTIVE, (synced?.value1 as DKLib.MyKeyInfo).keyStatus)
        val passport = phone.io { phone.repository.getTelemaInfo(phone.servers.seededVin())!!.telemaPassPort!! }
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode, phone.io { phone.repository.deactivateKey(passport, keyInfoId) }.dialogData?.errorCode)
        assertEquals(null, phone.latest(viewModel.dialogData))
    }
}
