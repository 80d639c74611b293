package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.util.MessageId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandInCar

/**
 * MU103_07's pairing by management code (its input dialog's code, CheckManagementCodeCoroutine; a class of its own: the
 * SDK is one per process): a wrong code is refused, the config's code registers the downloaded key at the car without
 * the ECU unlock, and the car's pairing opens MU103_08.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OwnerKeyManagementPairingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)

    @After
    fun tearDown() = phone.stop()

    @Test
    fun theManagementCodeRegistersTheKeyWithoutEcuUnlock_andTheCompletionOpens() {
        OwnerKeyRegistrationPairingTest.chooseVehicle(app, phone, library)
        OwnerKeyRegistrationPairingTest.downloadKey(phone, library)
        val pairing = OwnerKeyVehiclePairingViewModel(phone.repository, SavedStateHandle())
        val fromPairing = library.navigations(pairing)
        pairing.initPairing(library.main); phone.settle(pairing)
        library.awaitUntil { phone.latest(pairing.keyInfoId)?.takeIf { it.isNotEmpty() } } // its key, posted to the main thread, which the code's registration reads

        pairing.onCodeScanned("0000"); phone.settle(pairing)
        assertEquals("failure" to MessageId.DK_E00300.getMessage(), phone.latest(pairing.dialogData)?.let { it.id to it.message })

        pairing.onCodeScanned(phone.repository.getConfig().managementCode!!); phone.settle(pairing)
        assertEquals(true to true, phone.latest(pairing.isManagementPairing) to pairing.registrationProgress.value)
        val car = StandInCar(app, phone.servers)
        car.connect()
        car.pair()
        assertEquals(R.id.action_MU103_07_PairingCarFragment_to_MU103_08_CompleteOwnerKeyRegistrationFragment,
            library.awaitUntil(car) { fromPairing.firstOrNull() }?.actionId)
        assertEquals(emptyList<String>(), phone.servers.received("digikey/setecuunlock"))
    }
}
