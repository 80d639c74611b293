package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md23_Login.mu23_01_BeforeLoginTop

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login screen (where logout and withdrawal end) shows no bottom navigation: its My Page tab would skip the login. */
@RunWith(RobolectricTestRunner::class)
class MU23_01_BeforeLoginTopFragmentTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun theLoginScreenHidesTheBottomNavigation() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Phone.launchApp(app)
        val nav = Phone.navOf(activity)
        fun settleOn(id: Int) {
            Phone.runUntil(15_000) { nav.currentDestination?.id == id }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        settleOn(R.id.mu37) // the first start's tutorial, which keeps the bar

        nav.navigate(R.id.action_global_md23_before_login_top_nav)
        settleOn(R.id.mu23)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigation)!!.visibility)
    }
}
