package jp.co.melneren.digitalkey.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.MenuRes
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateSharedViewModel

/**
 * Base Bottom Sheet Dialog Fragment
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /** View ID and Data for each */
    var viewsById: MutableMap<Int, View> = mutableMapOf()

    /** Dismiss Listener */
    internal var dismissListener: DismissListener? = null

    /**
     * Started flag, reset when the fragment starts.
     */
    private var startedFlag = AtomicBoolean(false)

    /** Bottom dialog data */
    private var bottomData: BottomDialogData? = null

    /** sharedViewModel */
    @get:JvmName("sharedViewModelValue")
    private val sharedViewModel: MainViewModel by stateSharedViewModel()

    /** Advice notification sdk status */
    private var sdkAdviceNotificationPar: String = ""

    /** BottomDialogData */
    data class BottomDialogData(val messagePriority: MessagePriority, val keyInfoId: String = "")

    /**
     * Dismiss Listener
     */
    interface DismissListener {
        /**
         * On dismiss.
         */
        fun onDismissed()
    }

    /**
     * To handle back Press events
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.debug("back key pressed")
            if (!shouldInterceptBack()) {
                // Disabling first keeps the dispatcher from routing this back press into the same
                // callback again. Nothing here re-enables it, so later back presses skip this
                // callback.
                isEnabled = false // Disable Callback
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Get the screen type of this fragment
     * For logging
     */
    protected abstract fun getScreenType(): ScreenType?

    /**
     * On attach.
     *
     * @param context context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is the lifecycle owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * On create.
     *
     * @param savedInstanceState saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment, not its view, as owner. setupEvents runs before any observer
        // is attached.
        observeViewModel()
    }

    /**
     * On create options menu.
     *
     * @param menu     menu
     * @param inflater inflater
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // A menu is inflated only when a subclass returns a non-null resource id.
        getMenuResId()?.also {
            inflater.inflate(it, menu)
        }
    }

    /**
     * Notify the dismiss listener when the dialog is dismissed
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal. Only the most recently set listener is notified.
        dismissListener?.onDismissed()
    }

    /**
     * send screen view
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // let screen_xxx not add if already add
        if (!bundle.containsKey("screen_name")) {
            bundle.putString("screen_name", getScreenType()?.screenId)
        }
        if (!bundle.containsKey("screen_class")) {
            bundle.putString("screen_class", getScreenType()?.screenName)
        }
        // add hour param
        bundle.putString(
            "hour",
            LocalDateTime.now(ZoneId.of("Asia/Tokyo")).format(DateTimeFormatter.ofPattern("HH"))
        )
        // add sdk advice notification param
        bundle.putString("sdk_advice_notification_par", this.sdkAdviceNotificationPar)

        // postValue delivers on the main thread later. If several posts arrive before dispatch,
        // only the last is seen.
        getSharedViewModel().screenView.postValue(Pair("screen_view", bundle))
    }

    /**
     * BottomSheetDialogBaseFragment started
     */
    override fun onStart() {
        super.onStart()
        startedFlag.set(false)
    }

    /**
     * On destroy view.
     *
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are dropped so they are not held after the view is destroyed.
        clearViews()
    }

    /**
     * Get Theme
     * @return Theme
     */
    override fun getTheme(): Int = R.style.MyBottomSheetStyle

    /**
     * clear views
     */
    open fun clearViews() {
        // Subclasses that override this should call super so the map is still cleared.
        viewsById.clear()
    }

    /**
     * setupEvents
     */
    open fun setupEvents() {
        // do nothing
    }

    /**
     * getEvents
     *
     * @return Base View Model for event
     */
    abstract fun getEvents(): BaseViewModel

    /**
     * Set Dismiss Listener
     */
    open fun setDismissListener(bListener: DismissListener) {
        // Replaces any previously set listener.
        dismissListener = bListener
    }

    /**
     * @return BottomDialogData
     */
    fun getBottomData(): BottomDialogData? {
        return bottomData
    }

    /**
     * set BottomDialogData
     *
     * @param bottomDialogData bottomDialogData
     */
    fun setBottomData(bottomDialogData: BottomDialogData?) {
        bottomData = bottomDialogData
    }

    /**
     * @param sdkAdviceNotificationPar
     */
    fun setSdkAdviceNotificationPar(sdkAdviceNotificationPar: String) {
        this.sdkAdviceNotificationPar = sdkAdviceNotificationPar
    }

    /**
     * should intercept Back
     */
    open fun shouldInterceptBack(): Boolean = false

    /**
     * observe ViewModel
     */
    private fun observeViewModel() {
        // setup events
        setupEvents()
        // Loading observe
        getEvents().loading.observe(this@BaseBottomSheetDialogFragment) {
            Logger.debug("loading : $it")
            // Forwarded to the shared MainViewModel so the loading state is shown at activity
            // level.
            getSharedViewModel().loading.postValue(it)
        }
        // transition observe
        getEvents().navDirections.observe(this@BaseBottomSheetDialogFragment) {
            Logger.debug("transition event : $it")
            findNavController().navigate(it)
        }
        // transition back observe
        getEvents().resultPair.observe(this@BaseBottomSheetDialogFragment) {
            Logger.debug("BottomSheetDialogBaseFragment transition back event: $it")
            // The sheet is always dismissed. Only the FW_DOWNLOAD_OK_BUTTON key also navigates up,
            // and a null pair only dismisses.
            dismiss()
            if (it?.first == "FW_DOWNLOAD_OK_BUTTON") {
                // navigate up from current page
                findNavController().navigateUp()
            }
        }
    }

    /**
     * get MenuResId
     *
     * @return MenuResId
     */
    @MenuRes
    open fun getMenuResId(): Int? = null

    /**
     * getSharedViewModel
     *
     * @return MainViewModel
     */
    protected fun getSharedViewModel(): MainViewModel {
        return this.sharedViewModel
    }

    /**
     * BaseBottomSheetDialogFragment
     * Companion
     */
    companion object
}
