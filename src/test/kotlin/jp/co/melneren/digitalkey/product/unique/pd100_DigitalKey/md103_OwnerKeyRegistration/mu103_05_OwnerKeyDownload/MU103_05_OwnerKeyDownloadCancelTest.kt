package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MU103_05's 中止 while the key downloads (a class of its own: the vehicle SDK is one per process): the vehicle
 * library cancels the download, the screen returns to its start (ダウンロード active again) and no key is stored.
 */
@RunWith(RobolectricTestRunner::class)
class MU103_05_OwnerKeyDownloadCancelTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun cancelDuringTheDownloadReturnsToTheStartWithNoKey() {
        servers.setContracted(servers.seededVin(), true)
        val (activity, phone) = MU103_05_OwnerKeyDownloadFromStartTest.toPreparation(servers)
        val nav = Phone.navOf(activity)
        MU103_05_OwnerKeyDownloadFromStartTest.toDownload(activity)
        val vm = MU103_05_OwnerKeyDownloadFromStartTest.startDownload(activity)
        Phone.runUntil(30_000) { vm.downloadState.value == 2 }

        val screen = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU103_05_OwnerKeyDownloadKeyFragment>().single()
        Phone.views(screen.requireView()).filterIsInstance<Button>()
            .single { it.text == activity.getString(R.string.mu103_05_owner_key_download_fragment_binding_5) && it.hasOnClickListeners() }.performClick()
        Phone.runUntil(10_000) { vm.downloadState.value == 0 }
        Phone.runUntil(5_000)
        assertEquals(listOf(0, false, true), listOf(vm.downloadState.value, vm.isDownload.value, vm.dlButtonActive.value))
        assertEquals(R.id.MU103_05_DownloadOwnerKeyFragment, nav.currentDestination?.id)
        val keys = (phone.repository.getAllKeyInfo(false).param as? List<*>).orEmpty().filterIsInstance<DKLib.MyKeyInfo>()
        assertEquals(emptyList<DKLib.MyKeyInfo>(), keys.filter { it.keyStatus == DKLib.KeyStatus.INSTALLED })
    }
}
