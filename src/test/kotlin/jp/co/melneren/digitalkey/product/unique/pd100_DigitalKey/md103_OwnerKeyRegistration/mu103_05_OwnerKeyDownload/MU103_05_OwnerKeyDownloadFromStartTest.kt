package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.logging.NavGraphDirections
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.activity.SplashStartTest
import jp.co.melneren.digitalkey.repository.SignedInPhone
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standins.StubServers

/**
 * The owner key's download in the app started from the launcher (a class of its own: the vehicle SDK is one per
 * process): signed in, the contracted vehicle chosen on MU103_01, MU103_02's 次へ and re-authentication, then
 * MU103_05's key name and ダウンロード; the SDK enrols the owner key token and the download ends in its success
 * with the key stored as an installed owner key.
 */
@RunWith(RobolectricTestRunner::class)
class MU103_05_OwnerKeyDownloadFromStartTest {
    private val servers = StubServers.start().also { it.applySystemProperties() }

    @After
    fun tearDown() {
        servers.clearSystemProperties()
        servers.close()
        stopKoin()
    }

    companion object {
        /**
         * From the launcher's start to MU103_02 (shared by the md103 tests from the start): the first start passed,
         * OneID's sign-in stored, the splash's return as signed in, My Page's registration and MU103_01's first row.
         */
        fun toPreparation(servers: StubServers): Pair<MainActivity, SignedInPhone> {
            val (activity, phone) = toMyPage(servers)
            val nav = Phone.navOf(activity)

            // MU103_01: the seeded vehicle's row
            nav.navigate(R.id.md103_owner_key_registration_download_nav)
            var list: ListView? = null
            Phone.runUntil(20_000) { list = activity.findViewById<ListView>(R.id.listView)?.takeIf { it.count > 0 }; list != null }
            list!!.performItemClick(list!!.getChildAt(0), 0, list!!.getItemIdAtPosition(0))
            Phone.runUntil(20_000) { nav.currentDestination?.id == R.id.MU103_02_RegistrationPreparationFragment }
            return activity to phone
        }

        /** From the launcher's start to My Page: the first start passed, OneID's sign-in stored, the splash's return as signed in. */
        fun toMyPage(servers: StubServers): Pair<MainActivity, SignedInPhone> {
            val repository = SplashStartTest.pastTheFirstStart()
            val activity = Phone.launchApp(ApplicationProvider.getApplicationContext())
            val nav = Phone.navOf(activity)
            Phone.runUntil(60_000) { nav.currentDestination?.id == R.id.mu23 } // the vehicle SDK's start alone took 15 s of a pinned run
            // OneID signs the owner in and the login screen stores the tokens, then returns to the splash as signed in
            val phone = SignedInPhone().also { it.servers = servers; it.repository = repository }
            phone.signIn(0, "")
            phone.io { repository.updateVerificationResult(true, false) } // stored by the login screen with the tokens
            Phone.runUntil(60_000) { repository.getDeviceId().isNotEmpty() }
            nav.navigate(NavGraphDirections.splashNavAlready(true))
            Phone.runUntil(60_000) { nav.currentDestination?.id !in setOf(R.id.MU21_01_SplashFragment, R.id.mu23) }
            return activity to phone
        }

        /** MU103_02: 次へ and the system prompt passed, then MU103_05 (up to 10 s). */
        fun toDownload(activity: MainActivity) {
            val nav = Phone.navOf(activity)
            activity.findViewById<View>(R.id.issueButton)!!.performClick()
            Phone.runUntil(10_000) { Phone.answerPrompt(true) }
            Phone.runUntil(10_000) { nav.currentDestination?.id == R.id.MU103_05_DownloadOwnerKeyFragment }
        }

        /** MU103_05: the key's name, ダウンロード, its confirmation's OK; gives the screen's view model. */
        fun startDownload(activity: MainActivity): OwnerKeyDownloadViewModel2 {
            val download = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU103_05_OwnerKeyDownloadKeyFragment>().single()
            val shown = views(download.requireView())
            shown.filterIsInstance<EditText>().single().setText("mycar")
            Phone.runUntil(1_000)
            shown.filterIsInstance<Button>().single { it.text == activity.getString(R.string.mu103_05_owner_key_download_fragment_binding_2) && it.hasOnClickListeners() }.performClick()
            var confirm: AlertDialog? = null
            Phone.runUntil(5_000) { confirm = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }; confirm != null }
            confirm!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            return ViewModelProvider(download).get(OwnerKeyDownloadViewModel2::class.java)
        }

        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    }

    @Test
    fun fromTheStartTheDownloadEndsInSuccessWithTheKeyInstalled() {
        servers.setContracted(servers.seededVin(), true)
        val (activity, phone) = toPreparation(servers)
        val repository = phone.repository
        val nav = Phone.navOf(activity)

        toDownload(activity) // MU103_02: 次へ, and the system prompt passed
        assertEquals(R.id.MU103_05_DownloadOwnerKeyFragment, nav.currentDestination?.id)

        // the SDK enrols the key, pulls its data package and, once the back end has it INSTALLED, reports the download
        val vm = startDownload(activity)
        Phone.runUntil(120_000) { vm.dialogData.value?.id == "success" }
        assertEquals("success" to 3, vm.dialogData.value?.id to vm.downloadState.value)
        val keyInfoId = phone.io { repository.getTemporaryKeyInfoList().single().keyInfoId }
        val stored = repository.getKeyInfo(keyInfoId).param as DKLib.MyKeyInfo
        assertEquals(DKLib.KeyKind.OWNER to DKLib.KeyStatus.INSTALLED, stored.keyKind to stored.keyStatus)
    }
}
