/*
 * Hosts the verification request screen and passes its work to
 * KeyShareVerificationRequestViewModel. When the view is created, it first copies the isFromCode
 * navigation argument into the view model and then calls initialize. Positive clicks on dialogs
 * are routed by id to view model actions, and back presses go to the view model's
 * onBackPressedMotion.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_01d_KeyShareByShareVerificationResult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.KeyShareVerificationRequestBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 *【子画面】
 * 1) [MU105_05_KeyShareBySharePreparationFragment] 【シェアキー】準備画面
 * 2) [MU105_08_KeyShareByShareKeyDownloadFragment] 【シェアキー】鍵ダウンロード画面
 * 3) [MU105_12_KeyShareByShareDigitalKeySelectFragment] 共有シェアキー選択画面
 */
class MU105_01d_KeyShareVerificationRequestFragment : BaseScreenFragment() {

    companion object {
    }

    override fun getScreenType(): ScreenType? = ScreenType.Screen_5_1d

    /**
     * ViewModelを取得する。
     */
    private val viewModel: KeyShareVerificationRequestViewModel by stateViewModel()

    /**
     * Parsed by KeyShareVerificationRequestFragmentArgs.fromBundle, which throws if isFromCode is
     * missing.
     */
    private val args by navArgs<KeyShareVerificationRequestFragmentArgs>()

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    /**
     * Returns the screen's title string.
     */
    override fun navigateToSplash(): String {
        return getString(R.string.mu105_01d_verification_result_title)
    }
    override fun hasCustomBackAction(): Boolean = true

    override fun isModalAllowed(): Boolean = true

    /**
     * The base handling runs first. "POLLING_ERROR" and "error" both restart polling, and any id
     * not listed here gets only the base handling.
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        when (id) {
            "selectKeyCountZero" -> {
                Logger.log("シェアキー選択可能数が0だった")
                viewModel.resetIsFromCode()
            }
            "POLLING_ERROR" -> {
                Logger.log("POLLING_ERROR")
                viewModel.reStartPolling()
            }
            "error" -> {
                Logger.log("error")
                viewModel.reStartPolling()
            }
            "DK-C00503" -> {
                Logger.log("DK-C00503")
                viewModel.gotoKeyShareByShareKeyDownload()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return KeyShareVerificationRequestBinding.inflate(inflater).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
            // The argument is written on every view creation, before initialize runs, so
            // initialize reads the value passed in through navigation.
            viewModel.isFromCode.value = args.isFromCode
            viewModel.initialize()
        }.root
    }

    override fun onBackPressedExtra() {
        viewModel.onBackPressedMotion()
    }
}
