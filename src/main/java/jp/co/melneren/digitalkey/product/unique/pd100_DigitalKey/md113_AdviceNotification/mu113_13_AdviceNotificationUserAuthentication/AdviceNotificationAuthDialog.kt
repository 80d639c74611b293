/*
 * Shows a bottom sheet that cannot be cancelled and asks the user to re-authenticate before an
 * advice notification action goes ahead. The layout is bound to the auth view model, which is
 * initialized when the view is built. Its biometric event starts reauthentication on the dialog
 * view model. A "success" result posts the release request with the key info id, and a "fail"
 * result posts an error dialog. Shared dkIf events are passed to the auth view model, and a remote
 * control event closes the sheet.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_13_AdviceNotificationUserAuthentication

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dialog.DialogViewModel
import app.databinding.AdviceNotificationAuthBinding
import app.dialog.MessageDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class AdviceNotificationAuthDialog : BaseBottomSheetDialogFragment() {
    override fun getScreenType(): ScreenType? = ScreenType.Screen_13_13

    private val authViewModel: AdviceNotificationAuthViewModel by stateViewModel()
    private val adviceViewModel: DialogViewModel by stateViewModel()

    override fun getEvents(): BaseViewModel =
        authViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AdviceNotificationAuthBinding.inflate(inflater).apply {
            lifecycleOwner = this@AdviceNotificationAuthDialog
            viewModel = authViewModel
        }
        // This works with the back-disabled dialog, so the sheet closes only through dismiss(),
        // which here runs after a remote control event.
        isCancelable = false
        authViewModel.initialize()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let {
            val bottomSheetDialog = it as? BottomSheetDialog

            // With isFitToContents off, the expanded sheet stops 200 pixels below the top of its
            // parent instead of sizing itself to its content.
            bottomSheetDialog?.behavior?.apply {
                isFitToContents = false
                expandedOffset = 200
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun setupEvents() {
        super.setupEvents()

        getSharedViewModel().dkIfEvent.observe(this) {
            authViewModel.dkIfResult(it)
        }

        authViewModel.biometricEvent.observe(this) {
            adviceViewModel.startReauthentication(this)
        }

        // Only the strings "success" and "fail" lead to an action; any other result is only
        // logged.
        adviceViewModel.reauthResult.observe(this) { result ->
            Logger.debug("再認証結果：" + result)
            when (result) {
                "success" -> {
                    submitSessionData()
                }

                "fail" -> {
                    showAuthError()
                }
            }
        }

        authViewModel.remoteControlEvent.observe(this) { uiEvent ->
            Logger.debug("remoteControltricEvent：" + uiEvent)
            dismiss()
        }
    }

    fun showAuthError() {
        authViewModel.dialogData.postValue(
            MessageDialog.DialogData(
                "error",
                MessageId.DK_C00103,
                MessagePriority.B,
                emptyArray(),
            )
        )
    }

    fun submitSessionData() {
        // If the bottom data or its key info id is null, an empty string is sent.
        authViewModel.postClickReleaseButton(getBottomData()?.keyInfoId.orEmpty())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackDisabledBottomSheetDialog(requireContext(), theme)
    }

    /**
     * Makes the sheet container fill its parent and skips the collapsed state, so the sheet opens
     * straight to full height.
     */
    private open class FullHeightBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
        override fun setContentView(view: View) {
            super.setContentView(view)

            // If the content view has no View parent yet, the sheet keeps its default size and
            // behavior.
            val sheet = (view.parent as? View) ?: return
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            BottomSheetBehavior.from(sheet).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private class BackDisabledBottomSheetDialog(context: Context, theme: Int) : FullHeightBottomSheetDialog(context, theme) {
        // Back presses are ignored so the sheet cannot be closed this way.
        override fun onBackPressed() {
        }
    }

    companion object {
        /**
         * Sets the bottom data before the dialog is shown; submitSessionData reads its key info id
         * later.
         */
        fun newInstance(data: BottomDialogData): AdviceNotificationAuthDialog {
            return AdviceNotificationAuthDialog().apply {
                setBottomData(data)
            }
        }
    }
}
