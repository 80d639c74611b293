/*
 * Shows a non-cancelable bottom sheet bound to FwDownloadLaterViewModel. It is created through
 * newInstance, which hands the sheet data to the base class. onCreateDialog returns a
 * NoBackPressDialog. Its setContentView stretches the sheet's parent to full height and expands it
 * with the collapsed state skipped, and its back press does nothing. onViewCreated then sets the
 * sheet to expanded and not fitted to its content, with a 200 pixel top offset.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_01c_FwDownloadLater

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.FwDownloadLaterBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.koin.androidx.viewmodel.ext.android.stateViewModel

import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment.BottomDialogData
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType

class AdviceNotificationDialogFragment : BaseBottomSheetDialogFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    private val viewModel: FwDownloadLaterViewModel by stateViewModel()

    override fun getScreenType(): ScreenType? = ScreenType.Screen_14_01c

    override fun getEvents(): BaseViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FwDownloadLaterBinding.inflate(inflater)
        // The binding follows the fragment's lifecycle rather than the view's, unlike the screen
        // fragments that use viewLifecycleOwner.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        viewModel.initialize()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        // This returns early only when there is no dialog, because onCreateDialog here always
        // supplies a BottomSheetDialog subclass.
        val dialog = dialog as? BottomSheetDialog ?: return
        dialog.behavior.apply {
            isFitToContents = false
            expandedOffset = 200        // 上部の余白や位置を調整
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    open class FwDownloadLaterBottomSheetDialog(
        context: Context,
        theme: Int
    ) : BottomSheetDialog(context, theme) {
        override fun setContentView(view: View) {
            super.setContentView(view)
            // BottomSheetBehavior is looked up on the content view's parent. Without a View
            // parent, the sheet keeps its default height and state.
            val parent = view.parent as? View ?: return
            parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val bsb = BottomSheetBehavior.from(parent)
            bsb.skipCollapsed = true
            bsb.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    class NoBackPressDialog(
        context: Context, theme: Int
    ) : FwDownloadLaterBottomSheetDialog(context, theme) {
        /**
         * The empty body means a back press never dismisses this dialog.
         */
        override fun onBackPressed() { /* 何もしない */
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        NoBackPressDialog(requireContext(), theme)

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {
        fun newInstance(data: BottomDialogData): AdviceNotificationDialogFragment = AdviceNotificationDialogFragment().apply {
            setBottomData(data)
        }
    }
}
