package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.bluetoothLePhone
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.ReceivingPhone
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandInCar
import y3End.SuccessResponse

/** MU105_09: the recipient's downloaded share key is registered at the car (handshake checked) and MU105_10 opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReceivedKeyPairingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()

    @Before
    fun setUp() {
        bluetoothLePhone(app)
        phone.start()
        phone.io { // the first-start settings the splash stores from the config site (the pairing's end reads them)
            phone.repository.savePropertyKeyInfo(PropertyKeyInfo((phone.repository.fetchInitialValues(phone.servers.configSiteBaseUrl() + "setting.json") as SuccessResponse).body))
        }
    }

    @After
    fun tearDown() = phone.stop()

    @Test
    fun receivedKeyPairsWithTheCar_andThePairingFinishes() {
        val recipient = ReceivingPhone(phone)
        recipient.offered("share-1")
        recipient.download("share-1")
        val pairing = MU105_09_KeyShareByShareVehiclePairingViewModel(phone.repository, SavedStateHandle())
        val shown = PhoneWithVehicleLibrary(app, phone).navigations(pairing)
        pairing.initialize(VehiclePairingFragmentArgs(recipient.sharedKey("share-1").keyInfoId), recipient.main); phone.settle(pairing)

        pairing.onPairingClick(); phone.settle(pairing)
        val car = StandInCar(app, phone.servers)
        car.connect()
        car.pair() // fails unless the phone's handshake answer carries the share key's card MAC

        assertEquals(R.id.action_MU105_09_KeyShareByShareVehiclePairingFragment_to_MU105_10_KeyShareByShareRegistrationCompleteFragment, PhoneWithVehicleLibrary(app, phone).awaitUntil(car) { shown.firstOrNull() }?.actionId)
    }
}
