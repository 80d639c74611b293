package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_09_KeyShareByShareVehiclePairing

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.brivovik.dklib.bluetoothLePhone
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.ReceivingPhone
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner.ShareKeyDeleteByOwnerViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner.ShareKeyDeleteFragmentArgs
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare.CompromiseSender
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare.ShareKeyDeleteByShareViewModel
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandInCar

/**
 * The owner's share end to end: md104's view models issue the code and the invitation, the recipient binds the code
 * (MU105_01c), downloads the key (MU105_08) and registers it at the car (MU105_09, handshake checked, MU105_10); the
 * recipient deletes it (MU108_04, completed on the SDK's INACTIVE notice) and the owner's revoke then finds its licence
 * ended with the key (SPUI's TS158) and completes (MU107_04).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReceivedKeyPairingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)

    @Before
    fun setUp() {
        bluetoothLePhone(app)
        phone.start()
    }

    @After
    fun tearDown() = phone.stop()

    @Test
    fun sharedKeyIsPairedWithTheCar_thenDeletedByTheRecipient_andTheOwnersRevokeCompletes() {
        val recipient = ReceivingPhone(phone)
        val owner = recipient.offered("share-1")
        recipient.download("share-1")
        val keyInfoId = recipient.sharedKey("share-1").keyInfoId
        val pairing = MU105_09_KeyShareByShareVehiclePairingViewModel(phone.repository, SavedStateHandle())
        val paired = library.navigations(pairing)
        pairing.initialize(VehiclePairingFragmentArgs(keyInfoId), recipient.main); phone.settle(pairing)

        pairing.onPairingClick(); phone.settle(pairing)
        val car = StandInCar(app, phone.servers)
        car.connect()
        car.pair() // fails unless the phone's handshake answer carries the share key's card MAC
        assertEquals(R.id.action_MU105_09_KeyShareByShareVehiclePairingFragment_to_MU105_10_KeyShareByShareRegistrationCompleteFragment, library.awaitUntil(car) { paired.firstOrNull() }?.actionId)

        val deletion = ShareKeyDeleteByShareViewModel(phone.repository, SavedStateHandle())
        val deleted = library.navigations(deletion)
        recipient.main.dKeyEvent.observeForever { deletion.onDKeyEventNotification(it) } // as MU108_04's fragment
        runBlocking { deletion.initialize(CompromiseSender(keyInfoId), recipient.main).join() }
        phone.settle(deletion)
        deletion.onClickDeleteStartButton()
        assertEquals(R.id.action_MU108_04_ShareKeyDeleteByShareFragment_to_MU108_04c_ShareKeyDeleteByShareCompleteFragment, library.awaitUntil(car) { deleted.firstOrNull() }?.actionId)
        val passport = phone.io { phone.repository.getTelemaInfo(phone.servers.seededVin())!!.telemaPassPort!! }
        assertEquals(DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode, phone.io { phone.repository.deactivateKey(passport, keyInfoId) }.dialogData?.errorCode) // SPUI has it deactivated

        owner.signInOwner()
        val revoke = ShareKeyDeleteByOwnerViewModel(phone.repository, SavedStateHandle())
        val revoked = library.navigations(revoke)
        runBlocking { revoke.initialize(ShareKeyDeleteFragmentArgs("", owner.ownerKeyInfoId, "share-1"), recipient.main).join() }
        phone.settle(revoke)
        revoke.onClickDeleteStartButton()
        val revokedTo = library.awaitUntil { revoked.firstOrNull() }?.actionId
        assertEquals("${phone.latest(revoke.dialogData)}", R.id.action_MU107_04_OwnerShareKeyDeleteFragment_to_MU107_04c_OwnerShareKeyDeleteCompleteFragment, revokedTo)
    }
}
