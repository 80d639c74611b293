package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_12_AdviceNotificationBatteryLowAlarm

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AdviceNotificationBatteryLowAlarmBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class BatteryLowAlarmDialogFragment : BaseBottomSheetDialogFragment() {

    private val viewModel: BatteryLowAlarmViewModel by stateViewModel()
    private var screenType: ScreenType = ScreenType.Screen_13_12

    companion object {

        fun newInstance(data: BottomDialogData): BatteryLowAlarmDialogFragment {
            return BatteryLowAlarmDialogFragment().apply {
                setBottomData(data)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding: AdviceNotificationBatteryLowAlarmBinding = AdviceNotificationBatteryLowAlarmBinding.inflate(inflater)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Runs on every view creation, so it runs again when the view is recreated while this view
        // model is kept.
        viewModel.initialize()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside touches and the back press no longer cancel the dialog.
        isCancelable = false

        (dialog as? BottomSheetDialog)?.behavior?.run {

            // With fit-to-contents off, the expanded sheet is positioned by expandedOffset rather
            // than by its content height.
            isFitToContents = false

            // The expanded sheet stops 200 pixels below the top of its parent, so the visible gap
            // varies with screen density.
            expandedOffset = 200

            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getScreenType(): ScreenType = screenType

    override fun getEvents(): BaseViewModel = viewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This dialog ignores back presses and makes the sheet fill the screen height.
        return DismissBlockingBottomSheetDialog(requireContext(), theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ignores the back button so the dialog cannot be dismissed with it.
     */
    private class DismissBlockingBottomSheetDialog(context: Context, theme: Int) : FullHeightBottomSheetDialog(context, theme) {
        override fun onBackPressed() {
            // Do nothing to prevent the dialog from closing when the back button is pressed.
        }
    }

    /**
     * A custom BottomSheetDialog that expands to the full height of the screen.
     */
    private open class FullHeightBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        /**
         * The sheet's parent exists only after super.setContentView wraps the view, so the height
         * change must follow it.
         */
        override fun setContentView(view: View) {
            super.setContentView(view)

            // Get the bottom sheet's parent view
            val parentView = view.parent as? View ?: return

            // Set the height of the bottom sheet to match the screen height (full-screen)
            parentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            // Configure behavior to prevent collapse and expand fully
            BottomSheetBehavior.from(parentView).apply {
                // The sheet never rests at the peek height.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }


}
