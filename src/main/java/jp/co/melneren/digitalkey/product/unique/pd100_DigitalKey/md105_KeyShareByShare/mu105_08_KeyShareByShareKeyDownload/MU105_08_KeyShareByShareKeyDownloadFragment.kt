/*
 * Hosts the key download screen. It inflates the data-bound layout and hands the view model the
 * push flag from the navigation arguments, together with the activity view model. It then answers
 * the base fragment's hooks. The view model's downloadStatus drives both the cancel button and the
 * bottom bar: only status 0 turns them on, while null or any other value turns them off. Dialog
 * positive clicks with id "success" ask the view model to move to the next screen. Back presses
 * are handed to the view model.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.KeyShareByShareKeyDownloadBinding
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import kotlin.LazyThreadSafetyMode

/**
 * Show Key Share By Share Key Download screen
 * Class   : MU105_08_KeyShareByShareKeyDownloadFragment <br/>
 *
 */
class MU105_08_KeyShareByShareKeyDownloadFragment : BaseScreenFragment() {
    /**
     * Created on first access; NONE skips locking, so access must stay on a single thread.
     */
    private val keyDownloadViewModel: KeyShareByShareKeyDownloadViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(KeyShareByShareKeyDownloadViewModel::class, null, null, null)
    }
    /**
     * Returned as-is by getScreenType and isModalAllowed.
     */
    private var screenType: ScreenType = ScreenType.Screen_5_8a
    private var modalAllowed: Boolean = true
    private val navArgs: MU105_08_KeyShareByShareKeyDownloadFragmentArgs by navArgs()

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = KeyShareByShareKeyDownloadBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = keyDownloadViewModel
        // Runs on every onCreateView, so it runs again whenever the view is recreated.
        keyDownloadViewModel.initWithPushFlag(navArgs.fromPush, activityViewModel)
        return binding.root
    }

    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        // The base class handles this dialog id; nothing more is done here.
        if (id == "DK-C00503") {
            // no op
        } else if (id == "success") {
            keyDownloadViewModel.gotoNextFragment()
        }
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // Every status change recomputes whether the cancel button is active.
        keyDownloadViewModel.downloadStatus.observe(this) { status -> updateCancelButton(status) }
    }

    /**
     * Status 0 gives true; null or any other value, for example 1, gives false.
     */
    private fun updateCancelButton(it: Int?) {
        keyDownloadViewModel.cancelButtonActive.value =
            it?.let { status -> status == 0 } ?: false
    }

    override fun onBackPressedExtra() {
        keyDownloadViewModel.onBackPressedMotion()
    }

    override fun isModalAllowed(): Boolean {
        return modalAllowed
    }

    override fun getScreenType(): ScreenType {
        return screenType
    }

    override fun clearViews() {

    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu105_08_title)
    }

    override fun shouldShowBottomBar(): Boolean {
        // Follows the same rule as the cancel button: status 0 shows the bar, while null, for
        // example before any status is set, hides it.
        return keyDownloadViewModel.downloadStatus.value?.let { status -> status == 0 }
            ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun hasCustomBackAction(): Boolean {
        return true
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return keyDownloadViewModel
    }
}
