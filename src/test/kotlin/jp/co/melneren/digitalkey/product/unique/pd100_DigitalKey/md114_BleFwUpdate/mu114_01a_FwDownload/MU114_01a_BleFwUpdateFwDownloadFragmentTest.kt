package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload

import android.widget.Button
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater.AdviceNotificationDialogFragment
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MU114_01a in the running app: あとで opens the download-later sheet (14-1c), whose OK takes taps once its box, found by its word, is ticked. */
@RunWith(RobolectricTestRunner::class)
class MU114_01a_BleFwUpdateFwDownloadFragmentTest {
    @get:Rule val stand = StandInServers()

    @Test
    fun laterSheetsOkFollowsItsTickedBox() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Phone.launchApp(app)
        Phone.navOf(activity).navigate(R.id.md114_ble_fw_update_fw_download)
        Phone.runUntil(3_000)
        val later = app.getString(R.string.mu114_01a_ble_fw_update_fw_download_binding_2)
        Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU114_01a_BleFwUpdateFwDownloadFragment>().single()
            .requireView().touchables.filterIsInstance<Button>().single { it.text == later }.performClick()
        var sheet: AdviceNotificationDialogFragment? = null
        Phone.runUntil(5_000) { sheet = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<AdviceNotificationDialogFragment>().singleOrNull(); sheet?.view != null }
        val views = Phone.views(sheet!!.requireView())
        val box = views.filterIsInstance<CheckBox>().single { it.text == app.getString(R.string.mu114_01c_ble_fw_update_fw_download_later_binding_1) }
        val ok = views.filterIsInstance<Button>().single { it.text == app.getString(R.string.mu114_01c_ble_fw_update_fw_download_later_binding_2) }

        assertEquals(false, ok.isEnabled)
        box.performClick()
        Phone.runUntil(1_000) { ok.isEnabled }
        assertEquals(true, ok.isEnabled)
        box.performClick()
        Phone.runUntil(1_000) { !ok.isEnabled }
        assertEquals(false, ok.isEnabled)
    }
}
