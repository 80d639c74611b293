package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu

import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standins.StubServers

/** MU102_03 in the running app: OK on the firmware update prompt (DK_C01402) opens the firmware download MU114_01a. */
@RunWith(RobolectricTestRunner::class)
class MU102_03_MyPageUserMenuFragmentTest {
    private val servers = StubServers.start().also { it.applySystemProperties() }

    @After
    fun tearDown() {
        servers.clearSystemProperties()
        servers.close()
        stopKoin()
    }


    @Test
    fun okOnTheFirmwarePromptOpensTheDownload() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Phone.launchApp(app)
        val nav = Phone.navOf(activity)
        Phone.runUntil(2_000)

        nav.navigate(R.id.MU102_03_MyPageUserMenuFragment)
        Phone.runUntil(2_000)
        Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU102_03_MyPageUserMenuFragment>().single().onPositiveClick("ble_fw_update")
        Phone.runUntil(5_000) { nav.currentDestination?.id == R.id.MU114_01a_ble_fw_update_fw_download }

        assertEquals(R.id.MU114_01a_ble_fw_update_fw_download, nav.currentDestination?.id)
    }
}
