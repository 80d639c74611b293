package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_04_OwnerKeyDelete

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.R
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standins.StubServers

/** MU106_04 in the running app: it opens and settles with the description for a key not registered over BLE. */
@RunWith(RobolectricTestRunner::class)
class MU106_04_OwnerKeyDeleteFragmentTest {
    private val servers = StubServers.start().also { it.applySystemProperties() }

    @After
    fun tearDown() {
        servers.clearSystemProperties()
        servers.close()
        stopKoin()
    }

    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
    private fun texts(v: View): List<String> =
        listOfNotNull((v as? TextView)?.text?.toString()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theDeletionScreenOpensWithItsDescription() {
        val activity = Phone.launchApp(ApplicationProvider.getApplicationContext())
        var nav: NavController? = null
        Phone.runUntil(15_000) { nav = all(activity.supportFragmentManager.fragments).filterIsInstance<NavHostFragment>().firstOrNull()?.navController; nav?.currentDestination != null }
        Phone.runUntil(2_000)

        nav!!.navigate(R.id.MU106_04_OwnerKeyDeleteFragment, bundleOf("keyInfoId" to "key-1"))
        Phone.runUntil(3_000)
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.mu106_04_owner_key_delete_description_key_info_false)))
    }
}
