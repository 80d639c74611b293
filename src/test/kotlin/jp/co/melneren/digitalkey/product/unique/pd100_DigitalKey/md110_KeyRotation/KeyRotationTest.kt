package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation

import android.app.Application
import android.graphics.Bitmap
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.DKLib
import jp.co.brivovik.dklib.bluetoothLePhone
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectState
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.KeyRotationDevice
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyListAdapter
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_06_KeyRotationKeyList.KeyRotationKeyListViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal.KeyRotationVehiclePairingNormalViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_08_KeyRotationRegistrationComplete.KeyRotationRegistrationCompleteViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation.KeyRotationCarvingFragmentArgs
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation.KeyRotationCarvingViewModel
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import navigation.DigitalKeyDirections
import standins.StandInCar

/**
 * Phone replacement (md110): the old phone's two keys (one per owned car) chosen on MU110_01 are moved to this phone
 * by MU110_05 (SPUI getkeyrotationtoken, DKLib.keyRotationStart, the SDK's enrolKeyRotation); MU110_06 lists both,
 * each chosen is paired with its car on MU110_07 (the second once cancelled first) and completed on MU110_08 (key list,
 * then My Page).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyRotationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)
    private val vins = listOf("JTDKB3FU0A0000001", "JTDKB3FU0A0000002")

    @Before
    fun setUp() {
        bluetoothLePhone(app)
        phone.start()
        vins.forEach { phone.servers.setContracted(it, true) }
        library.start() // the config site's values stored, the vehicle library and the SDK started, as the splash does
    }

    @After
    fun tearDown() = phone.stop()

    @Test
    fun bothKeysOfTheOldPhoneMoveToThisPhoneAndArePaired() {
        // the old phone's keys, each paired with its car (MU110_01 deactivates one that is not: SPUI setdeactivatekey)
        val oldKeys = vins.map { phone.servers.seedKey(it, phone.servers.seededSub(0), "old-device-0001", "REGISTERED").also(phone.servers::markKeyInstalled) }

        // MU110_01: the old phone listed with its two keys (as the screen groups them) and chosen
        val select = DeviceSelectViewModel(phone.repository, SavedStateHandle())
        val fromSelect = library.navigations(select)
        select.initialize(); phone.settle(select)
        select.keyRotationDevices = select.getInfoList!!.groupBy { it.first.deviceId }.map { (deviceId, keys) ->
            DeviceSelectState().apply {
                deviceName = deviceId
                devices = keys.map { (key, vehicle) ->
                    KeyRotationDevice().apply { this.deviceId = key.deviceId; this.keyInfoId = key.keyInfoId; vin = key.vin; nickname = key.keyName; modelName = vehicle.vehicleName; label = vehicle.number }
                }
            }
        }
        assertEquals(listOf("old-device-0001"), select.keyRotationDevices!!.map { it.deviceName })
        select.clickRegisterTemporaryKeyInfo(0); phone.settle(select)
        assertEquals(R.id.action_Mu110_01_KeyRotationDeviceSelectFragment_to_MU110_02_KeyRotationPreparationFragment,
            library.awaitUntil { fromSelect.firstOrNull() }?.actionId)

        // MU110_05 (MU110_02's re-authentication passed): ダウンロード
        val download = MU110_05_KeyRotationDownloadViewModel(phone.repository, SavedStateHandle())
        download.initialize(library.main); phone.settle(download)
        download.onClickDownload(); phone.settle(download)
        val rotated = library.awaitUntil { library.event(DKLibNotType.KEY_ROTATION) }
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, rotated?.resultCode)
        assertEquals("success", library.awaitUntil { phone.latest(download.dialogData)?.id?.takeIf { it == "success" } })
        assertEquals(oldKeys.toSet(), (rotated!!.value3 as List<*>).toSet())
        assertEquals(oldKeys.toSet(), phone.io { phone.repository.getAllStorageKeyInfo() }.map { it.keyInfoId }.toSet())
        // the key back end holds them for this phone, none for the old one
        val thisPhone = phone.io { phone.repository.getDeviceId() }
        assertEquals(listOf(thisPhone, thisPhone), vins.flatMap { vin -> phone.io {
            phone.repository.getDigitalKeyRelationInformation(phone.repository.getTelemaInfo(vin)!!.telemaPassPort!!).body!!.requestResult!!.digitalKey
        }.map { it.deviceId } })

        // its success dialog's OK: the pairing part (MU110_KeyRotationCarving) opens the key list MU110_06
        val fromDownload = library.navigations(download)
        download.onPageLeave()
        assertEquals(R.id.action_MU110_05_KeyRotationDownloadFragment_to_md110_key_rotation_pairing_nav, library.awaitUntil { fromDownload.firstOrNull() }?.actionId)
        val carving = KeyRotationCarvingViewModel(phone.repository, SavedStateHandle())
        val fromCarving = library.navigations(carving)
        carving.initialize(KeyRotationCarvingFragmentArgs.fromBundle(fromDownload.first().arguments)); phone.settle(carving)
        assertEquals(R.id.action_MU110_KeyRotationCarving_to_MU110_06_KeyRotationKeyListFragment, library.awaitUntil { fromCarving.firstOrNull() }?.actionId)
        // each key chosen on MU110_06 (SPUI getkeyinfo: installed in its car) is paired with its car on MU110_07 (the car
        // checks the handshake MAC of the key's card, which the ACS provisioned); MU110_08 completes it
        for ((index, vin) in vins.withIndex()) {
            val list = KeyRotationKeyListViewModel(phone.repository, SavedStateHandle())
            list.defaultImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            list.adapter = KeyListAdapter(app, R.id.listView, mutableListOf(), LayoutInflater.from(app), Fragment()) // as the screen builds it
            list.initialize(); phone.settle(list)
            assertEquals(oldKeys.drop(index), (0 until list.adapter.count).map { list.adapter.getItem(it)!!.keyInfoId })
            val fromList = library.navigations(list)
            list.onItemClickListener.onItemClick(null, null, 0, 0L); phone.settle(list)
            val toPairing = library.awaitUntil { fromList.firstOrNull() }!!
            assertEquals(R.id.action_MU110_06_KeyRotationKeyListFragment_to_MU110_07_KeyRotationVehiclePairingNormalFragment, toPairing.actionId)
            val keyInfoId = toPairing.arguments.getString("keyInfoId")!!
            val pairing = KeyRotationVehiclePairingNormalViewModel(phone.repository, SavedStateHandle())
            val fromPairing = library.navigations(pairing)
            pairing.initialize(keyInfoId, false, library.main); phone.settle(pairing)
            if (index == 1) { // once with a cancel: 中止 while it waits for the car, its check's OK, then started again
                pairing.pushStartPairing(); phone.settle(pairing)
                pairing.onClickCancel(); phone.settle(pairing)
                assertEquals("cancel_check", phone.latest(pairing.dialogData)?.id)
                pairing.pushCancelDialogPositive(); phone.settle(pairing)
                assertNotNull(library.awaitUntil { synchronized(library.events) { library.events.firstOrNull {
                    it.notType == DKLibNotType.REGISTER_VEHICLE && it.detailCode == DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE.code } } })
                phone.settle(pairing)
                // the cancel was asked for: no failure dialog (DK_E20007), the wait ended
                assertEquals("cancel_check" to false, phone.latest(pairing.dialogData)?.id to phone.latest(pairing.isPairingLiveData))
            }
            pairing.pushStartPairing(); phone.settle(pairing)
            val car = StandInCar(app, phone.servers, "CA:12:34:56:78:9$index", vin)
            car.connect()
            car.pair()
            assertEquals(R.id.action_MU110_07_KeyRotationVehiclePairingNormalFragment_to_MU110_08_KeyRotationRegistrationCompleteFragment,
                library.awaitUntil(car) { fromPairing.firstOrNull() }?.actionId)
            car.disconnect()

            // MU110_08: the key list while a key is left to pair, else My Page
            val complete = KeyRotationRegistrationCompleteViewModel(phone.repository, SavedStateHandle())
            val fromComplete = library.navigations(complete)
            complete.initialize(keyInfoId); phone.settle(complete)
            assertEquals(index == 1, phone.latest(complete.isKeyList))
            if (index == 0) complete.onClickKeyList() else complete.onClickMypage()
            phone.settle(complete)
            assertEquals(if (index == 0) R.id.action_MU110_08_KeyRotationRegistrationCompleteFragment_to_MU110_06_KeyRotationKeyListFragment
                else DigitalKeyDirections.toMyPage().actionId, library.awaitUntil { fromComplete.firstOrNull() }?.actionId)
        }
        assertEquals(emptyList<Any>(), phone.io { phone.repository.getTemporaryKeyInfos() })
    }
}
