/*
 * Shows the app settings portal screen: it inflates the data-bound layout, hands it the view model
 * and starts the view model with the key info ID read from navigation arguments. The remaining
 * overrides answer BaseScreenFragment's questions about this screen, such as its screen type,
 * title and back handling, and a back press clears the view model's dialog result.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.AppSettingsPortalBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU112_07_AppSettingsPortalFragment : BaseScreenFragment() {

    companion object {}

    /**
     * Koin supplies the view model with a SavedStateHandle, which the view model uses to keep
     * keyInfoId and battery support across recreation.
     */
    private val viewModel: AppSettingsPortalViewModel by stateViewModel()

    private val navArgs by navArgs<AppSettingsPortalArgs>()

    private var settingsChanged = false

    private var screenType = ScreenType.Screen_12_7

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AppSettingsPortalBinding.inflate(inflater)
        // Lets the layout observe the view model's LiveData for this fragment's view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Runs on every view creation, so returning to this screen reloads the battery
        // information.
        viewModel.initialize(navArgs)
        return binding.root
    }

    override fun onBackPressedExtra() {
        viewModel.clearDialog()
    }

    override fun isModalAllowed(): Boolean {
        return settingsChanged
    }

    override fun getScreenType(): ScreenType {
        return screenType
    }

    /**
     * 画面タイトルを返す
     *
     * @return タイトル
     */
    override fun navigateToSplash(): String {
        return getString(R.string.mu112_07_appsettings_portal_fragment_title)
    }

    /**
     * backアクションに処理が必要か
     *
     * @return  true / false
     */
    override fun hasCustomBackAction(): Boolean {
        return true
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }
}
