package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash.SplashViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU103_01: the owner's vehicle list (both seeded cars) comes from spif/authUser + authTelema (the splash's, or the
 * list's own refresh) and SPUI member info; choosing a
 * vehicle goes on to registration only when SPUI reports the digital-key contract.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OwnerKeyVehicleSelectViewModel2Test {
    @get:Rule val phone = SignedInPhone()

    private fun loadedViewModel() = OwnerKeyVehicleSelectViewModel2(phone.repository, SavedStateHandle()).also {
        it.defaultImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        it.update()
        phone.settle(it)
    }

    private fun OwnerKeyVehicleSelectViewModel2.seededCar() = items.single { it.vin == phone.servers.seededVin() }

    @Test
    fun afterTheSplashsVerificationEveryOwnedCarIsListed() {
        runBlocking { SplashViewModel(phone.repository, SavedStateHandle()).requestVerification() }
        val vm = OwnerKeyVehicleSelectViewModel2(phone.repository, SavedStateHandle()).also {
            it.defaultImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            it.initialize() // the stored passports, as the screen opens
            phone.settle(it)
        }
        assertEquals(listOf(phone.servers.seededVin(), "JTDKB3FU0A0000002"), vm.items.map { it.vin }.sorted())
    }

    @Test
    fun seededVehicleIsListedButNotContracted_choosingItShowsNoContract() {
        val vm = loadedViewModel()
        assertEquals("${phone.latest(vm.dialogData)} ${vm.loadFailed.value}", 2, vm.items.size)
        val item = vm.seededCar()
        assertFalse(item.isAvailable)

        vm.onClickItem(item)
        phone.settle(vm)
        assertEquals("NoContract", phone.latest(vm.dialogData)?.id)
        assertEquals(false, vm.visiblePleaseWait.value) // the wait text goes with the answer
        assertTrue(phone.io { phone.repository.getTemporaryKeyInfoList() }.isEmpty())
    }

    @Test
    fun contractedVehicle_isRegisteredTemporarilyAndGoesToPreparation() {
        phone.servers.setContracted(phone.servers.seededVin(), true)
        val vm = loadedViewModel()
        val item = vm.seededCar()
        assertTrue(item.isAvailable)

        vm.onClickItem(item)
        phone.settle(vm)
        assertEquals(OwnerKeyVehicleSelectFragmentDirections.actionToRegistrationPreparation().actionId,
            phone.latest(vm.navDirections)?.actionId)
        assertEquals(item.vin, phone.io { phone.repository.getTemporaryKeyInfoList() }.single().VIN)
    }
}
