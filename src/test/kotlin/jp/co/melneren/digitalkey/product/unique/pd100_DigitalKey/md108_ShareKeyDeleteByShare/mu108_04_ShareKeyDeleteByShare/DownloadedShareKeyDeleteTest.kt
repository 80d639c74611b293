package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.ReceivingPhone
import jp.co.melneren.digitalkey.repository.SignedInPhone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU108_04 for a share key the recipient downloaded (held by the SDK): SPUI deactivates it and the screen completes on
 * the SDK's INACTIVE notice (MainViewModel.dKeyEvent), whether the key-info change or the deleter's own sync brings it.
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
    fun recipientDeletesADownloadedKey_completesOnTheSdksInactiveNotice() {
        val recipient = ReceivingPhone(phone)
        recipient.offered("share-1")
        recipient.download("share-1")
        val viewModel = ShareKeyDeleteByShareViewModel(phone.repository, SavedStateHandle())
        val shown = mutableListOf<NavDirections>().also { list -> viewModel.navDirections.observeForever { list += it } }
        recipient.main.dKeyEvent.observeForever { viewModel.onDKeyEventNotification(it) } // as MU108_04's fragment
        val keyInfoId = recipient.sharedKey("share-1").keyInfoId
        runBlocking { viewModel.initialize(CompromiseSender(keyInfoId), recipient.main).join() }

        viewModel.onClickDeleteStartButton()

        recipient.awaitSdk { shown.isNotEmpty() }
        assertEquals(R.id.action_MU108_04_ShareKeyDeleteByShareFragment_to_MU108_04c_ShareKeyDeleteByShareCompleteFragment, shown.firstOrNull()?.actionId)
    }
}
