/*
 * Runs the vehicle pairing step of key rotation. It inflates a data-bound layout, passes the
 * navigation arguments to the view model through initialize, and reacts to the view model's
 * pairing LiveData. While pairing is true, it turns off receiving on the activity view model,
 * ignores the back key and hides the bottom bar. When the flag changes, the start button and the
 * cancel area cross-fade. Koin scopes the view model with saved state, and an animation listener
 * writes start and end back into the view model's animation LiveData.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import app.databinding.VehiclePairingNormalBinding
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class MU110_07_KeyRotationVehiclePairingNormalFragment : BaseScreenFragment() {
    override fun getScreenType(): ScreenType? = ScreenType.Screen_10_7a
    private val keyRotationViewModel: KeyRotationVehiclePairingNormalViewModel by stateViewModel()
    private val navArgs: MU110_07_KeyRotationVehiclePairingNormalFragmentArgs by navArgs()
    override fun isModalAllowed() = true

    /**
     * Dialog ids are matched as strings. Only "cancel_check" reaches the view model. "failure" and
     * any other id do nothing beyond the base handling.
     */
    override fun onPositiveClick(id: String) {
        super.onPositiveClick(id)
        Logger.debug("onDialogPositive/ $id")
        when (id) {
            "cancel_check" -> keyRotationViewModel.pushCancelDialogPositive()
            "failure" -> {}
            else -> return
        }
    }


    override fun onBackPressedExtra() { //もどるキー処理
        // The check compares against false, so a null flag (no pairing state yet) blocks the back
        // event the same way true does.
        if (keyRotationViewModel.isPairingLiveData.value == false) {
            keyRotationViewModel.onClickBackEvent()
        }
    }

    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // On each value, receiving is set to the opposite of the flag and the button transition
        // plays. A value the LiveData already holds is delivered when observation starts, so that
        // value animates too.
        keyRotationViewModel.isPairingLiveData.observe(this) { isPairing ->
            activityViewModel.receiveEnabled.value = !isPairing
            animateButtons(isPairing)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: VehiclePairingNormalBinding = VehiclePairingNormalBinding.inflate(inflater)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = keyRotationViewModel

        Logger.debug("ここにkeyInfoId --- ${navArgs.keyInfoId}")
        // This call sits in onCreateView, so it runs again every time the view is recreated, not
        // only once per fragment.
        keyRotationViewModel.initialize(navArgs.keyInfoId, navArgs.isFromDigitalKeyDetail,activityViewModel)

        return binding.root
    }

    /**
     * The !! throws if the pairing flag has no value yet, so the view model must set the flag
     * before the base class asks.
     */
    override fun shouldShowBottomBar(): Boolean = !keyRotationViewModel.isPairingLiveData.value!!
    override fun navigateToSplash(): String =
        getString(R.string.mu110_07_title)
    override fun hasCustomBackAction(): Boolean =
        true
    override fun getNavigationViewModel(): BaseViewModel =
        keyRotationViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * true fades the start button out and the cancel area in; false does the reverse. The four
     * animations are loaded fresh on every call.
     */
    private fun animateButtons(screenAnimation: Boolean) {
        val animStartEnter = AnimationUtils.loadAnimation(context, R.anim.start_button_feed_in_anim)
        val animStartOut = AnimationUtils.loadAnimation(context, R.anim.start_button_feed_out_anim)
        val animCancelEnter = AnimationUtils.loadAnimation(context, R.anim.cancel_button_feed_in_anim)
        val animCancelOut = AnimationUtils.loadAnimation(context, R.anim.cancel_button_feed_out_anim)
        if (screenAnimation) {
            requireView().findViewById<Button>(R.id.btn_feedin)!!.startAnimation(animStartOut)
            requireView().findViewById<ConstraintLayout>(R.id.llcancel)!!.startAnimation(animCancelEnter)
        } else {
            requireView().findViewById<Button>(R.id.btn_feedin)!!.startAnimation(animStartEnter)
            requireView().findViewById<ConstraintLayout>(R.id.llcancel)!!.startAnimation(animCancelOut)
        }

        // Only the start button's animation gets a listener, so isAnimationLiveData follows that
        // button alone. postValue updates the flag later on the main thread, not at once.
        requireView().findViewById<Button>(R.id.btn_feedin)!!.animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(anim: Animation) {
                keyRotationViewModel.isAnimationLiveData.postValue(false)
                Logger.debug("AnimationEnd")
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
                keyRotationViewModel.isAnimationLiveData.postValue(true)
                Logger.debug("AnimationStart")
            }
        })

    }

    companion object
}
