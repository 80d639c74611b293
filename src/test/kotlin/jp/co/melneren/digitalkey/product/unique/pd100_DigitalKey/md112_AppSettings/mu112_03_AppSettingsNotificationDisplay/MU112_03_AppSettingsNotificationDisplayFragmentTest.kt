package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_03_AppSettingsNotificationDisplay

import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting
import launcher.Phone
import jp.co.melneren.digitalkey.repository.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/** MU112_03 in the running app: saving closes the screen (the close event carries no result) and stores the toggle. */
@RunWith(RobolectricTestRunner::class)
class MU112_03_AppSettingsNotificationDisplayFragmentTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun savingTheNotificationDisplayStoresTheToggleAndGoesBack() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Phone.launchApp(app)
        val nav = Phone.navOf(activity)
        Phone.runUntil(2_000)
        val repository: DataRepository = KoinContextHandler.get().get()
        stand.io { repository.saveNotificationSetting(NotificationSetting(true, true, true, true, true)) }

        nav.navigate(R.id.md112_appsettings_nav)
        Phone.runUntil(2_000)
        activity.findViewById<android.view.View>(R.id.remoteControlFailureSwitch)!!.performClick()
        activity.findViewById<android.view.View>(R.id.saveButton)!!.performClick()
        Phone.runUntil(5_000) { nav.currentDestination?.id != R.id.MU112_03_AppSettingsNotificationDisplayFragment }

        assertNotEquals(R.id.MU112_03_AppSettingsNotificationDisplayFragment, nav.currentDestination?.id)
        assertEquals(NotificationSetting(false, true, true, true, true), stand.io<NotificationSetting?> { repository.getNotificationSetting() })
    }
}
