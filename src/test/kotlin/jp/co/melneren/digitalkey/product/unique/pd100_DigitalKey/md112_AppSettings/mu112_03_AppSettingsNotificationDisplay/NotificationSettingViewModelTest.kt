package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_03_AppSettingsNotificationDisplay

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.prefs.FakeAndroidKeyStore
import jp.co.melneren.digitalkey.application.dataModule
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** MU112_03: the toggles load from, and save back to, the notification setting the advice mapper reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationSettingViewModelTest {
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun switchedOffToggleIsStoredInTheSetting() {
        FakeAndroidKeyStore.install()
        stopKoin()
        startKoin { androidContext(ApplicationProvider.getApplicationContext<Application>()); modules(dataModule) }
        val repository: DataRepository = KoinContextHandler.get().get()
        worker.submit { repository.saveNotificationSetting(NotificationSetting(true, true, true, true, true)) }.get()
        val viewModel = NotificationSettingViewModel(repository, SavedStateHandle())

        runBlocking { viewModel.initialize().join() }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.getBatteryLowAlarmLive().value = false
        runBlocking { viewModel.saveSettings().join() }

        val stored = worker.submit<NotificationSetting?> { repository.getNotificationSetting() }.get()
        assertEquals(NotificationSetting(true, true, true, true, false), stored)
    }
}
