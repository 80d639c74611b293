package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_02_OwnerKeyPreparationRegistration

import android.view.View
import androidx.lifecycle.ViewModelProvider
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.MU103_05_OwnerKeyDownloadFromStartTest
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MU103_02's re-authentication cancelled by the user (a class of its own: the vehicle SDK is one per process): the
 * screen stays, with no error (not the screen-lock notice DK_C00103 that a failed authentication shows).
 */
@RunWith(RobolectricTestRunner::class)
class MU103_02_ReauthenticationCancelTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    @Test
    fun cancelledPromptLeavesThePreparationWithoutError() {
        servers.setContracted(servers.seededVin(), true)
        val (activity, _) = MU103_05_OwnerKeyDownloadFromStartTest.toPreparation(servers)
        val nav = Phone.navOf(activity)
        activity.findViewById<View>(R.id.issueButton)!!.performClick()
        Phone.runUntil(10_000) { Phone.answerPrompt(false) }
        Phone.runUntil(3_000)

        assertEquals(R.id.MU103_02_RegistrationPreparationFragment, nav.currentDestination?.id)
        val screen = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU103_02_OwnerKeyPreparationRegistrationFragment>().single()
        assertEquals(null, ViewModelProvider(screen).get(OwnerKeyPreparationRegistrationViewModel::class.java).dialogData.value)
    }
}
