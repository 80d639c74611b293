package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md116_Withdrawal.mu116_01_Withdrawal

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J17: withdrawal (MU116_01): keys deactivated at SPUI, spif/unregisterAppService, local data cleared, complete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WithdrawalViewModelTest {
    private lateinit var owner: OwnerOnStandIns

    @Before
    fun setUp() { owner = OwnerOnStandIns() }

    @After
    fun tearDown() = owner.close()

    /** Runs the screen as the user does: open it, press withdraw, pass biometric auth. Returns where it navigates. */
    private fun withdraw(): Int? {
        val viewModel = WithdrawalViewModel(owner.repository, SavedStateHandle())
        val shown = owner.navigations(viewModel)
        val opened = viewModel.initialize()
        while (!opened.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        viewModel.onAuthResult("success")
        return owner.awaitFirst(shown)?.actionId
    }

    @Test
    fun withdrawal_endsTheMembersStateAndGoesToComplete() {
        val passport = owner.signIn()
        val keyInfoId = owner.ownerKey(passport)

        assertEquals(R.id.action_MU116_01_WithdrawalFragment_to_MU116_02_WithdrawalCompleteFragment, withdraw())
        assertTrue(owner.io { owner.repository.getAllStorageKeyInfo() }.isEmpty())
        assertEquals("", owner.io { owner.repository.getDKUserInfo().SPPassPort })
        // the member's sessions at the servers have ended
        assertFalse(owner.io { owner.repository.deactivateKey(passport, keyInfoId) }.isSuccess)
    }

    @Test
    fun memberWithNoKeysLeft_stillWithdraws() {
        val passport = owner.signIn()
        // relation information answers TS076 (no key of this member): tolerated, the withdrawal goes on
        assertFalse(owner.io { owner.repository.getDigitalKeyRelationInformation(passport) }.isSuccess)

        assertEquals(R.id.action_MU116_01_WithdrawalFragment_to_MU116_02_WithdrawalCompleteFragment, withdraw())
    }
}
