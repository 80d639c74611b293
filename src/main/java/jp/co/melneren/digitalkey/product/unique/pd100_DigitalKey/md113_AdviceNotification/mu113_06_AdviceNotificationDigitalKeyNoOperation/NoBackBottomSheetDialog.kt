package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation

import android.content.Context

/**
 * Created by NoOperationDialogFragment.onCreateDialog, so its sheet opens expanded.
 */
class NoBackBottomSheetDialog(context: Context, theme: Int) :
    NoOperationDialogFragment.ExpandedBottomSheetDialog(context, theme) {
    // Back key is ignored while this dialog is shown
    override fun onBackPressed() {
    }
}
