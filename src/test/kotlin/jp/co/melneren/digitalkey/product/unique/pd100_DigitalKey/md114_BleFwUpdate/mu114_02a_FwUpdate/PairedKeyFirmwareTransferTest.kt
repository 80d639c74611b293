package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02a_FwUpdate

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.dialog.MessageDialog
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_03_MyPageUserMenu.MU102_03_MyPageUserMenuViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyRegistrationPairingTest
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.util.MessageId
import navigation.DigitalKeyDirections
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.HexFormat

/**
 * MU114_02a for the owner key downloaded and paired (a class of its own: the SDK is one per process): the config
 * site's firmware handed to the control library as the splash's download does, the car's next arrival answers the
 * BLE IC version check (another version: can be updated) and its version is stored as the key's, the user menu offers
 * the update (and sends the diagnostic logs), and アップデート transfers the firmware to the car; the completion's OK then
 * leads to My Page, not to the same key's update again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PairedKeyFirmwareTransferTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)

    @After
    fun tearDown() = phone.stop()

    @Test
    fun theFirmwareIsTransferredToThePairedCar() {
        OwnerKeyRegistrationPairingTest.chooseVehicle(app, phone, library)
        phone.repository.initializeDkCtlLib() // the splash starts the control library once the vehicle library is up
        library.awaitUntil { library.event(DKLibNotType.CTL_INITIALIZATION) }
        library.awaitUntil { library.event(DKLibNotType.DEVICE_PARAMETER_RESULT) } // its device parameters fetched, as before a download
        val car = standins.StandInCar(app, phone.servers)
        val keyInfoId = OwnerKeyRegistrationPairingTest.pairedKey(app, phone, library, car)
        // the splash's download: fw_update.json's zip fetched, unpacked and its file handed to the control library
        val file = phone.io {
            val list = (phone.repository.getConfigList() as y3End.SuccessResponse).body.configList
            phone.repository.applyFirmwareUpdate((phone.repository.fetchFirmwareInfo(list.first { it.saveTo == "fw_update" }.configUrl) as y3End.SuccessResponse).body)
            val zip = phone.repository.requestGetOtaUpdateFile(phone.repository.getStoredLocale()!!, app.filesDir.path + "/fw/", 12000L)!!
            phone.repository.unzipOtaFile(zip).single().second!!
        }
        assertEquals(true, phone.io { phone.repository.setBleUpdSoftData(file) }.result)

        // the car comes back: after its vehicle info the control library checks its BLE IC version with it
        val before = synchronized(library.events) { library.events.size }
        car.disconnect()
        car.arrive()
        val check = library.awaitUntil(car) { eventAfter(before, DKLibNotType.BLE_IC_VERSION_CHECK_RESULT) }!!
        assertEquals(DKLib.FwUpdStatus.CAN_BE_UPDATED, check.value2)
        assertEquals("0100000000000001", // the version the car reported, stored as the key's
            library.awaitUntil { phone.io { phone.repository.getStorageKeyInfo(keyInfoId)!!.bleIcSwVersion } })

        // the user menu: its firmware row enabled, a tap checks the version with SPUI and offers the update (OK opens
        // MU114_01a: MU102_03_MyPageUserMenuFragmentTest)
        val menu = MU102_03_MyPageUserMenuViewModel(phone.repository, SavedStateHandle())
        val dialogs = mutableListOf<MessageDialog.DialogData>().also { list -> menu.dialogData.observeForever { list += it } }
        menu.initialize(library.main); phone.settle(menu, 60_000)
        assertEquals(true, phone.latest(menu.bleIcSwVersionExists))
        menu.onClickFwUpdate(); phone.settle(menu, 60_000)
        assertEquals("ble_fw_update", dialogs.lastOrNull()?.id)
        // 診断情報の送信's はい: the vehicle library's logs reach the SDK's analytics stand-in, which keeps them; the menu shows the success
        library.main.dkIfEvent.observeForever { menu.dkIfResult(it) }
        menu.logTransferStart()
        assertEquals(MessageId.DK_C20020.message, library.awaitUntil { dialogs.last().takeIf { it.id != "ble_fw_update" } }!!.message)
        assertEquals(true, phone.servers.received("log/mobile").any { it.contains(keyInfoId) })

        val update = MU114_02a_BleFwUpdateFwUpdateViewModel(phone.repository, SavedStateHandle())
        update.setupScreen(library.main, shouldCheckAnalytics = true); phone.settle(update)
        update.isAgreement().value = true
        update.onClickUpdate() // its transfer-result timer stays running: no settle
        val result = library.awaitUntil(car) { library.event(DKLibNotType.BLE_UPD_SOFT_TRANSFER_RESULT) }!!

        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, result.resultCode)
        assertArrayEquals(HexFormat.of().parseHex(String(file).lines().drop(1).joinToString("") { it.trim() }), car.firmware.toByteArray())
        assertEquals(MU114_02a_BleFwUpdateFwUpdateViewModel.STATUS_UPDATING, // posted once the screen has the result
            library.awaitUntil { phone.latest(update.updateTransferStatus())?.takeIf { it == MU114_02a_BleFwUpdateFwUpdateViewModel.STATUS_UPDATING } })
        // the completion dialog's OK: the key's update now runs in the car, so My Page opens instead of its update again
        update.decideNextScreen(); phone.settle(update)
        assertEquals(DigitalKeyDirections.toNavDirections().actionId, phone.latest(update.navDirections)?.actionId)
    }

    private fun eventAfter(count: Int, type: DKLibNotType) =
        synchronized(library.events) { library.events.drop(count).firstOrNull { it.notType == type } }
}
