/*
 * Binds the screen that shows the owner's key-share auth code and reacts to the view model's
 * state. Creating the view requests the auth code. Resuming calls onConfirmButtonClick once
 * authCode holds a value, and pausing resets any running timer. Positive dialog clicks are routed
 * by their id string to view-model actions. onBeforeObserve connects three LiveData flags: one
 * starts polling, one sets the status text, and one hides the code views.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md104_KeyShareByOwner.mu104_06a_KeyShareByOwnerShowQR

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.KeyShareByOwnerShowQrFragmentBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU104_06a_KeyShareByOwnerShowQRFragment :
    BaseScreenFragment() {
    /**
     * Returns this screen's localized title string.
     */
    override fun navigateToSplash(): String = getString(R.string.mu104_06a_key_share_by_owner_show_qr_title)

    private val viewModel: MU104_06a_KeyShareByOwnerShowQRViewModel by stateViewModel()

    override fun getNavigationViewModel(): BaseViewModel {
        return viewModel
    }

    override fun isModalAllowed(): Boolean {
        return true
    }

    override fun getScreenType(): ScreenType? = ScreenType.Screen_4_6a

    override fun shouldShowBottomBar(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View? {
        val binding = KeyShareByOwnerShowQrFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Runs on every view creation, so each return to this screen asks for a new auth code;
        // progress arrives through isGetAuthCode, observed below.
        viewModel.getAuthCode()
        return binding.root
    }

    /**
     * The id names the dialog that was confirmed; "error" does nothing beyond the base handling,
     * and any id not listed here is marked UNTREATED.
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)

        when (id) {
            "error"                                                    -> {}
            "approval"                                                 -> viewModel.goToDetailedSetting()
            "auth code expired"                                        -> viewModel.reissueProcess()
            else                                                       -> {
                Logger.debug("ここで未処理にしている")
                viewModel.confirmRequestProcess.postValue(MU104_06a_KeyShareByOwnerShowQRViewModel.ConfirmRequestProcess.UNTREATED)
            }
        }
        // Runs after every branch, including "error" and unknown ids, so the confirm button is
        // active again once any dialog closes.
        viewModel.confirmRequestButtonActive.postValue(true)
    }

    override fun onResume() {
        super.onResume()
        // Also true when the value is null, because null is not equal to "".
        if(viewModel.authCode.value != "") {
            viewModel.onConfirmButtonClick()
        }

    }

    override fun onPause() {
        super.onPause()
        // Calls resetTimer only when a timer exists, so the timer is reset each time the screen
        // leaves the foreground.
        viewModel.timer?.let { viewModel.resetTimer() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        viewModel.run {
                // check polling flag
            pollingFlag.observe(this@MU104_06a_KeyShareByOwnerShowQRFragment){
                // Only true starts polling; false emissions are ignored, so this observer never
                // stops polling.
                if(it){
                    viewModel.pollingTimer()
                }
            }
            isGetAuthCode.observe(this@MU104_06a_KeyShareByOwnerShowQRFragment) {
                // Maps each fetch state to its status message; any other state leaves the current
                // text unchanged.
                when (it) {
                    MU104_06a_KeyShareByOwnerShowQRViewModel.GetQRCodeState.GETTING  -> {
                        stateDescriptionText.postValue(getString(R.string.mu104_06a_getting_auth_code_text))
                    }
                    MU104_06a_KeyShareByOwnerShowQRViewModel.GetQRCodeState.SUCCESS  -> {
                        stateDescriptionText.postValue(getString(R.string.mu104_06a_button_prompt))
                    }
                    MU104_06a_KeyShareByOwnerShowQRViewModel.GetQRCodeState.FAILURE  -> {
                        stateDescriptionText.postValue(getString(R.string.mu104_06a_failure_get_auth_code_text))
                    }
                    else-> {}
                }
            }
            flag.observe(this@MU104_06a_KeyShareByOwnerShowQRFragment){
                // A true value hides the code, its expiration date and the no-code view together;
                // false does not show them again.
                if(it) {
                    viewModel.isShowQRCode.postValue(false)
                    viewModel.isShowExpirationDate.postValue(false)
                    viewModel.isShowQRNothing.postValue(false)
                }
            }
        }
    }
}
