package jp.co.melneren.digitalkey.activity

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.startDataLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.content.Intent
import jp.co.brivovik.dkctllib.DKCtlLib
import jp.co.brivovik.dklib.BeaconReceiverService
import jp.co.brivovik.dklib.BlankReceiverService
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.application.domainModule
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_12_AdviceNotificationBatteryLowAlarm.BatteryLowAlarmDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime.ProhibitTimeDialogFragment
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting
import launcher.Phone
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import java.util.concurrent.Executors

/**
 * A bottom-navigation tap goes to the screen its item names; the item already shown goes nowhere. The car's libraries
 * (DKLib, DKCtlLib) report through the interfaces MainViewModel sets: their advice shows as a sheet on the screen in
 * front, and the app's end tells them so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun preparationBarOpensTheAnnouncementsWithItsOwnFooter() {
        val viewModel = MainViewModel(ApplicationProvider.getApplicationContext(), startDataLayer(), SavedStateHandle())

        viewModel.onBottomNavSelected(R.id.preparation_announce, R.id.preparation_announce)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.navDirections.value)

        viewModel.onBottomNavSelected(R.id.preparation_my_page, R.id.preparation_announce)
        shadowOf(Looper.getMainLooper()).idle()
        val directions = viewModel.navDirections.value!!
        assertEquals(R.id.action_md102_02_my_page_announcement_nav, directions.actionId)
        assertEquals(false, directions.arguments.getBoolean("isFooter5Btn", true))
    }

    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { block() }.get()

    @Suppress("UNCHECKED_CAST")
    private fun <T> field(owner: Any, name: String): T = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

    @Test
    @Config(application = jp.co.melneren.digitalkey.application.Application::class)
    fun carAdviceFromEitherLibraryShowsItsSheet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = startDataLayer()
        io { repository.saveNotificationSetting(NotificationSetting(true, true, true, true, true)) }
        val viewModel = MainViewModel(app, repository, SavedStateHandle())
        viewModel.setDkLibInterface()
        val sheets = mutableListOf<BaseBottomSheetDialogFragment>()
        viewModel.stateEvent.observeForever { it?.let(sheets::add) } // the screen in front (BaseScreenFragment)

        // as the libraries call back: DKLib's advice (prohibit time) and DKCtlLib's battery-low alarm
        field<DKLib.DKLibInterface>(DKLib.getInstance(app), "dKLibInterface").advice("key-1", 1, 0x80.toByte(), 0)
        Phone.runUntil(5_000) { sheets.size == 1 }
        field<DKCtlLib.CtlCallback>(DKCtlLib.getInstance(app), "callback").onBatteryThresholdResult("key-1", DKLib.BatteryTh.PERCENT_20)
        Phone.runUntil(5_000) { sheets.size == 2 }

        assertEquals(setOf(ProhibitTimeDialogFragment::class.java, BatteryLowAlarmDialogFragment::class.java), sheets.map { it.javaClass }.toSet())
    }

    @Test
    @Config(application = jp.co.melneren.digitalkey.application.Application::class)
    fun controlLibraryJoinsAndTheAppsEndReleasesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = startDataLayer()
        loadKoinModules(domainModule)
        val viewModel = MainViewModel(app, repository, SavedStateHandle())
        viewModel.setDkLibInterface()
        val events = mutableListOf<DKLibNotResult>()
        viewModel.dkIfEvent.observeForever { events += it }

        assertTrue(repository.initializeDkCtlLib().result)
        Phone.runUntil(5_000) { events.any { it.notType == DKLibNotType.CTL_INITIALIZATION } }
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, events.single { it.notType == DKLibNotType.CTL_INITIALIZATION }.resultCode)
        // with DKLib already up (an earlier test's), the control library first checks the firmware version: in process until then
        Phone.runUntil(5_000) { repository.initializeDkCtlLib().resultCode != DKLib.RES_RESULT_CODE.ERROR_INPROCESS.code }
        assertEquals(DKLib.RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED.code, repository.initializeDkCtlLib().resultCode)

        // the app's end: MainActivity gone, then the SDK activity
        repository.setMainActivityDestroyed(true)
        Robolectric.buildActivity(SDKActivity::class.java).create().also { it.get().finish() }.destroy()
        Phone.runUntil(1_000)
        assertTrue(repository.isSdkActivityDestroyed())
        assertEquals(DKLib.RES_RESULT_CODE.ERROR_NOT_INITIALIZED, DKCtlLib.getInstance(app).getDeviceParameter2().resultCode)

        // what the libraries start and the SDK's custom tabs are declared
        val pm = app.packageManager
        assertNotNull(pm.resolveService(Intent(app, BeaconReceiverService::class.java), 0))
        assertNotNull(pm.resolveService(Intent(app, BlankReceiverService::class.java), 0))
        assertNotNull(pm.resolveActivity(Intent(app, KpiActivity::class.java), 0))
        assertEquals(1, pm.queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService").setPackage(app.packageName), 0).size)
    }
}
