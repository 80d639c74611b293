package jp.co.brivovik.dklib

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standins.StandInCar
import java.time.Duration

/**
 * Pairing (RegisterVehicleCtl, CollateCtl) with the stand-in car, from a key the SDK downloaded. A class of its own: the
 * vehicle SDK is one per process and keeps the servers the first test that started it had.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegisterVehicleCtlTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val phone = SignedInPhone()
    private val events = mutableListOf<DKLibNotResult>()

    @Before
    fun setUp() {
        bluetoothLePhone(app)
        phone.start()
        MainViewModel(app, phone.repository, SavedStateHandle()).run { // as the activity does
            setDkLibInterface()
            dkIfEvent.observeForever { synchronized(events) { events += it } }
        }
        phone.io { phone.repository.initializeDkLib() } // as the splash does
    }

    /** Runs the main looper (and the car, when near) until the vehicle library reported a matching event (30 s unless told). */
    private fun awaitEvent(car: StandInCar? = null, millis: Long = 30_000, match: (DKLibNotResult) -> Boolean): DKLibNotResult? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (car?.connected == true) car.poll()
            synchronized(events) { events.firstOrNull(match) }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** An owner key SPUI minted for the signed-in owner (contract set by this test), downloaded by the SDK with its data package. */
    private fun downloadedKey(): String {
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitEvent { it.notType == DKLibNotType.INITIALIZATION }?.resultCode)
        val deviceId = phone.io { phone.repository.getDeviceId() }
        val vin = phone.servers.seededVin()
        phone.servers.setContracted(vin, true)
        val (token, passport) = phone.io {
            phone.repository.updateDeviceId(deviceId)
            val spPassport = phone.repository.requestAuthUser().first!!.spPassport!! // as the splash signs in to the car's service
            phone.repository.requestAuthTelema(spPassport, deviceId, "hashed-member-0001", null, null, null, "T-CONNECT", "1")
            val passport = phone.repository.getTelemaInfo(vin)!!.telemaPassPort!!
            phone.repository.getOwnerKeyToken(passport, deviceId, "my car").body!!.requestResult!!.keyToken!!.tokenValue!! to passport
        }
        assertTrue(phone.io { phone.repository.downloadKey(token) }.result)
        assertNotNull(awaitEvent { it.notType == DKLibNotType.DOWNLOAD_KEY_PROGRESS && (it.value1 as Double) > 10.0 })
        val keyInfoId = phone.io { phone.repository.getDigitalKeyRelationInformation(passport) }.body!!.requestResult!!.digitalKey.single().keyInfoId!!
        // the SDK pulls the key's data package and holds it; its next pull (30 s on) finds the key INSTALLED
        val downloaded = awaitEvent(millis = 90_000) { it.notType == DKLibNotType.DOWNLOAD_KEY }
        assertEquals(downloaded.toString(), DKLib.NOT_RESULT_CODE.SUCCESS.code, downloaded?.resultCode)
        return keyInfoId
    }

    @After
    fun tearDown() = phone.stop()

    @Test
    fun aDownloadedKeyPairsWithTheCar_whichTakesInAndConfirmsItsDataPackage_thenGetsTheTimeThroughThePhone() {
        val keyInfoId = downloadedKey()
        // pairing (MU103_07) starts once the key list sync that follows the download is over
        var pairing = phone.io { phone.repository.registerVehicleStart(keyInfoId) }
        val end = System.currentTimeMillis() + 30_000
        while (pairing.resultCode == DKLib.RES_RESULT_CODE.ERROR_INPROCESS.code && System.currentTimeMillis() < end) {
            awaitEvent(millis = 200) { false }
            pairing = phone.io { phone.repository.registerVehicleStart(keyInfoId) }
        }
        assertTrue(pairing.toString(), pairing.result)
        val car = StandInCar(app, phone.servers)
        assertEquals(1, car.connect()[3].toInt())
        assertEquals(1, car.pair()) // the handshake answered with the key's data package, checked and confirmed
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitEvent(car) { it.notType == DKLibNotType.REGISTER_VEHICLE }?.resultCode)
        assertEquals(1, car.vehicleInfo()[3].toInt()) // what the phone needs before remote control
        assertEquals(1, car.time()!![3].toInt()) // the key back end's time (executeCommand), passed on by the phone
        assertTrue(car.timeVerified) // signed with the vehicle's keys for the car's own challenge
    }
}
