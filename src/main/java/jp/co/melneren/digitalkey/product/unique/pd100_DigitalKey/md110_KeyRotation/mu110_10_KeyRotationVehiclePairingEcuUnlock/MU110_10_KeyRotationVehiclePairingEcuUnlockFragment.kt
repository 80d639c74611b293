/*
 * Drives the key-rotation screen that pairs with a vehicle ECU. It binds the layout to its view
 * model and initializes that model from the navigation arguments. Library results posted on the
 * activity's view model are passed on to this screen's model. Progress changes swap the start
 * button for the progress bar and cancel button. A result event opens a code-entry dialog whose
 * input returns to the model. Dialog clicks are routed by dialog id, so the ids posted in dialog
 * data must match those handled below.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ProgressBar

import androidx.navigation.fragment.navArgs

import app.databinding.KeyRotationPairingUnlockBinding
import app.dialog.MessageDialog
import app.logging.ViewIds
import logger.Logger

import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU110_10_KeyRotationVehiclePairingEcuUnlockFragment : BaseScreenFragment(),
    InputDialogFragment.InputListener {

    private val viewModel: KeyRotationVehiclePairingEcuUnlockViewModel by stateViewModel()
    private var screenType = ScreenType.Screen_10_10e
    private val navArgs: MU110_10_KeyRotationVehiclePairingEcuUnlockFragmentArgs by navArgs()
    /**
     * Returned by isModalAllowed; nothing in this class changes it from true.
     */
    private var backEnabled = true

    companion object {}

    /**
     * Passes result events of the base view model on to the screen's view model
     */
    private fun handleUiEvent(event: DKLibNotResult) {
        viewModel.onDkIfResult(event)
    }

    /**
     * Runs on every registrationProgress change. When progress starts, showingStopTime must
     * already hold a value, or the !! throws. When it stops, pairing is stopped.
     */
    private fun onProgressChanged(showProgress: Boolean) {
        Logger.d("showing progress change")
        viewModel.pairingState().postValue(false)
        if (showProgress) {
            viewModel.showingStopTime.value!!
        } else
            viewModel.stopPairing()
        animateButtons(showProgress)
        // The base loading state is kept off, as this screen shows its own progress. This keeps only one
        // indicator visible at a time.
        activityViewModel.loading.apply { value = false }
    }

    private fun onShowInputCodeEvent() {
        Logger.d("show input code dialog dialog event")
        showInputCodeDialog()
    }

    /**
     * The typed code goes straight to the view model; the dialog id is not checked, as
     * showInputCodeDialog opens the only input dialog here.
     */
    override fun onInputConfirmed(id: String, input: String) {
        viewModel.onReceiveCode(input)
    }

    override fun onInputCancelled(id: String) {
    }

    /**
     * Both button texts must be set on DK_C00300, or the !! throws. Confirm and cancel come back
     * through the InputListener methods above.
     */
    private fun showInputCodeDialog() {
        val messageId = MessageId.DK_C00300
        val inputDialog = InputDialogFragment.Builder(
            dialogId = "management",
            message = messageId.message,
            positiveButton = messageId.positiveButton!!,
            negativeButton = messageId.negativeButton!!
        ).build()
        // Prevent closing dialog on outside touch/back press
        inputDialog.isCancelable = false

        inputDialog.show(childFragmentManager, "dialog")
    }

    /**
     * For cancel_check, an inactive pairing only has its active flag set false. An active one has
     * its progress hidden and an error dialog posted with id error, whose positive click finishes
     * pairing in onPositiveClick.
     */
    override fun onNegativeClick(id: String) {
        super.onNegativeClick(id)
        if (id == "cancel_check") {
            if (!viewModel.isPairingActive()) {
                viewModel.setPairingActive(false)
            } else {
                viewModel.registrationProgress.postValue(false)
                viewModel.dialogData.postValue(
                    MessageDialog.DialogData(
                        "error",
                        MessageId.DK_E00003,
                        MessagePriority.B, arrayOf()
                    )
                )
            }
        }
    }

    /**
     * For cancel_check, pairing is reset and then finished; cancel clears the result state;
     * failure adds nothing to the base handling; error finishes pairing. Other ids have no effect
     * here.
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        when (id) {
            "cancel_check" -> {
                viewModel.resetPairing()
                viewModel.finishPairing()
            }

            "cancel" -> {
                viewModel.resultState().postValue(null)
            }

            "failure" -> {}

            "error" -> {
                viewModel.finishPairing()
            }

        }
    }

    override fun isModalAllowed(): Boolean {
        return backEnabled
    }

    /**
     * With loading true the start button fades out while the progress bar and cancel button fade
     * in; false reverses this. Views are looked up on each call, so the layout must hold all
     * three.
     */
    private fun animateButtons(loading: Boolean) {
        val animFadeIn = AnimationUtils.loadAnimation(context, R.anim.start_button_feed_in_anim)
        val animFadeOut = AnimationUtils.loadAnimation(context, R.anim.start_button_feed_out_anim)
        val animFadeInCancel =
            AnimationUtils.loadAnimation(context, R.anim.cancel_button_feed_in_anim)
        val animFadeOutCancel =
            AnimationUtils.loadAnimation(context, R.anim.cancel_button_feed_out_anim)
        if (loading) {
            requireView().findViewById<Button>(ViewIds.startButton)!!
                .startAnimation(animFadeOut)
            requireView().findViewById<ProgressBar>(ViewIds.progressBar)!!
                .startAnimation(animFadeInCancel)
            requireView().findViewById<Button>(ViewIds.cancelButton)!!
                .startAnimation(animFadeInCancel)
        } else {
            requireView().findViewById<Button>(ViewIds.startButton)!!
                .startAnimation(animFadeIn)
            requireView().findViewById<ProgressBar>(ViewIds.progressBar)!!
                .startAnimation(animFadeOutCancel)
            requireView().findViewById<Button>(ViewIds.cancelButton)!!
                .startAnimation(animFadeOutCancel)
        }

        // The listener goes on the fade just started on the start button, so isAnimation is true
        // from its start to its end; the other two views are not tracked.
        requireView().findViewById<Button>(ViewIds.startButton)!!.animation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                viewModel.isAnimation.postValue(true)
                Logger.d("AnimationStart")
            }

            override fun onAnimationEnd(animation: Animation) {
                viewModel.isAnimation.postValue(false)
                Logger.d("AnimationEnd")
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

    }

    /**
     * Any emission of resultLiveEvent opens the code dialog, whatever its value.
     */
    override fun onBeforeObserve() {
        super.onBeforeObserve()
        activityViewModel.dkIfEvent.observe(this) {
            handleUiEvent(it)
        }

        viewModel.registrationProgress.observe(this) {
            onProgressChanged(it)
        }

        viewModel.resultLiveEvent.observe(this) {
            onShowInputCodeEvent()
        }
    }


    override fun getScreenType(): ScreenType = screenType
    override fun hasCustomBackAction(): Boolean = true
    override fun getNavigationViewModel(): BaseViewModel = viewModel
    override fun onBackPressedExtra() {
        viewModel.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lifecycle owner lets LiveData bound in the layout update the views, and the model is
        // initialized with key id, VIN and entry flag before the root is returned.
        val binding =
            KeyRotationPairingUnlockBinding.inflate(inflater).apply {
                this.lifecycleOwner = viewLifecycleOwner
                viewModel = this@MU110_10_KeyRotationVehiclePairingEcuUnlockFragment.viewModel
                this@MU110_10_KeyRotationVehiclePairingEcuUnlockFragment.viewModel.initialize(
                    navArgs.keyInfoId,
                    navArgs.vin,
                    navArgs.isFromDigitalKeyDetail,
                    activityViewModel
                )
            }
        return binding.root

    }

    override fun shouldShowBottomBar(): Boolean {
        // Hides the bottom bar while registration is in progress; registrationProgress must
        // already hold a value.
        return !viewModel.registrationProgress.value!!
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu110_07_title)
    }

}
