/*
 * Shows a bottom sheet that the user cannot dismiss by tapping outside or pressing back, so it
 * closes only through its buttons. newInstance stores the dialog data with setBottomData.
 * onCreateView inflates the data-bound layout, attaches AdviceNotificationStoppedViewModel and
 * calls its initialize. onCreateDialog supplies a full-height dialog that ignores back presses.
 * onViewCreated then opens the sheet expanded below a fixed top offset.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.AdviceNotificationStoppedStateBaseBinding as AdviceNotificationStoppedBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class AdviceNotificationStoppedFragment : BaseBottomSheetDialogFragment() {

    companion object {
        fun newInstance(data: BaseBottomSheetDialogFragment.BottomDialogData): AdviceNotificationStoppedFragment {
            return AdviceNotificationStoppedFragment().apply {
                setBottomData(data)
            }
        }
    }

    /**
     * stateViewModel gives the ViewModel a SavedStateHandle, which backs its isNextDisp flag.
     */
    private val adviceViewModel by stateViewModel<AdviceNotificationStoppedViewModel>()

    override fun getScreenType(): ScreenType? = ScreenType.Screen_13_2

    override fun getEvents(): BaseViewModel =
        adviceViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lifecycle owner lets bound LiveData refresh the views, and initialize runs every
        // time the view is recreated.
        return AdviceNotificationStoppedBinding.inflate(inflater).apply {
            lifecycleOwner = this@AdviceNotificationStoppedFragment
            viewModel = adviceViewModel
            adviceViewModel.initialize()
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This works together with BackBlockingDialog: outside taps are ignored here and back
        // presses there.
        isCancelable = false
        val dialog = this.dialog as? BottomSheetDialog

        dialog?.behavior?.apply {
            // expandedOffset only takes effect when isFitToContents is false, so the expanded
            // sheet stops 200 px below the top of its parent.
            this.isFitToContents = false
            this.expandedOffset = 200
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackBlockingDialog(requireContext(), theme)
    }

    // Ignores the back key so the sheet can only be closed through its buttons
    private class BackBlockingDialog(context: Context, theme: Int) : StyledBottomSheetDialog(context, theme) {
        override fun onBackPressed() {
        }
    }

    private open class StyledBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        override fun setContentView(view: View) {
            super.setContentView(view)
            // view.parent is the sheet container, and if it is not a View the default height and
            // behavior are left unchanged.
            val sheet = (view.parent as? View) ?: return
            // A MATCH_PARENT height plus skipCollapsed makes the sheet open fully, and dragging it
            // down skips the collapsed state.
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            BottomSheetBehavior.from(sheet).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

}
