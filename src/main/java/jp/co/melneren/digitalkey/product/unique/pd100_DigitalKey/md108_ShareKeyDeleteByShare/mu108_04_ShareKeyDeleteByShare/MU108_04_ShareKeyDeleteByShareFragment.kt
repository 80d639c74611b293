/*
 * Hosts the share-key delete screen by binding its layout to a saved-state view model, which is
 * initialized with the keyInfoId argument and the activity view model. Key events from the
 * activity model are forwarded into that view model. The view model's showProgress flag drives
 * several behaviors: while it is true, the extra back handling is skipped, the bottom bar is
 * hidden, and receiveEnabled on the activity model is off. Navigation requests are posted to the
 * view model's navDirections, and that view model is what getNavigationViewModel returns.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04_ShareKeyDeleteByShare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.ShareKeyDeleteBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import navigation.DigitalKeyDirections
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU108_04_ShareKeyDeleteByShareFragment :
    BaseScreenFragment() {

    // Saved-state view model, resolved on first access
    private val shareKeyDeleteViewModel: ShareKeyDeleteByShareViewModel by stateViewModel()
    private val args: CompromiseSender by navArgs()
    override fun getScreenType(): ScreenType? = ScreenType.Screen_8_4a

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ShareKeyDeleteBinding = ShareKeyDeleteBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = shareKeyDeleteViewModel
        // This runs on every onCreateView call, so a recreated view initializes the model again
        // with the same args.
        shareKeyDeleteViewModel.initialize(args, activityViewModel)
        return binding.root
    }

    override fun hasCustomBackAction() = true

    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        when (id) {
            "cancel" -> {
                // postValue lets this run from any thread; a positive click with the "cancel" id
                // sends the user to the car screen.
                shareKeyDeleteViewModel.navDirections.postValue(
                    DigitalKeyDirections.actionToCar()
                )
            }
        }
    }

    override fun onBackPressedExtra() {
        // Despite its name, this holds showProgress; the !! throws if showProgress has no value
        // yet.
        val isCompleted = shareKeyDeleteViewModel.showProgress.value!!
        if (!isCompleted) {
            shareKeyDeleteViewModel.onBackPressedMotion()
        }
    }

    override fun isModalAllowed() = true

    override fun onBeforeObserve() {
        super.onBeforeObserve()

        activityViewModel.dKeyEvent.observe(this) {
            shareKeyDeleteViewModel.onDKeyEventNotification(it)
        }

        shareKeyDeleteViewModel.showProgress.observe(this) {
            // Reception stays disabled for exactly as long as progress is shown.
            activityViewModel.receiveEnabled.value = !shareKeyDeleteViewModel.showProgress.value!!
        }
    }

    companion object {}
    override fun getNavigationViewModel(): BaseViewModel {
        return shareKeyDeleteViewModel
    }

    override fun shouldShowBottomBar(): Boolean {
        return !shareKeyDeleteViewModel.showProgress.value!!
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu108_04_share_key_delete_by_share_title)
    }
}
