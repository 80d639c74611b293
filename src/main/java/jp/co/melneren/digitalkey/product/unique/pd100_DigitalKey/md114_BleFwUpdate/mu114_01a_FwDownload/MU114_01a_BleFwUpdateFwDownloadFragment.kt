/*
 * Hosts a screen bound to FwDownloadViewModel. onCreateView inflates the data-binding layout, ties
 * it to the view lifecycle, and initializes the view model with the activity view model and the
 * app's external Documents directory path. Each dialog positive click first stops the view model's
 * observation. It then either posts the initial state or hides the progress display, depending on
 * the dialog id. The base class reads the screen type, custom back handling, modal permission,
 * title text and hidden bottom bar from the overrides here.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01a_FwDownload

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.FwDownloadBinding

import org.koin.androidx.viewmodel.ext.android.stateViewModel

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import logger.Logger

/**
 * BLEアップデートフラグメント
 */
class MU114_01a_BleFwUpdateFwDownloadFragment : BaseScreenFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    private val viewModel: FwDownloadViewModel by stateViewModel()

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun getScreenType(): ScreenType? = ScreenType.Screen_14_01a

    private var modalAllowed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FwDownloadBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The path always ends in a slash. If context is null, or getExternalFilesDir returns
        // null, the string template produces "null/" instead of failing.
        viewModel.initialize(activityViewModel, "${context?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)}/")

        return binding.root
    }

    override fun hasCustomBackAction(): Boolean = true
    override fun isModalAllowed(): Boolean = modalAllowed

    /**
     * 期待値：ダイアログの状態によって遷移
     **/
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        // Observation stops before the id is checked, so it also stops for ids that match neither
        // branch below.
        viewModel.stopObserving()
        when (id) {
            // 画面遷移
            "success" -> {
                Logger.info("FW\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u30d5\u30a1\u30a4\u30eb\u306e\u30c0\u30a6\u30f3\u30ed\u30fc\u30c9\u304c\u5b8c\u4e86\u3057\u305f\u305f\u3081\u3001\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u753b\u9762\u306b\u9077\u79fb\u3059\u308b\u3002")
                viewModel.postInitialState()
            }
            "ERROR_DOWNLOAD" -> {
                viewModel.hideProgress()
            }
        }
    }


    /**
     * 期待値：遷移タイトルが正しく読み取られて表示
     */
    override fun navigateToSplash(): String = getString(R.string.mu114_01a_fw_download_title)

    /**
     * 期待値：ボトムバーが非表示
     */
    override fun shouldShowBottomBar(): Boolean = false

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
