package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.mu28_01_NotMatchUser

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.time.Duration
import jp.co.melneren.digitalkey.repository.startDataLayer
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The other-account screen: when the phone's keys cannot be read it shows the generic error and keeps "no keys". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotMatchUserViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun keysThatCannotBeReadShowTheGenericError() {
        val viewModel = NotMatchUserViewModel(startDataLayer(), SavedStateHandle())

        viewModel.initialize() // the SDK is not initialised yet, so the key list is refused
        val end = System.currentTimeMillis() + 5_000
        while (viewModel.dialogData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        // the dialog data carries the time it was made, so the error it shows is compared
        assertEquals(DKErrorTable.DKErrorFactory.create(DKErrorTable.DKZZErrorTable.DKE_ZZ999_01_03).errorCode, viewModel.dialogData.value?.errorCode)
        assertEquals(false, viewModel.hasAvailableKeys.value)
    }
}
