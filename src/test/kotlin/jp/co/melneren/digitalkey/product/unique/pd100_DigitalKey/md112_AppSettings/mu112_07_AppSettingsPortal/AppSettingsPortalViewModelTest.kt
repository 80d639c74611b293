package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.repository.startDataLayer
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

/** MU112_07: a phone whose battery information is not confirmed gets DK_E01201 instead of the battery-low alert screen. */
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
}
