package jp.co.brivovik.dklib

import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The phone's BLE link (BLEPeripheral, DKVehicleCom) as a car that connects to it sees it. Its own sandbox (graphics
 * mode): the vehicle library and SDK it starts are process-wide and stay with the sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DKVehicleComTest {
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

    /** Runs the main looper (and the car, when near) until the vehicle library reported a matching event (30 s at most). */
    private fun awaitEvent(car: StandInCar? = null, match: (DKLibNotResult) -> Boolean): DKLibNotResult? {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (car?.connected == true) car.poll()
            synchronized(events) { events.firstOrNull(match) }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** An owner key SPUI minted for the signed-in owner (contract set by this test), downloaded by the SDK and installed. */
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
        phone.servers.markKeyInstalled(keyInfoId)
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitEvent { it.notType == DKLibNotType.DOWNLOAD_KEY }?.resultCode)
        return keyInfoId
    }

    @After
    fun tearDown() = phone.stop()

    @Test
    fun aCarThePhoneHoldsNoKeyFor_getsItsMtuAgreedThenIsAskedToDisconnect() {
        val car = StandInCar(app, phone.servers)
        assertEquals(1, car.connect()[3].toInt()) // MTU 247 accepted
        assertEquals(0, car.await(0x24)[2].toInt()) // then the phone asks the unknown car to go
        assertFalse(car.connected)
    }

    @Test
    fun aDownloadedKeyPairsWithTheCarByItsHandshake_thenALockReachesTheCarAndItsResultComesBack() {
        val keyInfoId = downloadedKey()
        assertTrue(phone.io { phone.repository.registerVehicleStart(keyInfoId) }.result)
        val car = StandInCar(app, phone.servers)
        assertEquals(1, car.connect()[3].toInt())
        assertEquals(1, car.pair()) // the handshake answer checked out against the key's card token
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitEvent(car) { it.notType == DKLibNotType.REGISTER_VEHICLE }?.resultCode)

        assertEquals(1, car.vehicleInfo()[3].toInt()) // what the phone needs before remote control
        assertTrue(phone.io { phone.repository.sendRemoteControl(keyInfoId, 0, 1, null, null) }.result)
        assertEquals(DKLib.NOT_RESULT_CODE.SUCCESS.code, awaitEvent(car) { it.notType == DKLibNotType.REMOTE_CONTROL }?.resultCode)
        assertEquals(listOf(0x80), car.inbox.map { it[1].toInt() and 0xFF }.filter { it == 0x80 })
    }
}

/**
 * A phone with Bluetooth LE switched on, before the vehicle library opens on it (DKLib is one per process: one an
 * earlier test opened on a phone without LE is dropped).
 */
fun bluetoothLePhone(app: Application) {
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    shadowOf(app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter).setEnabled(true)
    DKLib::class.java.getDeclaredField("DKLibINSTANCE").apply { isAccessible = true }.set(null, null)
}
