package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.livedata.LiveEvent
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.repository.dklib.DkCtlEventForwarder
import jp.co.melneren.digitalkey.repository.startDataLayer
import launcher.Phone
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * MU112_07: a phone whose battery information is not confirmed gets DK_E01201 instead of the battery-low alert screen;
 * the control library's device parameters, once reported, are what it reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSettingsPortalViewModelTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun unconfirmedBatteryInformationRefusesTheBatteryAlertScreen() {
        val viewModel = AppSettingsPortalViewModel(startDataLayer(), SavedStateHandle())

        runBlocking { viewModel.initialize(AppSettingsPortalArgs("key-1")).join() }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onBatteryLowAlertClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MessageId.DK_E01201.getMessage(), viewModel.dialogData.value?.message)
        assertNull(viewModel.navDirections.value)
    }

    @Test
    fun theControlLibrarysDeviceParametersOpenTheBatteryAlertScreen() {
        val repository = startDataLayer()
        // the control library's fetch reported (calibration 3, BLE connectivity 1, sensor use 1, battery 1: supported)
        DkCtlEventForwarder(ApplicationProvider.getApplicationContext(), repository, LiveEvent())
            .onDeviceParameterResult(DKLib.NOT_RESULT_CODE.SUCCESS, DKLib.NOT_DETAIL_CODE.NONE, 3, 1, 1, 1)
        val worker = Executors.newSingleThreadExecutor()
        Phone.runUntil(20_000) { worker.submit<Int?> { repository.getDKUserInfo().batteryInformation }.get() == 1 }
        val stored = worker.submit<app.entities.DKUserInfo> { repository.getDKUserInfo() }.get()
        worker.shutdown()
        val viewModel = AppSettingsPortalViewModel(repository, SavedStateHandle())

        runBlocking { viewModel.initialize(AppSettingsPortalArgs("key-1")).join() }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onBatteryLowAlertClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Triple(1, 1, 1), Triple(stored.bleConnectivity, stored.vibrationSensor, stored.batteryInformation))
        assertEquals(AppSettingsPortalDirections.actionToBatteryLowAlert("key-1", true), viewModel.navDirections.value)
        assertNull(viewModel.dialogData.value)
    }
}
