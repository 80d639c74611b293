package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** MU102_01: my page opens on the key top only with a registered key, otherwise on the no-key page (MU102_07). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MU102_01_MyPageDigitalKeyCarvingTopViewModelTest {
    @get:Rule val phone = SignedInPhone()

    @Test
    fun withoutARegisteredKey_myPageOpensTheNoKeyPage() {
        val vm = MU102_01_MyPageDigitalKeyCarvingTopViewModel(phone.repository, SavedStateHandle())
        vm.initialize(MU102_01_MyPageDigitalKeyCarvingTopFragmentArgs())
        phone.settle(vm)
        assertEquals(CarvingTopFragmentDirections.actionToPreparation().actionId, phone.latest(vm.navDirections)?.actionId)
    }

    /** MU102_01 key top: the vehicle's answer to a remote lock ends the lock in progress and shows its failure. */
    @Test
    fun remoteLockFailureFromTheVehicle_endsTheLockAndShowsTheError() {
        val vm = MyPageDigitalKeyTopViewModel(phone.repository, SavedStateHandle(mapOf("selectedKeyInfoId" to "key-1")))
        vm.getProcessingRemoteLock().value = true // a lock request the vehicle is answering
        vm.handleDkIf(DKLibNotResult(DKLibNotType.REMOTE_CONTROL, DKLib.NOT_RESULT_CODE.FAILURE_REMOTE_CONTROL.code,
            DKLib.NOT_DETAIL_CODE.REMOTE_CONTROL_VEHICLE_EXECUTION_NO_AUTHORITY.code, "key-1", null, null, null, null, null))
        assertEquals(false, phone.latest(vm.remoteLock))
        assertNotNull(vm.dialogData.value)
    }
}
