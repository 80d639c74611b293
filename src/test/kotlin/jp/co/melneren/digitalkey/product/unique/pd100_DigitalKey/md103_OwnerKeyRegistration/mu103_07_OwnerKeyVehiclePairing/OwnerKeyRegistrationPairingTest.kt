package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDirections
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.DKLib
import jp.co.brivovik.dklib.bluetoothLePhone
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_01_OwnerKeyVehicleSelect.OwnerKeyVehicleSelectViewModel2
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_08_OwnerKeyRegistrationComplete.OwnerKeyRegistrationCompleteViewModel
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandInCar

/**
 * MU103_05's downloaded key to MU103_07's pairing and MU103_08: the download's success opens the pairing, its start
 * unlocks the ECU through SPUI (setecuunlock, getecuunlockstate) and registers the phone at the car, and the car's
 * pairing opens the completion.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OwnerKeyRegistrationPairingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)

    @Before
    fun setUp() {
        chooseVehicle(app, phone, library)
    }

    @After
    fun tearDown() = phone.stop()

    companion object {
        /**
         * The signed-in phone started, the seeded vehicle contracted (the test's own call), the vehicle library and the SDK
         * started as the splash does, then MU103_01 chooses the seeded vehicle.
         */
        fun chooseVehicle(app: Application, phone: SignedInPhone, library: PhoneWithVehicleLibrary) {
            phone.start()
            phone.servers.setContracted(phone.servers.seededVin(), true)
            bluetoothLePhone(app)
            library.start() // the config site's values stored, the vehicle library and the SDK started, as the splash does
            OwnerKeyVehicleSelectViewModel2(phone.repository, SavedStateHandle()).run { // MU103_01 chooses the vehicle
                defaultImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                update(); phone.settle(this)
                onClickItem(items.single { it.vin == phone.servers.seededVin() }); phone.settle(this)
            }
        }

        /** MU103_05: the download, the key installed, its success dialog's OK; gives the download's navigations and the key. */
        fun downloadKey(phone: SignedInPhone, library: PhoneWithVehicleLibrary): Pair<List<NavDirections>, String> {
            val download = OwnerKeyDownloadViewModel2(phone.repository, SavedStateHandle(mapOf("keyName" to "my car")))
            val fromDownload = library.navigations(download)
            download.initialize(library.main); phone.settle(download)
            download.startDownload(); phone.settle(download)
            val keyInfoId = library.awaitUntil { relatedKeys(phone).firstOrNull()?.takeIf { library.event(DKLibNotType.DOWNLOAD_KEY_PROGRESS) != null }?.keyInfoId }!!
            assertEquals("success", library.awaitUntil { phone.latest(download.dialogData)?.id?.takeIf { it == "success" } })
            download.initCallbacks()
            library.awaitUntil { fromDownload.firstOrNull() }
            return fromDownload to keyInfoId
        }

        /** MU103_07: スタート (the ECU unlock at SPUI), then the car connects and pairs; gives the screen's model and navigations. */
        internal fun pairWithTheCar(app: Application, phone: SignedInPhone, library: PhoneWithVehicleLibrary,
                                    car: StandInCar = StandInCar(app, phone.servers)): Pair<OwnerKeyVehiclePairingViewModel, List<NavDirections>> {
            val pairing = OwnerKeyVehiclePairingViewModel(phone.repository, SavedStateHandle())
            val fromPairing = library.navigations(pairing)
            pairing.initPairing(library.main); phone.settle(pairing)
            library.awaitUntil { phone.latest(pairing.keyInfoId)?.takeIf { it.isNotEmpty() } } // its key, posted to the main thread, which スタート reads
            pairing.pushStartPairing()
            // setecuunlock (the phone then waits for the car), getecuunlockstate polled until unlocked
            library.awaitUntil { phone.servers.received("digikey/setecuunlock").lastOrNull()?.takeIf { it.substringAfterLast(" ").toInt() >= 2 } }!!
            car.connect()
            car.pair()
            library.awaitUntil(car) { fromPairing.firstOrNull() }
            return pairing to fromPairing
        }

        /** MU103_05's download, MU103_07's pairing with [car] and MU103_08 (the paired key accepts the car); gives the key. */
        internal fun pairedKey(app: Application, phone: SignedInPhone, library: PhoneWithVehicleLibrary, car: StandInCar): String {
            val (_, keyInfoId) = downloadKey(phone, library)
            pairWithTheCar(app, phone, library, car)
            OwnerKeyRegistrationCompleteViewModel(phone.repository, SavedStateHandle()).run { initialize(); phone.settle(this) }
            return keyInfoId
        }

        private fun relatedKeys(phone: SignedInPhone) = phone.io {
            val passport = phone.repository.getTelemaInfo(phone.servers.seededVin())!!.telemaPassPort!!
            phone.repository.getDigitalKeyRelationInformation(passport).body?.requestResult?.digitalKey.orEmpty()
        }
    }

    @Test
    fun downloadedKeyIsPairedAfterTheEcuUnlock_andTheCompletionOpens() {
        // MU103_05: the download, the key installed, its success dialog's OK
        val (fromDownload, keyInfoId) = downloadKey(phone, library)
        assertEquals(R.id.action_MU03_05_DownloadOwnerKeyFragment_to_md103_owner_key_registration_pairing_nav, fromDownload.firstOrNull()?.actionId)

        // MU103_07: スタート unlocks the ECU and waits for the car in registration mode; the car pairs
        val (pairing, fromPairing) = pairWithTheCar(app, phone, library)
        assertEquals(keyInfoId, phone.latest(pairing.keyInfoId))
        assertEquals(R.id.action_MU103_07_PairingCarFragment_to_MU103_08_CompleteOwnerKeyRegistrationFragment, fromPairing.firstOrNull()?.actionId)
        // SPUI took the key's ECU unlock and was polled until it answered unlocked (pending, then 01)
        assertEquals(listOf("$keyInfoId 2"), phone.servers.received("digikey/setecuunlock"))
        // the registration result saved: the key becomes the last used one and keeps its VIN (its telema passport's key)
        assertEquals(keyInfoId, phone.io { phone.repository.getDKUserInfo().lastUsedKeyInfoId })
        assertEquals(phone.servers.seededVin(), phone.io { phone.repository.getStorageKeyInfo(keyInfoId) }!!.VIN)

        // MU103_08: the paired key (which the library leaves refusing the car's link) accepts the car
        val complete = OwnerKeyRegistrationCompleteViewModel(phone.repository, SavedStateHandle())
        complete.initialize(); phone.settle(complete)
        val key = phone.repository.getKeyInfo(keyInfoId).param as DKLib.MyKeyInfo
        assertEquals(true to true, key.bleRegister to key.isVehicleConnectAccept)
    }
}
