package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import app.databinding.AppSettingsBatteryLowAlertBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkAppBatteryLowAlarm
import jp.co.melneren.digitalkey.repository.startDataLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** MU112_05: the screen's first bind shows the timings the view model holds in both rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSettingsBatteryLowAlertBindingTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theFirstBindKeepsASavedTimingOtherThanTheFirstItem() {
        val always = DkAppBatteryLowAlarm.ALWAYS.value.position
        val viewModel = AppSettingsBatteryLowAlertViewModel(startDataLayer(),
            SavedStateHandle(mapOf("selectedPositionTenPer" to always, "selectedPositionTwentyPer" to always)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val binding = AppSettingsBatteryLowAlertBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        binding.lifecycleOwner = activity
        binding.viewModel = viewModel

        binding.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle() // the spinners' selection callbacks

        assertEquals(always to always, binding.lowAlert10perSpinner.selectedItemPosition to binding.lowAlert20perSpinner.selectedItemPosition)
        assertEquals(always to always, viewModel.selectedPositionTenPer.value to viewModel.selectedPositionTwentyPer.value)
    }
}
