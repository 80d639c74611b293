package jp.co.brivovik.dklib

import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.repository.SignedInPhone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standins.StandInCar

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

    @Before
    fun setUp() {
        bluetoothLePhone(app)
        phone.start()
        MainViewModel(app, phone.repository, SavedStateHandle()).setDkLibInterface() // as the activity does
        phone.io { phone.repository.initializeDkLib() } // as the splash does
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
