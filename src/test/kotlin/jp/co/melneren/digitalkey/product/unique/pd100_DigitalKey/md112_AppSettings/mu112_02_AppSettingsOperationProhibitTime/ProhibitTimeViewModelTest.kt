package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import jp.co.melneren.digitalkey.repository.startDataLayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** MU112_02: an enabled window whose start equals its end is refused before anything is sent or stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProhibitTimeViewModelTest {
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun equalStartAndEndShowTheErrorAndKeepTheStoredWindow() {
        val repository: DataRepository = startDataLayer()
        val stored = PropertyKeyInfo("key-1", true, "22:00", "6:00", null, null, null, null, null, null, null)
        worker.submit { repository.updatePropertyKeyInfo(stored) }.get()
        val viewModel = ProhibitTimeViewModel(repository, SavedStateHandle())
        viewModel.keyInfoId.value = "key-1"
        viewModel.isEnabledOperationProhibitTime.value = true

        runBlocking { viewModel.showFrom(9, 5).join(); viewModel.showTo(9, 5).join() }
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { viewModel.onSave().join() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("9:05", viewModel.operationProhibitTimeFrom.value)
        assertTrue(viewModel.showError.value!!)
        assertEquals(stored, worker.submit<PropertyKeyInfo?> { repository.getPropertyKeyInfo("key-1") }.get())
    }
}
