package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import y3End.SuccessResponse

/** MU103_07: a scanned management code starts the management pairing only when it is the config site's code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OwnerKeyVehiclePairingViewModelTest {
    private val phone = SignedInPhone()

    @Before
    fun setUp() {
        phone.start()
        phone.io { // the constant values the splash stores from the config site's common file
            val common = phone.repository.getConstantValue(phone.servers.configSiteBaseUrl() + "common.json")
            phone.repository.applyConstantValue((common as SuccessResponse).body)
        }
    }

    @After
    fun tearDown() = phone.stop()

    @Test
    fun wrongCodeIsRefused_theSitesCodeStartsManagementPairing() {
        val vm = OwnerKeyVehiclePairingViewModel(phone.repository, SavedStateHandle(mapOf("keyInfoId" to "key-1")))
        // the activity's view model, whose DKLib events the pairing screen follows (initPairing sets it)
        vm.pairingViewModel = MainViewModel(ApplicationProvider.getApplicationContext(), phone.repository, SavedStateHandle())
        vm.onCodeScanned("WRONG")
        phone.settle(vm)
        assertEquals("failure", phone.latest(vm.dialogData)?.id)
        assertFalse(vm.isManagementPairing.value!!)

        vm.onCodeScanned("20240001")
        phone.settle(vm)
        assertEquals(true, phone.latest(vm.isManagementPairing))
    }
}
