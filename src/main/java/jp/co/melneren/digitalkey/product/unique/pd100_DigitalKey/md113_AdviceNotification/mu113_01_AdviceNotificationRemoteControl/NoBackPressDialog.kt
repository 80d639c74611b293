package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_01_AdviceNotificationRemoteControl

import android.content.Context

/**
 * A full-height sheet from FullHeightBottomSheetDialog that cannot be closed by back navigation.
 */
class NoBackPressDialog(context: Context, theme: Int) :
    RemoteControlAdvice.FullHeightBottomSheetDialog(context, theme) {
    // Back presses are ignored so the dialog stays open.
    override fun onBackPressed() {
    }
}
