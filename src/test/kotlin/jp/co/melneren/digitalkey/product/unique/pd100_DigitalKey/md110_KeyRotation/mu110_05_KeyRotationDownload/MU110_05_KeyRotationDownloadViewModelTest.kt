package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.OwnerOnStandIns
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectState
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.DeviceSelectViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_01_KeyRotationDeviceSelect.KeyRotationDevice
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J11: phone replacement: the old phone chosen on MU110_01, then the download (MU110_05): SPUI getkeyrotationtoken moves its keys to this one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MU110_05_KeyRotationDownloadViewModelTest {
    private lateinit var owner: OwnerOnStandIns

    @Before
    fun setUp() { owner = OwnerOnStandIns() }

    @After
    fun tearDown() = owner.close()

    @Test
    fun download_movesTheOldPhonesKeysToThisPhone() {
        // this phone is "phone-2"; the owner key was issued to the old phone "device-1", which paired it with the car
        val passport = owner.signIn(device = "phone-2")
        val keyInfoId = owner.ownerKey(passport)
        owner.servers.markKeyInstalled(keyInfoId)
        // MU110_01: the old phone listed with its key (as the screen groups them) and chosen
        val select = DeviceSelectViewModel(owner.repository, SavedStateHandle())
        runBlocking { select.initialize().join() }
        select.keyRotationDevices = select.getInfoList!!.groupBy { it.first.deviceId }.map { (deviceId, keys) ->
            DeviceSelectState().apply {
                deviceName = deviceId
                devices = keys.map { (key, vehicle) ->
                    KeyRotationDevice().apply { this.deviceId = key.deviceId; this.keyInfoId = key.keyInfoId; vin = key.vin; nickname = key.keyName; modelName = vehicle.vehicleName; label = vehicle.number }
                }
            }
        }
        runBlocking { select.clickRegisterTemporaryKeyInfo(0).join() }
        assertEquals("device-1", owner.io { owner.repository.getTemporaryKeyInfos() }.single().oldDeviceId)
        val viewModel = MU110_05_KeyRotationDownloadViewModel(owner.repository, SavedStateHandle())
        runBlocking { viewModel.initialize(MainViewModel(ApplicationProvider.getApplicationContext(), owner.repository, SavedStateHandle())).join() }
        owner.settle()

        runBlocking { viewModel.onClickDownload().join() }

        val key = owner.io { owner.repository.getDigitalKeyRelationInformation(passport) }.body!!.requestResult!!.digitalKey.single()
        assertEquals(keyInfoId, key.keyInfoId)
        assertEquals("phone-2", key.deviceId)
    }
}
