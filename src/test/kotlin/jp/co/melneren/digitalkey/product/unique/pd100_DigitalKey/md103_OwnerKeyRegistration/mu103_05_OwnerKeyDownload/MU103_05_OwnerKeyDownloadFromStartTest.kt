package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import app.logging.NavGraphDirections
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.activity.SplashStartTest
import jp.co.melneren.digitalkey.repository.SignedInPhone
import androidx.databinding.DataBindingUtil
import app.databinding.AppSettingsProhibitTimeBinding
import app.databinding.MyPageDigitalKeyDetailBinding
import app.databinding.OwnerKeyRegistrationCompleteBinding
import app.databinding.OwnerKeyVehiclePairingBinding
import com.dramevik.acs.DrarolioSecureFactory
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MU102_01_MyPageDigitalKeyTopFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop.MyPageDigitalKeyTopViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_06_MyPageDigitalKeyDetail.MU102_06_MyPageDigitalKeyDetailFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.MU103_07_OwnerKeyVehiclePairingFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_08_OwnerKeyRegistrationComplete.MU103_08_OwnerKeyRegistrationCompleteFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.MU112_02_AppSettingsOperationProhibitTimeFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime.ProhibitTimeViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal.AppSettingsPortalViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal.MU112_07_AppSettingsPortalFragment
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.util.MessageId
import org.junit.Assert.assertNotEquals
import standins.StandInCar
import jp.co.melneren.digitalkey.repository.StandInServers
import launcher.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.StubServers

/**
 * The owner key from the app started by the launcher to its deletion (a class of its own: the vehicle SDK is one per
 * process): signed in, MU103_01's two cars and the contracted one chosen, MU103_02's 次へ and re-authentication,
 * MU103_05's download (the SDK enrols the owner key token, the key installed), MU103_07's pairing with the ECU unlock
 * and the car, MU103_08, My Page's key top (its 施錠 and 解錠 carried out by the car; its 設定 and キー情報 tapped by their
 * words), MU112_02's operation-prohibit window (equal times refused with the app's message), the bottom bar's キー一覧 (MU102_05's row to the detail, back, マイページ),
 * and md106's deletion once cancelled, then done and MU106_06's マイページへ.
 */
@RunWith(RobolectricTestRunner::class)
class MU103_05_OwnerKeyDownloadFromStartTest {
    @get:Rule val stand = StandInServers()
    private val servers = stand.servers

    companion object {
        /**
         * From the launcher's start to MU103_02 (shared by the md103 tests from the start): the first start passed,
         * OneID's sign-in stored, the splash's return as signed in, My Page's registration and MU103_01's first row;
         * gives the number of cars MU103_01 listed too.
         */
        fun toPreparation(servers: StubServers): Triple<MainActivity, SignedInPhone, Int> {
            val (activity, phone) = toMyPage(servers)
            val nav = Phone.navOf(activity)

            // MU103_01: the seeded vehicle's row
            nav.navigate(R.id.md103_owner_key_registration_download_nav)
            var list: ListView? = null
            Phone.runUntil(20_000) { list = activity.findViewById<ListView>(R.id.listView)?.takeIf { it.count > 0 }; list != null }
            Phone.runUntil(3_000) // the other cars' rows follow, one fetch each
            val listed = list!!.count
            list!!.performItemClick(list!!.getChildAt(0), 0, list!!.getItemIdAtPosition(0))
            Phone.runUntil(20_000) { nav.currentDestination?.id == R.id.MU103_02_RegistrationPreparationFragment }
            return Triple(activity, phone, listed)
        }

        /** From the launcher's start to My Page: the first start passed, OneID's sign-in stored, the splash's return as signed in. */
        fun toMyPage(servers: StubServers): Pair<MainActivity, SignedInPhone> {
            val repository = SplashStartTest.pastTheFirstStart()
            val activity = SplashStartTest.startToLogin()
            val nav = Phone.navOf(activity)
            // OneID signs the owner in and the login screen stores the tokens, then returns to the splash as signed in
            val phone = SignedInPhone().also { it.servers = servers; it.repository = repository }
            phone.signIn(0, "")
            phone.io { repository.updateVerificationResult(true, false) } // stored by the login screen with the tokens
            Phone.runUntil(60_000) { repository.getDeviceId().isNotEmpty() }
            nav.navigate(NavGraphDirections.splashNavAlready(true))
            Phone.runUntil(60_000) { nav.currentDestination?.id !in setOf(R.id.MU21_01_SplashFragment, R.id.mu23) }
            return activity to phone
        }

        /** MU103_02: 次へ and the system prompt passed, then MU103_05. */
        fun toDownload(activity: MainActivity) {
            val nav = Phone.navOf(activity)
            activity.findViewById<View>(R.id.issueButton)!!.performClick()
            Phone.runUntil(30_000) { Phone.answerPrompt(true) }
            Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU103_05_DownloadOwnerKeyFragment }
        }

        /** MU103_05: the key's name, ダウンロード, its confirmation's OK; gives the screen's view model. */
        fun startDownload(activity: MainActivity): OwnerKeyDownloadViewModel2 {
            val download = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU103_05_OwnerKeyDownloadKeyFragment>().single()
            val shown = Phone.views(download.requireView())
            shown.filterIsInstance<EditText>().single().setText("mycar")
            Phone.runUntil(1_000)
            shown.filterIsInstance<Button>().single { it.text == activity.getString(R.string.mu103_05_owner_key_download_fragment_binding_2) && it.hasOnClickListeners() }.performClick()
            Phone.shownDialog(30_000)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            return ViewModelProvider(download).get(OwnerKeyDownloadViewModel2::class.java)
        }

        /**
         * MU103_02's 次へ to the key top with the owner key paired: MU103_05's download (the SDK enrols the key and reports
         * it INSTALLED), its success's OK, MU103_07's スタート (SPUI unlocks the ECU), the car connected and paired, MU103_08's
         * マイページへ. Gives the key's id.
         */
        fun toPairedKeyTop(activity: MainActivity, phone: SignedInPhone, servers: StubServers, library: PhoneWithVehicleLibrary, car: StandInCar): String {
            val nav = Phone.navOf(activity)
            toDownload(activity)
            val vm = startDownload(activity)
            Phone.runUntil(120_000) { vm.dialogData.value?.id == "success" }
            assertEquals("success" to 3, vm.dialogData.value?.id to vm.downloadState.value)
            val keyInfoId = phone.io { phone.repository.getTemporaryKeyInfoList().single().keyInfoId }!!
            val stored = phone.repository.getKeyInfo(keyInfoId).param as DKLib.MyKeyInfo
            assertEquals(DKLib.KeyKind.OWNER to DKLib.KeyStatus.INSTALLED, stored.keyKind to stored.keyStatus)

            Phone.shownDialog(30_000)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU103_07_PairingCarFragment }
            val pairing = fragment<MU103_07_OwnerKeyVehiclePairingFragment>(activity)
            val pairingButton = DataBindingUtil.getBinding<OwnerKeyVehiclePairingBinding>(pairing.requireView())!!.pairingButton
            Phone.runUntil(30_000) { pairingButton.isEnabled && pairingButton.isShown }
            pairingButton.performClick()
            library.awaitUntil { servers.received("digikey/setecuunlock").lastOrNull()?.takeIf { it.substringAfterLast(" ").toInt() >= 2 } }!!
            car.connect()
            car.pair()
            library.awaitUntil(car) { nav.currentDestination?.id?.takeIf { it == R.id.MU103_08_CompleteOwnerKeyRegistrationFragment } }
            assertEquals(listOf("$keyInfoId 2"), servers.received("digikey/setecuunlock"))

            DataBindingUtil.getBinding<OwnerKeyRegistrationCompleteBinding>(fragment<MU103_08_OwnerKeyRegistrationCompleteFragment>(activity).requireView())!!.goToMyPage.performClick()
            Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_01_MyPageDigitalKeyTopFragment }
            return keyInfoId
        }

        private inline fun <reified F> fragment(activity: MainActivity): F =
            Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<F>().single()
    }

    /** One test: the contract is the test's own purchase, and the SDK registers a key once a process. */
    @Test
    fun fromTheStartAKeyIsRegisteredPairedUsedSetAndDeleted() {
        servers.setContracted(servers.seededVin(), true)
        val (activity, phone, listed) = toPreparation(servers)
        assertEquals(2, listed) // MU103_01 lists both owned cars
        val repository = phone.repository
        val nav = Phone.navOf(activity)
        val library = PhoneWithVehicleLibrary(activity.application, phone)
        val car = StandInCar(activity.application, servers)
        val keyInfoId = toPairedKeyTop(activity, phone, servers, library, car)
        // the car comes near again (handshake, time, vehicle info)
        car.disconnect()
        assertEquals("handshake 11 (2500) checked, time 01 (2400) checked, vehicle info 01 (2D00)", car.arrive())
        val top = ViewModelProvider(fragment<MU102_01_MyPageDigitalKeyTopFragment>(activity)).get(MyPageDigitalKeyTopViewModel::class.java) // the one shown
        Phone.runUntil(30_000) { !top.getSelectKeyText().value.isNullOrEmpty() } // the key it shows read

        // the vehicle panel's 施錠 and 解錠, each carried out by the car once the card holds a token again
        val errors = mutableListOf<String?>()
        top.errorEvent().observeForever { errors += it?.messageIdStr }
        for ((word, done) in listOf("施錠" to 1, "解錠" to 2)) {
            do { // the library still busy with the car (DK_E20006, "try again later"): the user taps again
                val before = errors.size
                library.awaitUntil(car) { DrarolioSecureFactory.secureMacEngine().acsStateInfo.cardList.single().tokenCount.takeIf { it > 0 && library.hasVehicleInfo(keyInfoId) && library.idle(keyInfoId) } }!!
                Phone.runUntil(30_000) { Phone.tapText(activity.window.decorView, word) } // once the panel takes taps again
                val busy = library.awaitUntil(car) { if (errors.drop(before).contains("DK_E20006")) true
                    else car.answered.count { it.endsWith("lock carried out") }.takeIf { it >= done && top.remoteLock.value == false && top.remoteUnlock.value == false }?.let { false } }
            } while (busy == true)
        }
        assertEquals(setOf("lock", "unlock").map { "remote control (0x80) from device ${car.registered.single()}: $it carried out" }.toSet(),
            car.answered.filter { it.endsWith("lock carried out") }.toSet()) // beside the BLE IC version check and update start it may run
        assertEquals(listOf<String?>(), errors.filter { it != "DK_E20006" })

        // a setting: the key top's 設定 (its row takes taps while the car is not linked), the key's settings portal, MU112_02's
        // operation-prohibit window sent to the control library and stored
        car.disconnect()
        Phone.runUntil(30_000) { Phone.tapText(activity.window.decorView, "設定") }
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU112_07_AppSettingsPortalFragment }
        ViewModelProvider(fragment<MU112_07_AppSettingsPortalFragment>(activity)).get(AppSettingsPortalViewModel::class.java).onProhibitTimeClick()
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU112_02_AppSettingsOperationProhibitTimeFragment }
        ViewModelProvider(fragment<MU112_02_AppSettingsOperationProhibitTimeFragment>(activity)).get(ProhibitTimeViewModel::class.java).run {
            val settled = { Phone.runUntil(30_000) { viewModelScope.coroutineContext[Job]!!.children.none { it.isActive } }; shadowOf(Looper.getMainLooper()).idle() }
            settled() // the screen's read of the stored window
            // the same start and end: 保存する disabled, and the error view shows the app's message for it
            isEnabledOperationProhibitTime.value = true // the switch: the stored window is read in
            settled()
            showFrom(5, 0); showTo(5, 0)
            val shown = DataBindingUtil.getBinding<AppSettingsProhibitTimeBinding>(fragment<MU112_02_AppSettingsOperationProhibitTimeFragment>(activity).requireView())!!
            Phone.runUntil(30_000) { shown.errorMessage.isShown }
            assertEquals(MessageId.DK_V00004.message to false, shown.errorMessage.text.toString() to shown.saveButton.isEnabled)
            showFrom(22, 0); showTo(6, 0) // the time pickers' OK
            Phone.runUntil(30_000) { operationProhibitTimeFrom.value == "22:00" && operationProhibitTimeTo.value == "6:00" }
            isEnabledOperationProhibitTime.value = true
            settled()
            onSave()
        }
        library.awaitUntil { phone.io { repository.getPropertyKeyInfo(keyInfoId) }?.takeIf { it.enableOpeProhibitTime } }
        val window = phone.io { repository.getPropertyKeyInfo(keyInfoId) }!!
        assertEquals(Triple(true, "22:00", "6:00"), Triple(window.enableOpeProhibitTime, window.startTime, window.endTime))
        car.arrive() // near again

        // the bottom bar's キー一覧: MU102_05 keeps the bar; its row opens the key's detail; back, and the bar's マイページ
        nav.navigate(NavGraphDirections.actionCommonToMyPageTop())
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_01_MyPageDigitalKeyTopFragment }
        assertTrue(Phone.tapText(activity.window.decorView, "キー一覧"))
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_05_MyPageDigitalKeyListFragment }
        val list = activity.findViewById<ListView>(R.id.availableKeyListView)!!
        Phone.runUntil(30_000) { list.getChildAt(0)?.isShown == true }
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0))
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_06_MyPageDigitalKeyDetailFragment }
        assertEquals(keyInfoId, fragment<MU102_06_MyPageDigitalKeyDetailFragment>(activity).requireArguments().getString("keyInfoId"))
        activity.onBackPressedDispatcher.onBackPressed()
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_05_MyPageDigitalKeyListFragment }
        assertTrue(Phone.tapText(activity.window.decorView, "マイページ"))
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_01_MyPageDigitalKeyTopFragment }

        // the key deleted: the key top's キー情報, the detail, once cancelled on MU106_04, then SPUI's deactivation, the
        // library's sync, MU106_06 and its マイページへ
        Phone.runUntil(30_000) { !ViewModelProvider(fragment<MU102_01_MyPageDigitalKeyTopFragment>(activity)).get(MyPageDigitalKeyTopViewModel::class.java).getSelectKeyText().value.isNullOrEmpty() }
        assertTrue(Phone.tapText(activity.window.decorView, "キー情報"))
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_06_MyPageDigitalKeyDetailFragment }
        toDeletion(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_06_MyPageDigitalKeyDetailFragment }
        assertEquals(R.id.MU102_06_MyPageDigitalKeyDetailFragment, nav.currentDestination?.id)
        toDeletion(activity)
        Phone.views(activity.window.decorView).filterIsInstance<Button>()
            .single { it.isShown && it.text == activity.getString(R.string.mu106_04_owner_key_delete_fragment_binding_2) }.performClick()
        library.awaitUntil(car) { nav.currentDestination?.id?.takeIf { it == R.id.MU106_04_OwnerKeyDeleteCompleteFragment } }
        assertEquals(R.id.MU106_04_OwnerKeyDeleteCompleteFragment, nav.currentDestination?.id)
        assertNotEquals(DKLib.KeyStatus.INSTALLED, (repository.getKeyInfo(keyInfoId).param as? DKLib.MyKeyInfo)?.keyStatus)
        assertTrue(Phone.tapText(activity.window.decorView, activity.getString(R.string.mu106_06_owner_key_delete_complete_fragment_goToMyPage)))
        Phone.runUntil(30_000) { nav.currentDestination?.id !in setOf(R.id.MU106_04_OwnerKeyDeleteCompleteFragment, null) }
        assertNotEquals(R.id.MU106_04_OwnerKeyDeleteCompleteFragment, nav.currentDestination?.id)
    }

    /** The dialog shown last, once it shows. */
    private fun shownDialog(): AlertDialog = Phone.shownDialog(30_000)!!

    /** From the key's detail: its 削除, the deletion's preparation, its 次へ and the system prompt passed, to MU106_04. */
    private fun toDeletion(activity: MainActivity) {
        val nav = Phone.navOf(activity)
        DataBindingUtil.getBinding<MyPageDigitalKeyDetailBinding>(fragment<MU102_06_MyPageDigitalKeyDetailFragment>(activity).requireView())!!.optionDeleteLayout.performClick()
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU106_01_OwnerkeyDeletePreparationFragment }
        activity.findViewById<View>(R.id.deleteButton)!!.performClick()
        Phone.runUntil(30_000) { Phone.answerPrompt(true) }
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU106_04_OwnerKeyDeleteFragment }
        assertEquals(R.id.MU106_04_OwnerKeyDeleteFragment, nav.currentDestination?.id)
    }
}
