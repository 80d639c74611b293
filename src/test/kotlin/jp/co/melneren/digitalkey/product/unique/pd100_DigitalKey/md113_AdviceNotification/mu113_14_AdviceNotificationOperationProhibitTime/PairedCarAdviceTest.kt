package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.application.domainModule
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl.RemoteControlAdvice
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication.AdviceNotificationAuthDialog
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyRegistrationPairingTest
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting
import jp.co.melneren.digitalkey.util.MessageId
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandInCar
import y3End.SuccessResponse

/**
 * md113 for the owner key downloaded and paired (a class of its own: the SDK is one per process): when the car comes
 * back and sends an advice (0x62, the operation-prohibit time), the screen in front gets its sheet (MU113_14) through
 * MainViewModel.stateEvent; the feature-limit notice (0x20) right after the car connects is dropped until the config's
 * hidden time has passed, then shows MU113_13. Each sheet, shown, has its advice's words and closes by its button.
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
        loadKoinModules(domainModule) // the sheets' view models, as the app's Koin has them
        assertShowsTheWordsOf(MessageId.DK_C01301, shownUntilTapped(sheets.first { it is ProhibitTimeDialogFragment }, "OK"))
        car.advice(1, 0, 0x40) // a remote control from inside the car (MU113_01)
        assertShowsTheWordsOf(MessageId.DK_C21317, shownUntilTapped(library.awaitUntil(car) { sheets.firstOrNull { it is RemoteControlAdvice } }!!, "OK"))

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
        assertShowsTheWordsOf(MessageId.DK_C21316, shownUntilTapped(sheets.first { it is AdviceNotificationAuthDialog }, "あとで"))
    }

    /** [sheet] shown over a screen (an activity of its own): the words it shows, once a tap on [button] has closed it. */
    private fun shownUntilTapped(sheet: BaseBottomSheetDialogFragment, button: String): List<String> {
        sheet.show(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager, "bottomSheetDialog")
        val root = library.awaitUntil { sheet.dialog?.takeIf { it.isShowing }?.window?.decorView }!!
        val words = Phone.views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        assertEquals(true, Phone.tapText(root, button))
        assertEquals(true, library.awaitUntil { (sheet.dialog?.isShowing != true).takeIf { it } })
        return words
    }

    /** The app's words for the advice [id] (its title, its message's lines but the times) are among [shown]. */
    private fun assertShowsTheWordsOf(id: MessageId, shown: List<String>) = assertEquals(emptyList<String>(),
        listOf(id.title!!).filterNot { it in shown } + id.message.lines().filterNot { "%s" in it || shown.any { w -> it in w } })
}
