/*
 * Runs the key-share verification request screen by binding the layout to
 * KeyShareByOwnerVerificationRequestViewModel and sending user actions to it. When the view is
 * created, the sendSMSFlag navigation argument chooses the image state and the message text, and
 * then the view model is initialized with the arguments. Each non-blank value from the auth-code
 * expiration LiveData is formatted into expirationDate. Polling stops on pause, and
 * confirmRequestButton runs again on resume whenever an auth code is set. Positive dialog clicks
 * are matched by their id string to a reissue, to detailed settings or to a token refresh.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06c_KeyShareByOwnerVerificationRequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.KeyShareVerificationRequestBinding2
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU104_06c_KeyShareByOwnerVerificationRequestFragment : BaseScreenFragment() {
    private val viewModel: KeyShareByOwnerVerificationRequestViewModel by stateViewModel()

    private val args by navArgs<MU104_06c_KeyShareByOwnerVerificationRequestFragmentArgs>()

    override fun getScreenType(): ScreenType = ScreenType.Screen_4_6c

    override fun hasCustomBackAction(): Boolean = true

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // The fragment itself is the lifecycle owner here, not viewLifecycleOwner, so the observer
        // follows the fragment's lifecycle rather than the view's.
        viewModel.authCodeExpirationDateLiveData.observe(this) { remainedTime ->
            postMessage(remainedTime)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = KeyShareVerificationRequestBinding2.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@MU104_06c_KeyShareByOwnerVerificationRequestFragment.viewModel
        }
        // The same flag sets both the image value and the text: true shows the SMS-sent message
        // and false shows the verification request message.
        viewModel.confirmRequestImage.value = args.sendSMSFlag
        if (args.sendSMSFlag) {
            viewModel.confirmRequestText.value =
                getString(R.string.mu104_06c_send_sms_message)
        } else {
            viewModel.confirmRequestText.value =
                getString(R.string.mu104_06c_verification_request_message)
        }
        // This runs after both text fields are filled, so initialize sees them already set.
        viewModel.initialize(args, requireContext())
        return binding.root
    }

    private fun postMessage(remainedTime: String?) {
        // Null or blank values are ignored, so expirationDate keeps its last formatted value.
        if (remainedTime.isNullOrBlank()) return
        // postValue queues the update on the main thread instead of setting the value at once.
        viewModel.expirationDate.postValue(viewModel.formatExpirationDate(remainedTime))
    }

    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)

        // Each id must match the dialog id string exactly, and ids that are not listed do nothing.
        when (id) {
            "error" -> {
            }

            "auth code expired" -> {
                viewModel.reissueProcess()
            }

            "approval" -> {
                viewModel.goToDetailedSetting()
            }

            "token expired" -> {
                viewModel.refreshToken()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The null check means stopPolling is called only while a polling timer exists.
        if (viewModel.pollingTimer != null) {
            viewModel.stopPolling()
        }
    }

    override fun onResume() {
        super.onResume()
        // Any value other than the empty string, null included, makes the confirmation run again
        // on every resume.
        if (viewModel.authCode.value != "") {
            viewModel.confirmRequestButton()
        }
    }

    override fun onBackPressedExtra() {
        // hasCustomBackAction returns true, so back presses end up here and go to the preparation
        // flow.
        viewModel.onBackPreparation()
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu104_06c_key_share_by_owner_verification_request_title)
    }

    override fun shouldShowBottomBar() = true

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    override fun isModalAllowed() = true
}
