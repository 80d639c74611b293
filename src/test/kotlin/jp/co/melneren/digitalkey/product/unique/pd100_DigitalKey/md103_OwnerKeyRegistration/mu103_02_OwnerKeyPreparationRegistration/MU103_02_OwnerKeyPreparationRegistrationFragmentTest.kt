package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_02_OwnerKeyPreparationRegistration

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.entities.TemporaryKeyInfo
import dialog.DialogViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.MessageId
import launcher.Phone
import jp.co.melneren.digitalkey.repository.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner

/**
 * MU103_02 in the running app, with the vehicle MU103_01 chose: it opens (its Room reads off the main thread), 次へ
 * with the push token registered asks for the re-authentication, and its success opens the download MU103_05.
 */
@RunWith(RobolectricTestRunner::class)
class MU103_02_OwnerKeyPreparationRegistrationFragmentTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun nextAsksForReauthentication_successOpensTheDownload() {
        val activity = Phone.launchApp(ApplicationProvider.getApplicationContext())
        val nav = Phone.navOf(activity)
        Phone.runUntil(2_000)
        val repository: DataRepository = KoinContextHandler.get().get()
        stand.io { repository.registerTemporaryKeyInfo(TemporaryKeyInfo(servers.seededVin(), null, null, "プリウス", "品川 300 あ 12-34", null, "hashed-member-0001", null)) }

        nav.navigate(R.id.MU103_02_RegistrationPreparationFragment)
        Phone.runUntil(2_000)
        activity.findViewById<View>(R.id.issueButton)!!.performClick()
        Phone.runUntil(2_000)
        val screen = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU103_02_OwnerKeyPreparationRegistrationFragment>().single()
        assertNotEquals(MessageId.DK_E10016.getMessage(), ViewModelProvider(screen).get(OwnerKeyPreparationRegistrationViewModel::class.java).dialogData.value?.message)

        // the system prompt's answer, as its callback gives it to the screen's DialogViewModel
        ViewModelProvider(screen).get(DialogViewModel::class.java).reauthResult.postValue("success")
        Phone.runUntil(5_000) { nav.currentDestination?.id == R.id.MU103_05_DownloadOwnerKeyFragment }
        assertEquals(R.id.MU103_05_DownloadOwnerKeyFragment, nav.currentDestination?.id)
    }
}
