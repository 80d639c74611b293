package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyRegistrationPairingTest
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * MU112_02 for the owner key downloaded and paired (a class of its own: the SDK is one per process): the control
 * library, started as the splash starts it and told of the key by its download, takes the operation-prohibit window
 * (setOpeProhibitTime2) and the app stores it with the key's properties (made at the pairing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PairedKeyProhibitTimeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)

    @After
    fun tearDown() = phone.stop()

    @Test
    fun theWindowIsSentAndStoredForThePairedKey() {
        OwnerKeyRegistrationPairingTest.chooseVehicle(app, phone, library)
        phone.repository.initializeDkCtlLib() // the splash starts the control library once the vehicle library is up
        library.awaitUntil { library.event(DKLibNotType.CTL_INITIALIZATION) }!!
        library.awaitUntil { library.event(DKLibNotType.DEVICE_PARAMETER_RESULT) }!! // its device parameters fetched, as before a download
        val (_, keyInfoId) = OwnerKeyRegistrationPairingTest.downloadKey(phone, library)
        OwnerKeyRegistrationPairingTest.pairWithTheCar(app, phone, library)
        library.awaitUntil { phone.io { phone.repository.getPropertyKeyInfo(keyInfoId) } }!!

        val prohibit = ProhibitTimeViewModel(phone.repository, SavedStateHandle())
        prohibit.keyInfoId.value = keyInfoId
        prohibit.isEnabledOperationProhibitTime.value = true
        prohibit.showFrom(22, 0); prohibit.showTo(6, 0); phone.settle(prohibit)
        phone.latest(prohibit.operationProhibitTimeTo)
        prohibit.onSave(); phone.settle(prohibit)

        assertEquals(null, phone.latest(prohibit.dialogData))
        val stored = phone.io { phone.repository.getPropertyKeyInfo(keyInfoId) }!!
        assertEquals(Triple(true, "22:00", "6:00"), Triple(stored.enableOpeProhibitTime, stored.startTime, stored.endTime))
    }
}
