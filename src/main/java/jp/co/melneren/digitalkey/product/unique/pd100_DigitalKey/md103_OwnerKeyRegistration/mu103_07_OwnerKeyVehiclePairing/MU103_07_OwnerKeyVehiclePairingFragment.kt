/*
 * Runs the owner key vehicle pairing screen. In onStart it either starts a new pairing or resumes
 * one for the keyInfoId passed in the navigation arguments. Observers set up in onBeforeObserve
 * react to the view model's LiveData: they swap the start button for the progress bar and cancel
 * button, toggle the activity's receiveEnabled flag and open the code input dialog. Dialog button
 * callbacks come back as tag strings, which are routed to view model methods. Views are looked up
 * lazily and cached until onDestroyView clears the cache.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ProgressBar
import androidx.navigation.fragment.navArgs
import navigation.DigitalKeyDirections
import app.logging.ViewIds
import app.databinding.OwnerKeyVehiclePairingBinding
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseScreenFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlin.LazyThreadSafetyMode
import logger.Logger

/**
 * オーナーキー車両ペアリングFragmentクラス
 */
class MU103_07_OwnerKeyVehiclePairingFragment : BaseScreenFragment(), InputDialogFragment.Callback {

    // views already looked up, kept until the view is destroyed
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getScreenType(): ScreenType? = ScreenType.Screen_3_7a

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must happen on one thread;
     * every use here is in a lifecycle or UI callback.
     */
    private val pairingViewModel: OwnerKeyVehiclePairingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(OwnerKeyVehiclePairingViewModel::class, null, null, null)
    }

    /**
     * Returned by isModalAllowed; nothing in this class changes it from true.
     */
    private var backEnabled: Boolean = true
    /**
     * An empty keyInfoId means a new pairing, and a non-empty one means resuming the pairing for
     * that key; onStart and hasCustomBackAction both branch on this.
     */
    private val navArgs: OwnerKeyVehiclePairingFragmentArgs by navArgs()

    /**
     * The dialog is not cancelable, so it closes only through its buttons, which report back
     * through onConfirm or onCancel. DK_C00300 must define both button labels, or the !! operators
     * throw.
     */
    private fun showConfirmDialog() {
        InputDialogFragment.Builder(
            "management",
            MessageId.DK_C00300.message,
            MessageId.DK_C00300.positiveButton!!,
            MessageId.DK_C00300.negativeButton!!,
        ).build()
            .also {
                it.isCancelable = false
            }
            .show(childFragmentManager, "dialog")
    }

    /**
     * status true means pairing has started: the start button fades out while the progress bar and
     * cancel button fade in, and false reverses this. Fresh animations are loaded on every call.
     */
    private fun animateButtons(status: Boolean) {
        val animationStartButtonFeedIn: Animation =
            AnimationUtils.loadAnimation(context, R.anim.start_button_feed_in_anim)
        val animationStartButtonFeedOut: Animation =
            AnimationUtils.loadAnimation(context, R.anim.start_button_feed_out_anim)
        val animationCancelButtonFeedIn: Animation =
            AnimationUtils.loadAnimation(context, R.anim.cancel_button_feed_in_anim)
        val animationCancelButtonFeedOut: Animation =
            AnimationUtils.loadAnimation(context, R.anim.cancel_button_feed_out_anim)
        if (status) {
            (findCachedViewById(ViewIds.startPairingButton) as Button)
                .startAnimation(animationStartButtonFeedOut)
            (findCachedViewById(ViewIds.pairingProgressBar) as ProgressBar)
                .startAnimation(animationCancelButtonFeedIn)
            (findCachedViewById(ViewIds.cancelPairingButton) as Button)
                .startAnimation(animationCancelButtonFeedIn)
        } else {
            (findCachedViewById(ViewIds.startPairingButton) as Button)
                .startAnimation(animationStartButtonFeedIn)
            (findCachedViewById(ViewIds.pairingProgressBar) as ProgressBar)
                .startAnimation(animationCancelButtonFeedOut)
            (findCachedViewById(ViewIds.cancelPairingButton) as Button)
                .startAnimation(animationCancelButtonFeedOut)
        }
        (findCachedViewById(ViewIds.startPairingButton) as Button).animation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    pairingViewModel.isAnimationLiveData.postValue(false)
                    Logger.debug("AnimationEnd")
                }

                override fun onAnimationStart(animation: Animation?) {
                    pairingViewModel.isAnimationLiveData.postValue(true)
                    Logger.debug("AnimationStart")
                }
            })
    }

    /**
     * Only the "cancelCheck" tag is handled here; any other tag stops after the base class
     * handling.
     */
    override fun onNegativeClick(tag: String) {
        super.onNegativeClick(tag)
        when (tag) {
            "cancelCheck" -> {
                pairingViewModel.pushCancelCheckDialogNegative()
            }
        }
    }

    override fun onPositiveClick(tag: String) {
        super.onPositiveClick(tag)
        when (tag) {
            "cancel" -> {
                pairingViewModel.navDirections.postValue(DigitalKeyDirections.getAction())
            }
            "error" -> {
                pairingViewModel.pushErrorDialogPositive()
            }
            "cancelCheck" -> {
                pairingViewModel.pushCancelCheckDialogPositive()
            }
            "need_delete_key" -> {
                // Registration is marked as stopped before the key is deleted. The result of the
                // deletion comes back through activityViewModel.dKeyEvent, which is observed in
                // onBeforeObserve.
                pairingViewModel.registrationProgress.postValue(false)
                pairingViewModel.loading.postValue(true)
                pairingViewModel.deleteKey()
            }
            "delete_key_failure" -> {
                pairingViewModel.pushDeleteKeyFailureDialogPositive()
            }
            "failure" -> {
                // nothing to do for the failure dialog
            }
        }
    }

    /**
     * The observers use the fragment itself as lifecycle owner, not viewLifecycleOwner.
     */
    override fun onBeforeObserve() {
        super.onBeforeObserve()
        // Runs on every change of registrationProgress. For example, true fades out the start
        // button and sets receiveEnabled to false, while false first calls changeProgress and then
        // restores the start button. The start button is made inactive in both cases.
        pairingViewModel.registrationProgress.observe(this, {
            Logger.debug("showing progress change")
            if (!it) {
                pairingViewModel.changeProgress()
            } else if (pairingViewModel.isManagementPairingLiveData.value!!) {
                // nothing to do for management pairing
            } else {
                // nothing to do for other pairings
            }
            pairingViewModel.startPairingButtonActive.postValue(false)
            animateButtons(it)
            // The value is set directly rather than posted, so it changes before the observer
            // returns.
            activityViewModel.receiveEnabled.value = !it
        })
        pairingViewModel.salesOutletPairingEvent.observe(this, {
            Logger.debug("show input code dialog dialog event")
            showConfirmDialog()
        })
        pairingViewModel.isManagementPairingLiveData.observe(this, {
            Logger.debug("isManagementPairing = ${pairingViewModel.isManagementPairingLiveData.value}")
        })
        pairingViewModel.startPairingButtonActive.observe(this, {
            Logger.debug("startPairingButtonActive = ${pairingViewModel.startPairingButtonActive.value}")
        })
        // Passes each key deletion event from the activity to the view model, which finishes the
        // "need_delete_key" flow.
        activityViewModel.dKeyEvent.observe(this) {
            pairingViewModel.onKeyDeleteCompleted(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = OwnerKeyVehiclePairingBinding.inflate(inflater)
        // Binding expressions follow the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = pairingViewModel
        return binding.root
    }

    /**
     * onStart runs every time the fragment becomes visible, so initPairing or resumePairing is
     * called again each time the screen returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        if (navArgs.keyInfoId.isEmpty()) {
            pairingViewModel.initPairing(activityViewModel)
        } else {
            pairingViewModel.resumePairing(navArgs.keyInfoId, activityViewModel)
        }
    }

    /**
     * Returns the cached view, or finds it in the current view hierarchy and caches it. A null
     * result, when there is no view or no match, is not cached, so a later call tries again.
     * animateButtons casts the result without a null check, so it needs the view to exist.
     */
    fun findCachedViewById(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    override fun isModalAllowed(): Boolean {
        return backEnabled
    }

    /**
     * Without this, the cache would keep returning views from a destroyed hierarchy after the view
     * is recreated.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    override fun onCancel(tag: String) {
    }

    /**
     * The text typed into the input dialog is treated as a scanned code.
     */
    override fun onConfirm(tag: String, text: String) {
        pairingViewModel.onCodeScanned(text)
    }

    override fun navigateToSplash(): String {
        return getString(R.string.mu103_07_pairing_title)
    }

    override fun getNavigationViewModel(): BaseViewModel {
        return pairingViewModel
    }

    /**
     * Always returns true, so the base class does not run its default back handling. The method
     * only acts when registrationProgress is exactly false: a new pairing is cancelled, and a
     * resumed one posts null to isManagementPairing. When the value is true or null, back does
     * nothing.
     */
    override fun hasCustomBackAction(): Boolean {
        if (pairingViewModel.registrationProgress.value == false) {
            if (navArgs.keyInfoId.isEmpty()) {
                pairingViewModel.pushCancelRegistrationKey()
            } else {
                pairingViewModel.isManagementPairing.postValue(null)
            }
        }
        return true
    }

    override fun shouldShowBottomBar(): Boolean {
        // if pairing is in progress, do not show bottom bar
        return !pairingViewModel.registrationProgress.value!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
