/*
 * Shows the power-saving advice as a bottom sheet that a back press or an outside touch can't
 * close. onCreateDialog supplies a dialog that ignores back presses, onCreateView binds the layout
 * to the view model and starts its initialization, and onViewCreated keeps the sheet expanded
 * below a fixed top offset. Instances come from newInstance, which stores the dialog data before
 * the fragment is shown.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_03_AdviceNotificationPowerSaving

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AdviceNotificationPowerSavingBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment.BottomDialogData
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * 省電力アドバイスダイアログ クラス
 *
 */
class AdviceNotificationPowerSavingDialog : BaseBottomSheetDialogFragment() {
    /**
     * Emptied by clearViews each time the view is destroyed, so no entries outlive the view they
     * came from.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Never reassigned here, so getScreenType always reports Screen_13_3.
     */
    private var screenType: ScreenType = ScreenType.Screen_13_3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return AdviceNotificationPowerSavingBinding.inflate(
            inflater
        ).apply {
            // The fragment itself is the lifecycle owner, so bound observable values refresh the
            // layout only while the fragment is active.
            lifecycleOwner = this@AdviceNotificationPowerSavingDialog
            viewModel = this@AdviceNotificationPowerSavingDialog.viewModel
            // Runs on every view creation, including when the view is recreated, not only once per
            // view model.
            this@AdviceNotificationPowerSavingDialog.viewModel.initialize()
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks cancellation by outside touch; the back key is handled separately by
        // NonDismissableBottomSheetDialog.
        isCancelable = false
        with(dialog as? BottomSheetDialog) {
            this?.behavior?.apply {
                // With fit-to-contents off, the expanded sheet stops expandedOffset pixels below
                // the top of the screen instead of wrapping its content.
                isFitToContents = false
                expandedOffset = 200
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun getScreenType(): ScreenType {
        return screenType
    }

    override fun getEvents(): BaseViewModel {
        return viewModel
    }

    /**
     * ダイアログを生成する
     *
     * @param bottomDialogData 表示するダイアログデータ
     */
    companion object {
        fun newInstance(bottomDialogData: BottomDialogData) : AdviceNotificationPowerSavingDialog {
            return AdviceNotificationPowerSavingDialog().apply { setBottomData(bottomDialogData) }
        }
    }

    /**
     * Its empty onBackPressed means the back key neither dismisses nor cancels the sheet.
     */
    class NonDismissableBottomSheetDialog(context: Context, theme: Int) : FullScreenBottomSheetDialog(context, theme) {
        override fun onBackPressed() {
            // Do nothing
        }
    }

    open class FullScreenBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        override fun setContentView(view: View) {
            super.setContentView(view)

            // The parent is the sheet container; if the view has no View parent, the rest is
            // skipped.
            val parent = view.parent as? View ?: return
            parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            val bottomSheetBehavior = BottomSheetBehavior.from(parent)
            // Skipping the collapsed state means that hiding goes straight from expanded to
            // hidden.
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /** Child dependencies **/
    private val viewModel : AdviceNotificationPowerSavingViewModel by stateViewModel()

    /**
     * Replaces the default dialog so the back-press and full-height behaviour above apply.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NonDismissableBottomSheetDialog(requireContext(), theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
    override fun clearViews() {
        viewCache.clear()
    }
}
