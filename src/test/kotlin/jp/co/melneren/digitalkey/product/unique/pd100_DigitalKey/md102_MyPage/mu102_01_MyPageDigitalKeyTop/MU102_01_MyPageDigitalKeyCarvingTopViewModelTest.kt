package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.repository.SignedInPhone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** MU102_01: my page opens on the key top only with a registered key, otherwise on the no-key page (MU102_07). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MU102_01_MyPageDigitalKeyCarvingTopViewModelTest {
    private val phone = SignedInPhone()

    @Before
    fun setUp() = phone.start()

    @After
    fun tearDown() = phone.stop()

    @Test
    fun withoutARegisteredKey_myPageOpensTheNoKeyPage() {
        val vm = MU102_01_MyPageDigitalKeyCarvingTopViewModel(phone.repository, SavedStateHandle())
        vm.initialize(MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs())
        phone.settle(vm)
        assertEquals(CarvingTopFragmentDirections.actionToPreparation().actionId, phone.latest(vm.navDirections)?.actionId)
    }
}
