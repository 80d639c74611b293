package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.util.MessageId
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
        OwnerKeyRegistrationPairingTest.chooseVehicle(app, phone, library)
        OwnerKeyRegistrationPairingTest.downloadKey(phone, library)
        val pairing = OwnerKeyVehiclePairingViewModel(phone.repository, SavedStateHandle())
        val fromPairing = library.navigations(pairing)
        pairing.initPairing(library.main); phone.settle(pairing)
        pairing.pushStartPairing()
        // SPUI answered the ECU unlock (second poll) and the phone's unlock has ended: it waits for the car
        library.awaitUntil { phone.servers.received("digikey/setecuunlock").lastOrNull()?.takeIf { it.substringAfterLast(" ").toInt() >= 2 } }!!
        val keys = OwnerKeyVehiclePairingViewModel::class.java.getDeclaredField("dKeyController").apply { isAccessible = true }.get(pairing) as DKeyManager
        library.awaitUntil { true.takeUnless { keys.isEcuUnlockActive() } }!!

        pairing.pushStartPairing()
        assertEquals("cancelCheck", library.awaitUntil { phone.latest(pairing.dialogData)?.id })
        pairing.pushCancelCheckDialogPositive()
        // the vehicle library's cancel reply ends the progress with the notice that pairing again waits for the ECU
        // unlock's deadline; no error, no other screen
        val notice = library.awaitUntil { phone.latest(pairing.dialogData)?.takeIf { it.id == "failure" } }!!
        assertEquals(MessageId.DK_C00302.getMessage(), notice.message)
        assertEquals(DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code, library.event(DKLibNotType.REGISTER_VEHICLE)?.resultCode)
        assertEquals(false, phone.latest(pairing.registrationProgress))
        assertEquals(emptyList<Any>(), fromPairing)
    }
}
