package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.app.Application
import androidx.navigation.NavDirections
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.DKLib
import jp.co.brivovik.dklib.bluetoothLePhone
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_05_OwnerKeyDownload.OwnerKeyDownloadViewModel2
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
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
        bluetoothLePhone(app)
        phone.start()
        phone.servers.setContracted(phone.servers.seededVin(), true)
        library.start() // the config site's values stored, the vehicle library and the SDK started, as the splash does
    }

    @After
    fun tearDown() = phone.stop()

    @Test
    fun downloadedKeyIsPairedAfterTheEcuUnlock_andTheCompletionOpens() {
        // MU103_05's download, MU103_07's ECU unlock and the car's pairing, MU103_08
        val navigations = HashMap<Class<*>, List<NavDirections>>()
        val keyInfoId = library.registerOwnerKey(StandInCar(app, phone.servers)) { navigations[it.javaClass] = library.navigations(it) }
        assertEquals(R.id.action_MU03_05_DownloadOwnerKeyFragment_to_md103_owner_key_registration_pairing_nav,
            navigations.getValue(OwnerKeyDownloadViewModel2::class.java).firstOrNull()?.actionId)
        assertEquals(R.id.action_MU103_07_PairingCarFragment_to_MU103_08_CompleteOwnerKeyRegistrationFragment,
            navigations.getValue(OwnerKeyVehiclePairingViewModel::class.java).firstOrNull()?.actionId)
        // the registration result saved: the key becomes the last used one and keeps its VIN (its telema passport's key)
        assertEquals(keyInfoId, phone.io { phone.repository.getDKUserInfo().lastUsedKeyInfoId })
        assertEquals(phone.servers.seededVin(), phone.io { phone.repository.getStorageKeyInfo(keyInfoId) }!!.VIN)
        // MU103_08: the paired key (which the library leaves refusing the car's link) accepts the car
        val key = phone.repository.getKeyInfo(keyInfoId).param as DKLib.MyKeyInfo
        assertEquals(true to true, key.bleRegister to key.isVehicleConnectAccept)
    }
}
