/*
 * Shows the remote-control advice as a full-height bottom sheet that the user cannot cancel. The
 * image comes from a position code handled by the view model. newInstance stores that code on the
 * fragment, and onCreateView binds the layout and passes the code to initialize.
 * onSaveInstanceState writes the code into the bundle so a recreated fragment can read it back.
 * The dialog is a NoBackPressDialog, whose FullHeightBottomSheetDialog base stretches the sheet's
 * parent to full height and opens it expanded.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AdviceNotificationRemoteControlBinding
import logger.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getStateViewModel

class RemoteControlAdvice : BaseBottomSheetDialogFragment() {

    /**
     * Created on first access, with no locking, through Koin's state view model lookup, so the
     * view model receives a SavedStateHandle.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel<AdviceNotificationRemoteControlViewModel>()
    }

    override fun getEvents(): BaseViewModel =
        viewModel

    override fun getScreenType(): ScreenType? = ScreenType.Screen_13_1

    private var type: String? = null

    private var title = "\u8a2d\u5b9a\u3057\u305f\u30bf\u30a4\u30c8\u30eb"

    private var message = "\u30e1\u30c3\u30bb\u30fc\u30b8"

    private var lastCharacter = "\u6700\u5f8c\u306e\u6587\u5b57"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AdviceNotificationRemoteControlBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // With isCancelable false, touches outside the sheet and the back key do not dismiss it;
        // the sheet closes only through the view model's buttons.
        isCancelable = false
        // type is set in newInstance and kept in the saved state, so a fragment recreated by the
        // framework restores it here.
        if (type == null) type = savedInstanceState?.getString("type")
        // This runs each time the view is created, so the image is posted again after recreation;
        // a null type still shows front_right.
        viewModel.initialize(type)
        return binding.root
    }

    /**
     * viewCreated
     * show full screen
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the dialog is not a BottomSheetDialog, these behaviour settings are skipped.
        // isFitToContents is false so that expandedOffset applies: when expanded, the sheet's top
        // sits 200 pixels below the top of its container.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.behavior?.run {
            isFitToContents = false
            expandedOffset = 200
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = NoBackPressDialog(requireContext(), theme)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        // do nothing
    }

    companion object RemoteControlAdviceFactory {
        /**
         * The type is set as a plain field rather than in the arguments, so after recreation only
         * onSaveInstanceState can bring it back.
         */
        fun newInstance(data: BaseBottomSheetDialogFragment.BottomDialogData, t: String): RemoteControlAdvice = RemoteControlAdvice().apply {
            setBottomData(data)
            type = t
            Logger.log("type --- : " + type)
        }
    }

    open class FullHeightBottomSheetDialog(
        context: Context,
        theme: Int,
    ) : BottomSheetDialog(context, theme) {

        override fun setContentView(view: View) {
            super.setContentView(view)
            // If the view has no View parent, the content is still set but keeps its default
            // height.
            val parent = view.parent as? View ?: return
            parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val bottomSheetBehavior = BottomSheetBehavior.from(parent)
            // skipCollapsed makes the sheet pass over the collapsed state when it moves down from
            // expanded.
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
