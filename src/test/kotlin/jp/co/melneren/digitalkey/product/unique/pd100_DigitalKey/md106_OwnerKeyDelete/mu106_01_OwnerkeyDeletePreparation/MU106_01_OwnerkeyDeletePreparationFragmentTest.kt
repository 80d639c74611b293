package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_01_OwnerkeyDeletePreparation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dialog.DialogViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * md106 in the running app: 削除 on MU106_01 asks for the re-authentication, its success opens MU106_04, which
 * settles with the description for a key not registered over BLE.
 */
@RunWith(RobolectricTestRunner::class)
class MU106_01_OwnerkeyDeletePreparationFragmentTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    private fun texts(v: View): List<String> =
        listOfNotNull((v as? TextView)?.text?.toString()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun deleteAsksForReauthentication_successOpensTheDeletionWithItsDescription() {
        val activity = Phone.launchApp(ApplicationProvider.getApplicationContext())
        val nav = Phone.navOf(activity)
        Phone.runUntil(2_000)

        nav.navigate(R.id.md106_owner_key_delete, bundleOf("keyInfoId" to "key-1"))
        Phone.runUntil(2_000)
        activity.findViewById<View>(R.id.deleteButton)!!.performClick()
        Phone.runUntil(2_000)

        // the system prompt's answer, as its callback gives it to the screen's DialogViewModel
        val screen = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU106_01_OwnerkeyDeletePreparationFragment>().single()
        ViewModelProvider(screen).get(DialogViewModel::class.java).reauthResult.postValue("success")
        Phone.runUntil(5_000) { nav.currentDestination?.id == R.id.MU106_04_OwnerKeyDeleteFragment }
        assertEquals(R.id.MU106_04_OwnerKeyDeleteFragment, nav.currentDestination?.id)
        Phone.runUntil(2_000)
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.mu106_04_owner_key_delete_description_key_info_false)))
    }
}
