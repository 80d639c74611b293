/*
 * Runs the key rotation download screen: it inflates the data-bound layout, hands the screen
 * ViewModel to the layout and initializes it with the shared activity ViewModel. It then drives
 * the UI from the ViewModel's downloadState, switching the download layout's visibility and the
 * shared loading indicator. Dialog button ids either leave the page or clear the ViewModel
 * callback and post navigation to My Page. Back handling and bottom-bar visibility are read from
 * the current download state as well.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import navigation.DigitalKeyDirections
import app.logging.ViewIds

import app.databinding.KeyRotationDownloadBinding

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload.MU110_05_KeyRotationDownloadViewModel.DownloadState
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

import logger.Logger

class MU110_05_KeyRotationDownloadFragment : BaseScreenFragment() {

    // 保存状態付きで解決される画面用ViewModel
    private val viewModel: MU110_05_KeyRotationDownloadViewModel by stateViewModel()
    /**
     * Returned unchanged by getScreenType, since nothing here reassigns it.
     */
    private var currentScreenType: ScreenType = ScreenType.Screen_10_5a
    override fun getScreenType(): ScreenType = currentScreenType
    private var isBackActionAllowed: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initialize runs on every view creation, so it runs again whenever the view is rebuilt,
        // not once per fragment.
        val _binding =
            KeyRotationDownloadBinding.inflate(inflater).apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@MU110_05_KeyRotationDownloadFragment.viewModel
                this@MU110_05_KeyRotationDownloadFragment.viewModel.initialize(activityViewModel)
            }
        return _binding.root
    }

    /**
     * super runs before the id switch; ids not listed fall into the empty else.
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        when (id) {
            "error" -> {
            }

            "success" -> viewModel.onPageLeave()
            "cancel" -> {
                // postValue can be called from any thread and reaches observers later on the main
                // thread, so the navigation is queued, not run inline.
                viewModel.runMainThread {
                    Logger.log("コールバック解除")
                    viewModel.clearCallback()
                }
                viewModel.navDirections.postValue(
                    DigitalKeyDirections.actionToMyPage()
                )
            }
            "tomypage" -> {
                // Same steps as "cancel", with one more log line naming the dialog as the cause.
                viewModel.runMainThread {
                    Logger.log("コールバック解除")
                    viewModel.clearCallback()
                }
                Logger.log("ダイアログ操作によるマイページ遷移")
                viewModel.navDirections.postValue(
                    DigitalKeyDirections.actionToMyPage()
                )
            }
            else -> {}

        }
    }

    /**
     * The observer's owner is the fragment itself; each requireView and !! call throws if the view
     * or the id is missing when a state arrives.
     */
    override fun onBeforeObserve() {
        // ダウンロード状態に応じたUI表示更新
        viewModel.downloadState.observe(this@MU110_05_KeyRotationDownloadFragment) { state ->
            when (state) {
                // 待機中
                DownloadState.IDLE -> {
                    // IDLE hides the download area and shows the shared loader; DOWNLOADING and
                    // BEFOREDOWNLOAD do the reverse.
                    requireView().findViewById<ConstraintLayout>(ViewIds.downloadLayout)!!.visibility =
                        View.GONE
                    activityViewModel.loading.value = true
                }
                // ダウンロード中
                DownloadState.DOWNLOADING -> {
                    requireView().findViewById<ConstraintLayout>(ViewIds.downloadLayout)!!.visibility =
                        View.VISIBLE
                    activityViewModel.loading.value = false

                }
                // ダウンロード完了
                DownloadState.COMPLETE -> {
                    // COMPLETE only swaps the description text and keeps the visibility and loader
                    // values of the state before it.
                    requireView().findViewById<TextView>(ViewIds.descriptionText)!!
                        .text = getString(R.string.mu110_05_download_description)
                }

                DownloadState.BEFOREDOWNLOAD -> {
                    requireView().findViewById<ConstraintLayout>(ViewIds.downloadLayout)!!.visibility =
                        View.VISIBLE
                    activityViewModel.loading.value = false
                }
                else -> {

                }
            }
        }
    }

    override fun isModalAllowed(): Boolean = isBackActionAllowed
    /**
     * onCloseClicked runs only in IDLE, yet true is returned in every state; a null state throws
     * at the !!.
     */
    override fun hasCustomBackAction(): Boolean {
        if (viewModel.downloadState.value!! == DownloadState.IDLE) {
            viewModel.onCloseClicked()
        }
        return true
    }

    override fun shouldShowBottomBar(): Boolean {
        // The bottom bar shows only in IDLE; null and every other state give false.
        return when (viewModel.downloadState.value) {
            null -> false
            DownloadState.IDLE -> true
            DownloadState.DOWNLOADING -> false
            else -> false
        }
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu110_05_key_rotation_download_title)
    }

    /**
     * The base class gets the same instance whose navDirections the dialog handlers post to.
     */
    override fun getNavigationViewModel(): BaseViewModel = viewModel

    companion object
}
