package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.util.MessageId
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU103_07's cancel (a class of its own: the SDK is one per process): after スタート and the ECU unlock, a second tap
 * asks to cancel (DK_C00301), its OK cancels the registration at the vehicle library, whose cancel ends the progress
 * without an error and without leaving the screen, telling that pairing again waits for the ECU unlock's deadline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OwnerKeyPairingCancelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)

    @After
    fun tearDown() = phone.stop()

    @Test
    fun cancelWhileWaitingForTheCarEndsThePairingWithoutError() {
        phone.start()
        phone.servers.setContracted(phone.servers.seededVin(), true)
        OwnerKeyRegistrationPairingTest.chooseVehicle(app, phone, library)
        OwnerKeyRegistrationPairingTest.downloadKey(phone, library)
        val pairing = OwnerKeyVehiclePairingViewModel(phone.repository, SavedStateHandle())
        val fromPairing = library.navigations(pairing)
        pairing.initPairing(library.main); phone.settle(pairing)
        pairing.pushStartPairing()
        library.awaitUntil { phone.servers.received("digikey/setecuunlock").singleOrNull()?.takeIf { it.endsWith(" 2") } }

        pairing.pushStartPairing()
        assertEquals("cancelCheck", library.awaitUntil { phone.latest(pairing.dialogData)?.id })
        pairing.pushCancelCheckDialogPositive()
        assertEquals(false, library.awaitUntil { phone.latest(pairing.registrationProgress)?.takeIf { !it } })
        // no error and no other screen: the notice that pairing again waits for the ECU unlock's deadline
        Phone.runUntil(3_000)
        assertEquals(emptyList<Any>(), fromPairing)
        assertEquals("failure" to MessageId.DK_C00302.getMessage(), phone.latest(pairing.dialogData)?.let { it.id to it.message })
    }
}
