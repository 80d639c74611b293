package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyRegistrationPairingTest
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandInCar

/**
 * md113 for the owner key downloaded and paired (a class of its own: the SDK is one per process): when the car comes
 * back and sends an advice (0x62, the operation-prohibit time), the screen in front gets its sheet (MU113_14) through
 * MainViewModel.stateEvent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = jp.co.melneren.digitalkey.application.Application::class) // the advice asks it whether the app is in front
class PairedCarAdviceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)

    @After
    fun tearDown() = phone.stop()

    @Test
    fun theCarsAdviceShowsItsSheet() {
        OwnerKeyRegistrationPairingTest.chooseVehicle(app, phone, library)
        val car = StandInCar(app, phone.servers)
        OwnerKeyRegistrationPairingTest.pairedKey(app, phone, library, car)
        phone.io { phone.repository.saveNotificationSetting(NotificationSetting(true, true, true, true, true)) }
        val sheets = mutableListOf<BaseBottomSheetDialogFragment>()
        library.main.stateEvent.observeForever { it?.let(sheets::add) } // the screen in front (BaseScreenFragment)

        car.disconnect()
        car.arrive()
        car.advice(1, 0x80, 0)

        // (the key-info changes of the arrival may bring sheets of their own)
        assertNotNull(library.awaitUntil(car) { sheets.firstOrNull { it is ProhibitTimeDialogFragment } })
    }
}
