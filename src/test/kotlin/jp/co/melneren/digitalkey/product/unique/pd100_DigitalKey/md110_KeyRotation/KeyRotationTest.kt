package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.KeyRotationPairingUnlockBinding
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainActivity
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.MU103_05_OwnerKeyDownloadFromStartTest
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyListItemData
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal.KeyRotationVehiclePairingNormalViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal.MU110_07_KeyRotationVehiclePairingNormalFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock.InputDialogFragment
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock.KeyRotationVehiclePairingEcuUnlockViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock.MU110_10_KeyRotationVehiclePairingEcuUnlockFragment
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.util.MessageId
import launcher.Phone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standins.StandInCar
import standins.StubServers

/**
 * Phone replacement (md110) in the app started from the launcher (a class of its own: the vehicle SDK is one per
 * process): My Page's 'スマートフォンを機種変更した方' opens MU110_01, which lists the old phone with its two keys (one
 * per owned car); chosen, MU110_02's 次へ and re-authentication open MU110_05, whose ダウンロード moves them to this
 * phone (SPUI getkeyrotationtoken, DKLib.keyRotationStart, the SDK's enrolKeyRotation); MU110_06 lists both; the first,
 * which its car no longer holds, is paired on MU110_10 after its ECU unlock (ペアリング開始, once cancelled first) or through the management
 * code its input dialog asks (販売店での連携), the second on
 * MU110_07 (once cancelled first); each is completed on MU110_08 (key list, then My Page).
 */
@RunWith(RobolectricTestRunner::class)
open class KeyRotationTest {
    /** The first key's route on MU110_10: the management code (KeyRotationByManagementCodeTest, a process of its own) or ペアリング開始. */
    protected open val byManagementCode = false
    private val servers = StubServers.start().also { it.applySystemProperties() }
    private val vins = listOf("JTDKB3FU0A0000001", "JTDKB3FU0A0000002")

    @After
    fun tearDown() {
        servers.clearSystemProperties()
        servers.close()
        stopKoin()
    }

    /** Taps the shown button with this text once it takes taps (up to 30 s). */
    private fun tap(activity: MainActivity, textId: Int) {
        var button: Button? = null
        Phone.runUntil(30_000) {
            button = Phone.views(activity.window.decorView).filterIsInstance<Button>()
                .singleOrNull { it.isShown && it.isEnabled && it.isClickable && it.hasOnClickListeners() && it.text == activity.getString(textId) }
            button != null
        }
        button!!.performClick()
    }

    /** The shown dialog's OK (up to 20 s). */
    private fun confirm() {
        Phone.shownDialog(20_000)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private inline fun <reified F : Fragment, reified V : ViewModel> screen(activity: MainActivity): V =
        ViewModelProvider(Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<F>().single()).get(V::class.java)

    @Test
    fun fromTheStartBothKeysOfTheOldPhoneMoveToThisPhoneAndArePaired() {
        vins.forEach { servers.setContracted(it, true) }
        // the old phone's keys, each paired with its car (MU110_01 deactivates one that is not: SPUI setdeactivatekey)
        val oldKeys = vins.map { servers.seedKey(it, servers.seededSub(0), "old-device-0001", "REGISTERED").also(servers::markKeyInstalled) }
        val (activity, phone) = MU103_05_OwnerKeyDownloadFromStartTest.toMyPage(servers)
        val nav = Phone.navOf(activity)
        val library = PhoneWithVehicleLibrary(activity.application, phone) // its looper wait that reads what the phone sends the car
        val events = mutableListOf<DKLibNotResult>()
        activity.viewModel.dkIfEvent.observeForever { synchronized(events) { events += it } }

        // My Page's key preparation: MU110_01 lists the old phone with its two keys; its row is chosen
        Phone.runUntil(30_000) { activity.findViewById<View>(R.id.changeSmartPhoneButton)?.isShown == true }
        activity.findViewById<View>(R.id.changeSmartPhoneButton)!!.performClick()
        var keys: LinearLayout? = null
        Phone.runUntil(60_000) { keys = activity.findViewById<LinearLayout>(R.id.mu110_01_keyLinearLayout)?.takeIf { it.childCount > 0 }; keys != null }
        assertEquals("old-device-0001" to 2, activity.findViewById<TextView>(R.id.mu110_01_deviceName)!!.text.toString() to keys!!.childCount)
        activity.findViewById<View>(R.id.mu110_01_changeLayout)!!.performClick()
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU110_02_KeyRotationPreparationFragment }

        // MU110_02: 次へ and the system prompt passed; MU110_05's ダウンロード moves both keys to this phone
        tap(activity, R.string.mu110_02_key_rotation_preparation_fragment_binding_4)
        Phone.runUntil(20_000) { Phone.answerPrompt(true) }
        Phone.runUntil(20_000) { nav.currentDestination?.id == R.id.MU110_05KeyRotationDownloadFragment }
        tap(activity, R.string.mu110_05_key_rotation_download_fragment_binding_2)
        val download = screen<MU110_05_KeyRotationDownloadFragment, MU110_05_KeyRotationDownloadViewModel>(activity)
        Phone.runUntil(120_000) { download.dialogData.value?.id == "success" }
        assertEquals("success", download.dialogData.value?.id)
        assertEquals(oldKeys.toSet(), phone.io { phone.repository.getAllStorageKeyInfo() }.map { it.keyInfoId }.toSet())
        // the key back end holds them for this phone, none for the old one
        val thisPhone = phone.io { phone.repository.getDeviceId() }
        assertEquals(listOf(thisPhone, thisPhone), vins.flatMap { vin -> phone.io {
            phone.repository.getDigitalKeyRelationInformation(phone.repository.getTelemaInfo(vin)!!.telemaPassPort!!).body!!.requestResult!!.digitalKey
        }.map { it.deviceId } })

        // its success dialog's OK: the pairing part (MU110_KeyRotationCarving) opens the key list MU110_06; a key chosen
        // there that SPUI getkeyinfo answers installed in its car is paired with its car on MU110_07, one without an
        // install time on MU110_10 (the car checks the handshake MAC of the key's card, which the ACS provisioned);
        // MU110_08 completes it. The first car no longer holds its key (its key memory cleared since MU110_01 checked).
        confirm()
        servers.markKeyRemoved(oldKeys[0])
        for ((index, vin) in vins.withIndex()) {
            var list: ListView? = null
            Phone.runUntil(30_000) { list = activity.findViewById<ListView>(R.id.listView)?.takeIf { it.isShown && it.count == vins.size - index }; list != null }
            assertEquals(oldKeys.drop(index), (0 until list!!.count).map { (list!!.getItemAtPosition(it) as KeyListItemData).keyInfoId })
            list!!.performItemClick(list!!.getChildAt(0), 0, list!!.getItemIdAtPosition(0))
            if (index == 0) {
                Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU110_10_KeyRotationVehiclePairingEcuUnlockFragment }
                val fragment = Phone.all(activity.supportFragmentManager.fragments).filterIsInstance<MU110_10_KeyRotationVehiclePairingEcuUnlockFragment>().single()
                val ecuPairing = ViewModelProvider(fragment).get(KeyRotationVehiclePairingEcuUnlockViewModel::class.java)
                // the screen shows its own progress: the app's loading indicator is off over it before pairing starts
                Phone.runUntil(2_000)
                assertNotEquals(true, activity.viewModel.loading.value)
                if (byManagementCode) {
                    // 販売店での連携: its input dialog asks the management code (the config site's), digits only
                    val salesOutlet = DataBindingUtil.getBinding<KeyRotationPairingUnlockBinding>(fragment.requireView())!!.descriptionLayout2
                    Phone.runUntil(30_000) { salesOutlet.isShown && salesOutlet.isClickable } // once pairing may start
                    salesOutlet.performClick()
                    var input: AlertDialog? = null
                    Phone.runUntil(20_000) { input = (fragment.childFragmentManager.findFragmentByTag("dialog") as? InputDialogFragment)?.dialog as? AlertDialog; input?.isShowing == true }
                    assertEquals(MessageId.DK_C00300.message, input!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
                    Phone.views(input!!.window!!.decorView).filterIsInstance<EditText>().single().setText("20240001")
                    input!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                    // the code matched: management pairing starts the vehicle registration without the ECU unlock
                    Phone.runUntil(20_000) { phone.latest(ecuPairing.registrationProgress) == true }
                    phone.settle(ecuPairing)
                    assertEquals(emptyList<String>(), servers.received("digikey/setecuunlock"))
                } else {
                    // ペアリング開始 once it may start: SPUI unlocks the ECU (setecuunlock, getecuunlockstate polled until unlocked)
                    val start = DataBindingUtil.getBinding<KeyRotationPairingUnlockBinding>(fragment.requireView())!!.pairingButton
                    Phone.runUntil(30_000) { start.isShown && start.isEnabled && start.isClickable }
                    start.performClick()
                    library.awaitUntil { servers.received("digikey/setecuunlock").lastOrNull()?.takeIf { it.substringAfterLast(" ").toInt() >= 2 } }!!
                    // the phone waits in registration for the car (past the screen's ten-second transition), without an error
                    Phone.runUntil(12_000)
                    assertEquals(R.id.MU110_10_KeyRotationVehiclePairingEcuUnlockFragment to null,
                        nav.currentDestination?.id to phone.latest(ecuPairing.dialogData)?.message)
                    // once with a cancel: 中止する, its check's OK; the cancel's result is shown by the library's error table
                    // (DK_E20007, pairing cancelled); the screen asked for the cancel, so its own check adds no "failure"
                    tap(activity, R.string.mu110_10_key_rotation_vehicle_pairing_ecu_unlock_fragment_binding_3)
                    Phone.runUntil(20_000) { ecuPairing.dialogData.value?.id == "cancel_check" }
                    val shown = mutableListOf<String?>()
                    ecuPairing.dialogData.observeForever { synchronized(shown) { shown += it?.id } }
                    confirm()
                    assertNotNull(library.awaitUntil { synchronized(events) { events.firstOrNull {
                        it.notType == DKLibNotType.REGISTER_VEHICLE && it.detailCode == DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE.code } } })
                    phone.settle(ecuPairing)
                    Phone.runUntil(2_000)
                    assertEquals(listOf("error") to MessageId.DK_E20007.name, synchronized(shown) { shown.toList() } to phone.latest(ecuPairing.dialogData)?.messageIdStr)
                    // started again: the ECU unlock again, then the registration waits for the car
                    val unlocks = servers.received("digikey/setecuunlock").size
                    Phone.runUntil(30_000) { start.isShown && start.isEnabled && start.isClickable }
                    start.performClick()
                    library.awaitUntil { servers.received("digikey/setecuunlock").drop(unlocks).lastOrNull()?.takeIf { it.substringAfterLast(" ").toInt() >= 2 } }!!
                    Phone.runUntil(20_000) { phone.latest(ecuPairing.registrationProgress) == true }
                    Phone.runUntil(3_000)
                }
            } else {
                Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU110_07_KeyRotationVehiclePairingNormalFragment }
                val pairing = screen<MU110_07_KeyRotationVehiclePairingNormalFragment, KeyRotationVehiclePairingNormalViewModel>(activity)
                // once with a cancel: 中止する while it waits for the car, its check's OK, then started again
                tap(activity, R.string.mu110_07_key_rotation_vehicle_pairing_normal_fragment_binding_2)
                phone.settle(pairing)
                tap(activity, R.string.mu110_07_key_rotation_vehicle_pairing_normal_fragment_binding_4)
                Phone.runUntil(20_000) { pairing.dialogData.value?.id == "cancel_check" }
                confirm()
                assertNotNull(library.awaitUntil { synchronized(events) { events.firstOrNull {
                    it.notType == DKLibNotType.REGISTER_VEHICLE && it.detailCode == DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE.code } } })
                phone.settle(pairing)
                // the cancel was asked for: no failure dialog (DK_E20007), the wait ended
                assertEquals("cancel_check" to false, phone.latest(pairing.dialogData)?.id to phone.latest(pairing.isPairingLiveData))
                tap(activity, R.string.mu110_07_key_rotation_vehicle_pairing_normal_fragment_binding_2)
                phone.settle(pairing)
            }
            val car = StandInCar(activity, servers, "CA:12:34:56:78:9$index", vin)
            car.connect()
            car.pair()
            library.awaitUntil(car) { nav.currentDestination?.id?.takeIf { it == R.id.MU110_08_KeyRotationRegistrationCompleteFragment } }
            car.disconnect()
            assertEquals(true, (phone.repository.getKeyInfo(oldKeys[index]).param as DKLib.MyKeyInfo).bleRegister)

            // MU110_08: the key list while a key is left to pair, else My Page
            assertEquals(R.id.MU110_08_KeyRotationRegistrationCompleteFragment, nav.currentDestination?.id)
            tap(activity, if (index == 0) R.string.mu110_08_key_rotation_registration_complete_fragment_binding_3
                else R.string.mu110_08_key_rotation_registration_complete_fragment_binding_2)
        }
        Phone.runUntil(30_000) { nav.currentDestination?.id == R.id.MU102_01_MyPageDigitalKeyTopFragment }
        assertEquals(R.id.MU102_01_MyPageDigitalKeyTopFragment, nav.currentDestination?.id)
        assertEquals(emptyList<Any>(), phone.io { phone.repository.getTemporaryKeyInfos() })
    }
}

/** The same rotation, its first key paired on MU110_10 through the management code that the 販売店 entry's dialog asks. */
class KeyRotationByManagementCodeTest : KeyRotationTest() {
    override val byManagementCode = true
}
