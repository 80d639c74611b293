package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.FwUpdateLaterBinding
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.util.ScreenType
import app.livedata.LiveEvent
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * Bottom sheet dialog for the FW update later screen.
 */
class FwUpdateLaterDialog : BaseBottomSheetDialogFragment() {
    private val viewModel: FwUpdateLaterViewModel by stateViewModel()

    override fun getScreenType(): ScreenType? = ScreenType.Screen_14_02c

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FwUpdateLaterBinding.inflate(inflater).apply {
            lifecycleOwner = this@FwUpdateLaterDialog
            viewModel = this@FwUpdateLaterDialog.viewModel

            // Runs on the first creation only, handing the values from newInstance to the view model;
            // a dialog the system recreates keeps the ones its retained view model already holds.
            if (savedInstanceState == null) this@FwUpdateLaterDialog.viewModel.initialize(
                keyInfoId = keyInfoId,
                liveDataError = liveDataError,
                needReload = needReload
            )
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        // Expand the sheet, leaving a 200px offset at the top
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // expandedOffset takes effect only when fit-to-contents is off.
            isFitToContents = false
            expandedOffset = 200
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getEvents(): BaseViewModel =
        viewModel

    /**
     * Set only through newInstance and kept outside the fragment arguments, so an instance the
     * system recreates starts with these defaults; it does not hand them to the view model.
     */
    var keyInfoId: String = ""
    var liveDataError: LiveEvent<MessageDialog.DialogData> =
        LiveEvent()
    var needReload: LiveEvent<Unit> = LiveEvent()

    companion object {
        fun newInstance(
            data: BaseBottomSheetDialogFragment.BottomDialogData,
            keyInfoId: String,
            liveDataError: LiveEvent<MessageDialog.DialogData>,
            needReload: LiveEvent<Unit>,
        ): FwUpdateLaterDialog {
            return FwUpdateLaterDialog().apply {
                setBottomData(data)
                this.keyInfoId = keyInfoId
                this.liveDataError = liveDataError
                this.needReload = needReload
            }
        }
    }

    class NonCancelableBottomSheetDialog(
        context: Context, theme: Int
    ) : FullScreenBottomSheetDialog(context, theme) {

        override fun onBackPressed() {
            // Disable back button
        }
    }

    open class FullScreenBottomSheetDialog(
        context: Context, theme: Int
    ) : BottomSheetDialog(context, theme) {

        override fun setContentView(view: View) {
            super.setContentView(view)
            (view.parent as? View)?.apply {
                // Stretching the sheet's container to the parent height makes the expanded sheet
                // fill the screen.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                BottomSheetBehavior.from(this).apply {
                    // Without this, dragging down from expanded would stop at the collapsed state
                    // instead of hiding.
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses are ignored by this dialog and isCancelable blocks outside taps, so only
        // code can dismiss the sheet.
        return NonCancelableBottomSheetDialog(requireContext(), theme)
    }
}
