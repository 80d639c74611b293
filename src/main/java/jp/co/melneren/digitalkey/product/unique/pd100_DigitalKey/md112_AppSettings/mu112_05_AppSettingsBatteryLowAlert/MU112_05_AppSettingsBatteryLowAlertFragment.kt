/*
 * Shows the battery-low-alert settings screen. onCreateView inflates a data-binding layout, ties
 * it to the view lifecycle and to a ViewModel resolved with Koin's stateViewModel, then hands the
 * navigation arguments to the ViewModel's initialize. The base class receives the screen type
 * Screen_12_5, a modal-not-allowed flag and the ViewModel that drives navigation. When the
 * fragment is destroyed, the ViewModel's observers are removed, and navigateToSplash returns this
 * screen's title string.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.AppSettingsBatteryLowAlertBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU112_05_AppSettingsBatteryLowAlertFragment : BaseScreenFragment() {

    override fun clearViews() {

    }

    override fun getNavigationViewModel(): BaseViewModel
        {
            return viewModel
        }

    override fun getScreenType(): ScreenType {
        return screenType
    }

    override fun isModalAllowed(): Boolean {
        return modalAllowed
    }

    private var screenType: ScreenType = ScreenType.Screen_12_5
    private var modalAllowed: Boolean = false

    private val viewModel: AppSettingsBatteryLowAlertViewModel by stateViewModel()
    /**
     * navArgs builds the args lazily from the fragment's arguments Bundle through fromBundle, so a
     * missing or null keyInfoId throws on first access in onCreateView.
     */
    private val args: BatteryLowAlertFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AppSettingsBatteryLowAlertBinding.inflate(inflater)
        // lifeCycle associating
        binding.lifecycleOwner = viewLifecycleOwner
        // ViewModel associating
        binding.viewModel = viewModel
        // This runs each time the view is created, including a return from the back stack, so
        // initialize can receive the same args more than once.
        viewModel.initialize(args)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Observers are removed in onDestroy rather than onDestroyView, so they follow the
        // fragment's lifetime and not the view's.
        viewModel.removeObservers()
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu112_05_appsettings_battery_lowalert_fragment_title)
    }
}
