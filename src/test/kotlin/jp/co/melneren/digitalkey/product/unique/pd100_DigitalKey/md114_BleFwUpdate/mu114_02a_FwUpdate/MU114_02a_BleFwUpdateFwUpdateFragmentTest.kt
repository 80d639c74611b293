package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate

import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.entities.StorageKeyInfo
import jp.co.melneren.digitalkey.R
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
import standins.StubServers
import java.util.concurrent.Executors

/** MU114_02a in the running app: it opens without the cancelled notice, and its あとで shows the update-later sheet (14-2c). */
@RunWith(RobolectricTestRunner::class)
class MU114_02a_BleFwUpdateFwUpdateFragmentTest {
    private val servers = StubServers.start().also { it.applySystemProperties() }

    @After
    fun tearDown() {
        servers.clearSystemProperties()
        servers.close()
        stopKoin()
    }

    @Test
    fun laterShowsTheUpdateLaterSheet() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Phone.launchApp(app)
        val nav = Phone.navOf(activity)
        Phone.runUntil(2_000)
        // an owner key whose car's BLE-IC firmware is not yet updated
        val repository = object : KoinComponent {}.getKoin().get<DataRepository>(DataRepository::class, null, null)
        Executors.newSingleThreadExecutor().submit {
            repository.registerStorageKeyInfo(StorageKeyInfo("key-1", "key", "car", null, "1", servers.seededVin(), null, null, null,
                KeyType.OWNER.value, null, null, null, "0100000000000001", null, false, false, false, null, false, true, false, null, false))
        }.get()

        nav.navigate(R.id.Mu114_02a_BleFwUpdateFwUpdate)
        Phone.runUntil(3_000)
        val later = app.getString(R.string.mu114_02a_ble_fw_update_fw_update_binding_14)
        val view = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU114_02a_BleFwUpdateFwUpdateFragment>().single().requireView()
        // before any update or cancel: no 「更新を中止しました。」
        assertFalse(Phone.views(view).any { it.isShown && (it as? TextView)?.text == app.getString(R.string.mu114_02a_fw_update_text7_2) })
        view.touchables.filterIsInstance<Button>().single { it.text == later }.performClick()
        Phone.runUntil(5_000) { Phone.all(activity.supportFragmentManager.fragments).any { it is FwUpdateLaterDialog } }

        assertTrue(Phone.all(activity.supportFragmentManager.fragments).any { it is FwUpdateLaterDialog })
    }
}
