/*
 * Shows a non-cancellable, full-height bottom sheet dialog with a title and message, backed by
 * NoOperationViewModel. Callers build it through newInstance, which only stores the texts in
 * fields. onCreateView then passes them to the view model unless saved state already holds a
 * title, in which case the saved texts win. onCreateDialog supplies a NoBackBottomSheetDialog,
 * whose ExpandedBottomSheetDialog base stretches the sheet to the parent height, and onViewCreated
 * keeps it expanded.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AdviceNotificationNoOperationFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

class NoOperationDialogFragment : BaseBottomSheetDialogFragment() {

    companion object Factory {
        /**
         * The setters only write fields, so the texts reach the screen when onCreateView passes
         * them to the view model.
         */
        fun newInstance(data: BaseBottomSheetDialogFragment.BottomDialogData, nTitle: String?, nMessage: String) =
            NoOperationDialogFragment().apply {
                setBottomData(data)
                setTitle(nTitle)
                setMessage(nMessage)
            }
    }

    /**
     * Title Text for dialog.
     */
    private var titleText: String? = null

    /**
     * Message Text for dialog.
     */
    private var messageText: String? = null

    val viewCache: MutableMap<Int, View> = mutableMapOf()
    // State-backed view model without qualifier, bundle or parameters
    private val viewModel: NoOperationViewModel by stateViewModel()
    private var screenType: ScreenType = ScreenType.Screen_13_6

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize binding
        val binding = AdviceNotificationNoOperationFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // A non-empty saved title means the view model kept or restored texts from an earlier
        // view, so those replace the fields, which are lost when the fragment is rebuilt. The OK
        // and Close handlers reset the title to empty, so after either one the fields are used
        // again.
        if (!viewModel.title.value.isNullOrEmpty()) {
            titleText = viewModel.title.value!!
            messageText = viewModel.message.value!!
        }
        viewModel.initialize(titleText, messageText)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With fit-to-contents off, expandedOffset applies, so the expanded sheet stops 200 pixels
        // below the top of its container.
        setCancelable(false)
        val d = dialog as? BottomSheetDialog
        val behavior = d?.behavior
        behavior?.isFitToContents = false
        behavior?.expandedOffset = 200
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }


    fun setMessage(msg: String?) {
        messageText = msg
    }

    fun setTitle(titel: String?) {
        titleText = titel
    }

    override fun getScreenType(): ScreenType {
        return screenType
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun getEvents(): BaseViewModel {
        return viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NoBackBottomSheetDialog(requireContext(), theme)
    }

    open class ExpandedBottomSheetDialog(
        context: Context,
        theme: Int
    ) : BottomSheetDialog(context, theme) {

        override fun setContentView(view: View) {
            super.setContentView(view)
            // The content view's parent is taken as the sheet container; if it is not a View, the
            // sheet keeps its default size.
            val bottomSheet = view.parent as? View ?: return
            val params : ViewGroup.LayoutParams = bottomSheet.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior : BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
            // Skipping the collapsed state means the sheet never stops at peek height on its way
            // to hidden.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
