package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.entities.StorageKeyInfo
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater.FwUpdateLaterDialog
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.StubServers
import java.util.concurrent.Executors

/**
 * MU114_02a in the running app: it opens without the cancelled notice, and its あとで shows the update-later sheet (14-2c),
 * whose OK, after the activity is recreated (rotation), still postpones the update of the screen's key.
 */
@RunWith(RobolectricTestRunner::class)
class MU114_02a_BleFwUpdateFwUpdateFragmentTest {
    private val servers = StubServers.start().also { it.applySystemProperties() }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val repository by lazy { object : KoinComponent {}.getKoin().get<DataRepository>(DataRepository::class, null, null) }

    @After
    fun tearDown() {
        servers.clearSystemProperties()
        servers.close()
        stopKoin()
    }

    @Test
    fun laterShowsTheUpdateLaterSheet() {
        val activity = Phone.launchApp(app)
        val view = fwUpdateScreen(activity)
        // before any update or cancel: no 「更新を中止しました。」
        assertFalse(Phone.views(view).any { it.isShown && (it as? TextView)?.text == app.getString(R.string.mu114_02a_fw_update_text7_2) })
        pressLater(activity, view)

        assertTrue(Phone.all(activity.supportFragmentManager.fragments).any { it is FwUpdateLaterDialog })
    }

    @Test
    fun laterSheetRecreatedWithTheActivity_okStillPostponesTheKey() {
        val activity = Phone.launchApp(app)
        pressLater(activity, fwUpdateScreen(activity))
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false) // a phone's unbindService calls no onServiceDisconnected
        activity.recreate() // a configuration change (rotation): the activity and the sheet are built anew, their view models kept
        Phone.runUntil(5_000) { resumed() !== activity }
        val sheet = Phone.all(resumed().supportFragmentManager.fragments).filterIsInstance<FwUpdateLaterDialog>().single().requireView()
        Phone.tapText(sheet, app.getString(R.string.mu114_02c_ble_fw_update_fw_update_later_binding_1))
        Phone.runUntil(5_000) { Phone.tapText(sheet, app.getString(R.string.mu114_02c_ble_fw_update_fw_update_later_binding_2)) } // OK, once enabled
        Phone.runUntil(5_000) { storedKey().bleIcSwFirmwareUpdateDelayFlag }

        assertTrue(storedKey().bleIcSwFirmwareUpdateDelayFlag) // OK postponed the update of the key the 14-02a screen showed
    }

    /** 14-02a for an owner key whose car's BLE-IC firmware is not yet updated; gives the screen's view. */
    private fun fwUpdateScreen(activity: MainActivity): View {
        val nav = Phone.navOf(activity)
        Phone.runUntil(2_000)
        Executors.newSingleThreadExecutor().submit {
            repository.registerStorageKeyInfo(StorageKeyInfo("key-1", "key", "car", null, "1", servers.seededVin(), null, null, null,
                KeyType.OWNER.value, null, null, null, "0100000000000001", null, false, false, false, null, false, true, false, null, false))
        }.get()

        nav.navigate(R.id.Mu114_02a_BleFwUpdateFwUpdate)
        Phone.runUntil(3_000)
        return Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU114_02a_BleFwUpdateFwUpdateFragment>().single().requireView()
    }

    /** あとで on 14-02a, until the update-later sheet (14-2c) is there. */
    private fun pressLater(activity: MainActivity, view: View) {
        val later = app.getString(R.string.mu114_02a_ble_fw_update_fw_update_binding_14)
        view.touchables.filterIsInstance<Button>().single { it.text == later }.performClick()
        Phone.runUntil(5_000) { Phone.all(activity.supportFragmentManager.fragments).any { it is FwUpdateLaterDialog } }
    }

    private fun resumed() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity

    private fun storedKey() = Executors.newSingleThreadExecutor().submit<StorageKeyInfo> { repository.getStorageKeyInfo("key-1") }.get()
}
