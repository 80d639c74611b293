package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication.AdviceNotificationAuthDialog
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyRegistrationPairingTest
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandInCar
import y3End.SuccessResponse

/**
 * md113 for the owner key downloaded and paired (a class of its own: the SDK is one per process): when the car comes
 * back and sends an advice (0x62, the operation-prohibit time), the screen in front gets its sheet (MU113_14) through
 * MainViewModel.stateEvent; the feature-limit notice (0x20) right after the car connects is dropped until the config's
 * hidden time has passed, then shows MU113_13.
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
        val keyInfoId = OwnerKeyRegistrationPairingTest.pairedKey(app, phone, library, car)
        phone.io { phone.repository.saveNotificationSetting(NotificationSetting(true, true, true, true, true)) }
        val sheets = mutableListOf<BaseBottomSheetDialogFragment>()
        library.main.stateEvent.observeForever { it?.let(sheets::add) } // the screen in front (BaseScreenFragment)

        car.disconnect()
        car.arrive()
        car.advice(1, 0x80, 0)

        // (the key-info changes of the arrival may bring sheets of their own)
        assertNotNull(library.awaitUntil(car) { sheets.firstOrNull { it is ProhibitTimeDialogFragment } })

        // the feature-limit notice (0x20) the car sends right after it connects: dropped inside the config's hidden time
        // (a minute here), MU113_13 once that time has passed (the config site's 3 s)
        val common = phone.io { phone.repository.getConstantValue(phone.servers.configSiteBaseUrl() + "common.json") as SuccessResponse }.body
        val key = { phone.io { phone.repository.getStorageKeyInfo(keyInfoId)!! } }
        val featureLimitSheets = { sheets.count { it is AdviceNotificationAuthDialog } }
        val before = mutableListOf<Int>()
        for (hiddenMillis in listOf(60_000L, common.appConstantValue.firstFeatureLimitAfterConnectedHiddenTime!!)) {
            phone.io { phone.repository.applyConstantValue(common.copy(appConstantValue = common.appConstantValue.copy(firstFeatureLimitAfterConnectedHiddenTime = hiddenMillis))) }
            car.disconnect()
            val connected = System.currentTimeMillis()
            car.arrive()
            val hiddenUntil = library.awaitUntil(car) { // stored at the connection
                key().featureLimitHiddenExpiration?.time?.takeIf { it in connected + hiddenMillis..System.currentTimeMillis() + hiddenMillis } }!!
            library.awaitUntil(car) { (System.currentTimeMillis() > hiddenUntil || hiddenMillis == 60_000L).takeIf { it } }
            before += featureLimitSheets()
            car.advice(0x20)
            library.awaitUntil(car) { key().firstFeatureLimitAfterConnectedFlag.takeIf { !it } }!! // the notice mapped
        }
        assertEquals(listOf(0, 0), before) // none from the first, seconds before the second was sent
        assertEquals(1, library.awaitUntil(car) { featureLimitSheets().takeIf { it > 0 } })
    }
}
