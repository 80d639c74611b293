package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_01_MyPageDigitalKeyTop

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dramevik.acs.DrarolioSecureFactory
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing.OwnerKeyRegistrationPairingTest
import jp.co.melneren.digitalkey.repository.PhoneWithVehicleLibrary
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandInCar

/**
 * MU102_01's remote lock and unlock (the vehicle panel's buttons) with the paired car near: each is signed with the
 * key's card token, which the secure engine replenishes from the ACS once the handshake has used it, and carried out
 * by the car, also right after the control library has told the arriving car the phone's carrying state; the car's
 * refusal ends in the key top's error dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyPageDigitalKeyTopRemoteControlTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val library = PhoneWithVehicleLibrary(app, phone)
    private val car by lazy { StandInCar(app, phone.servers) }
    private lateinit var top: MyPageDigitalKeyTopViewModel
    private lateinit var keyInfoId: String

    @Before
    fun setUp() {
        // MU103_01, MU103_05's download, MU103_07's pairing with the car, MU103_08 (the key accepts the car)
        OwnerKeyRegistrationPairingTest.chooseVehicle(app, phone, library)
        phone.repository.initializeDkCtlLib() // the splash starts the control library (it tells the car the phone's carrying state)
        library.awaitUntil { library.event(DKLibNotType.CTL_INITIALIZATION) }
        library.awaitUntil { library.event(DKLibNotType.DEVICE_PARAMETER_RESULT) } // its device parameters fetched (a download meanwhile is refused as busy)
        keyInfoId = OwnerKeyRegistrationPairingTest.pairedKey(app, phone, library, car)
        car.inbox.clear(); car.disconnect()
        assertEquals("handshake 11 (2500) checked, time 01 (2400) checked, vehicle info 01 (2D00)", car.arrive())
        car.await(0x83) // the arrival's carrying state, answered before the first 施錠 (sent while it is in flight, the library refuses it as busy)
        top = MyPageDigitalKeyTopViewModel(phone.repository, SavedStateHandle(mapOf("selectedKeyInfoId" to keyInfoId)))
    }

    @After
    fun tearDown() = phone.stop()

    /**
     * The panel's button (1: lock, 2: unlock), once the card holds a token again and the vehicle library has the car's
     * vehicle information and is idle; the car's result as the screen gets it.
     */
    private fun remoteControl(action: Int): Int? {
        library.awaitUntil(car) { DrarolioSecureFactory.secureMacEngine().acsStateInfo.cardList.single().tokenCount.takeIf { it > 0 && library.hasVehicleInfo(keyInfoId) && library.idle(keyInfoId) } }!!
        val before = library.events.size
        top.onMenuAction(action); phone.settle(top)
        val result = library.awaitUntil(car) { synchronized(library.events) { library.events.drop(before).firstOrNull { it.notType == DKLibNotType.REMOTE_CONTROL } } }!!
        top.handleDkIf(result) // as the key top's fragment hands on the activity's events
        return result.resultCode
    }

    /** One test: the vehicle library and the SDK are one per process, and a key registers once there. */
    @Test
    fun lockAndUnlockAreCarriedOutByTheCar_andALockTheCarRefusesEndsInTheErrorDialog() {
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, remoteControl(1))
        // the car comes near again: after its vehicle info the phone tells it its carrying state (0x83), which holds the
        // library busy until the car's answer (0x63); 解錠 at once is carried out, not refused as busy
        car.inbox.clear(); car.disconnect(); car.arrive(); car.await(0x83)
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, remoteControl(2))
        val device = car.registered.single()
        assertEquals(listOf("lock", "unlock").map { "remote control (0x80) from device $device: $it carried out" }, car.answered.filter { "lock" in it }) // beside the vibration state and the control library's vehicle customize
        assertNull(phone.latest(top.errorEvent()))
        assertEquals(false to false, phone.latest(top.remoteLock) to phone.latest(top.remoteUnlock))

        car.registered.clear() // the car no longer holds the phone's registration
        assertNotEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, remoteControl(1))
        assertEquals("remote control (0x80) from device $device: lock refused (no authority)", car.answered.last { "lock" in it })
        assertNotNull(phone.latest(top.errorEvent()))
        assertEquals(false, phone.latest(top.remoteLock))
    }
}
