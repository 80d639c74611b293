/*
 * Shows the prohibited-time advice as a full-height bottom sheet that cannot be cancelled, bound
 * to AdviceNotificationProhibitTimeViewModel. newInstance stores the bottom data and the key id in
 * a plain field. onCreateView prefers the id kept in the view model's saved state, because the
 * field is lost when the fragment is recreated, and passes the chosen id to initialize.
 * onCreateDialog supplies NoBackPressDialog, which expands the sheet and ignores back presses.
 * onViewCreated then pins the expanded sheet at a fixed distance from the top.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AdviceNotificationProhibitTimeBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment.BottomDialogData
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class ProhibitTimeDialogFragment : BaseBottomSheetDialogFragment() {
    override fun getScreenType(): ScreenType? = ScreenType.Screen_13_14

    /**
     * Hands the view model to the base class as the source of its events.
     */
    override fun getEvents(): BaseViewModel =
        viewModel

    private val viewModel by stateViewModel<AdviceNotificationProhibitTimeViewModel>()

    /**
     * This field is not kept in arguments, so it is null after recreation unless the view model
     * supplies the id.
     */
    private var keyInfoId: String? = null

    companion object {
        fun newInstance(data: BottomDialogData, keyId: String): ProhibitTimeDialogFragment {
            return ProhibitTimeDialogFragment().apply {
                setBottomData(data)
            }.apply {
                keyInfoId = keyId
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NoBackPressDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AdviceNotificationProhibitTimeBinding.inflate(inflater).apply {
            lifecycleOwner = this@ProhibitTimeDialogFragment
            viewModel = this@ProhibitTimeDialogFragment.viewModel
        }
        // This blocks dismissal by tapping outside the sheet; the back press is handled by
        // NoBackPressDialog.
        isCancelable = false

        // get keyInfoId from viewModel
        // if nothing in viewModel, keep the keyInfoId given to newInstance.
        if (viewModel.keyInfoIdData.value != "" && viewModel.keyInfoIdData.value != null) {
            keyInfoId = viewModel.keyInfoIdData.value

        }
        // Throws if neither newInstance nor the saved state supplied an id.
        viewModel.initialize(keyInfoId!!)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // expand bottom sheet dialog with a fixed top offset
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // With fit-to-contents off, the sheet honours expandedOffset, a pixel distance from
            // the top of the parent.
            isFitToContents = false
            expandedOffset = 200
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal open class ExpandedBottomSheetDialog(context: Context, theme: Int) :
        BottomSheetDialog(context, theme) {

        override fun setContentView(view: View) {
            super.setContentView(view)
            // The content view's parent is the sheet container; if that parent is not a View, the
            // sheet keeps its default layout.
            val bottomSheet = view.parent as? View ?: return
            // Full height lets the sheet expand to its offset instead of wrapping its content.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            BottomSheetBehavior.from(bottomSheet).apply {
                // When hidden, the sheet skips the collapsed state and goes straight to hidden.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Custom dialog that ignore back event
     */
    internal class NoBackPressDialog(context: Context, theme: Int) :
        ExpandedBottomSheetDialog(context, theme) {

        /**
         * Does not call super, so a back press never dismisses the dialog.
         */
        override fun onBackPressed() {
            // Block back event
        }
    }
}
