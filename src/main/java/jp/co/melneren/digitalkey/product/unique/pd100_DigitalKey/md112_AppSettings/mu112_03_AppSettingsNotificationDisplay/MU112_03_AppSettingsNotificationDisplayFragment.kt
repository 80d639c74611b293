/*
 * Shows the notification settings screen by inflating a data-binding layout and attaching the
 * fragment's view model to it. Each time the view is created, the view model's initialize runs,
 * reading the stored settings on an IO coroutine and posting them to LiveData fields. The bound
 * layout observes those fields.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_03_AppSettingsNotificationDisplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AppSettingsNotificationDisplayBinding2 as AppSettingsNotificationDisplayBinding
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

/**
 * Application Settings Notification Settings Screen
 */
class MU112_03_AppSettingsNotificationDisplayFragment :
    BaseScreenFragment() {
    companion object

    // View model resolved through the saved state registry of this fragment
    private val viewModel: NotificationSettingViewModel by stateViewModel()

    /**
     * Returns the same instance that onCreateView binds to the layout.
     */
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun getScreenType(): ScreenType? = ScreenType.Screen_12_3
    override fun isModalAllowed(): Boolean = false

    // Title of this screen
    override fun navigateToSplash() =
        getString(R.string.mu112_03_appsettings_notification_display_fragment_title)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Sets the layout of this screen
        val binding =
            AppSettingsNotificationDisplayBinding.inflate(
                inflater,
            )
        // Without a lifecycle owner, the binding would not observe the view model's LiveData, and
        // posted values would never reach the UI.
        binding.lifecycleOwner = viewLifecycleOwner

        // This must be set before initialize posts values, so the layout is already observing
        // them.
        binding.viewModel = viewModel

        // Call the initialization function
        viewModel.initialize()

        return binding.root
    }
}
