/*
 * Shows the calibration settings screen by binding CalibrationViewModel into the layout and
 * handing it the navigation arguments. onCreateView inflates the binding, sets the view lifecycle
 * owner so LiveData-bound views update, and calls initialize, while onDestroy calls release to
 * remove the observer that initialize registers.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_06_AppSettingsCalibration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import app.databinding.AppSettingsCalibrationBinding2 as AppSettingsCalibrationBinding

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU112_06_AppSettingsCalibrationFragment : BaseScreenFragment() {
    override fun getNavigationViewModel(): BaseViewModel =
        calibrationViewModel

    /**
     * toolbarHidden is private and never reassigned, so this always returns false.
     */
    override fun isModalAllowed(): Boolean =
        toolbarHidden

    private val calibrationViewModel: CalibrationViewModel by stateViewModel()

    private val navArgs: CalibrationFragmentArgs by navArgs()

    override fun getScreenType(): ScreenType? = ScreenType.Screen_12_6

    private var toolbarHidden = false

    companion object {}

    /**
     * Returns the screen title string.
     */
    override fun navigateToSplash(): String {
        return getString(R.string.mu112_06_appsettings_calibration_fragment_title)
    }

    /**
     * Runs on each view creation, so initialize reloads the key info every time, while release
     * runs only once in onDestroy.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // DataBindingインスタンスの作成
        val binding = AppSettingsCalibrationBinding.inflate(inflater)

        //  データバインディングでLiveDataを監視する場合
        //  lifecycleOwner を設定します。
        binding.lifecycleOwner = viewLifecycleOwner

        // ViewModelをレイアウトに設定
        binding.viewModel = calibrationViewModel

        // ViewModelに諸元を設定
        calibrationViewModel.initialize(navArgs)

        // dataBinding をViewにセットして表示
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release is tied to the fragment's own destruction rather than to onDestroyView.
        calibrationViewModel.release()
    }
}
