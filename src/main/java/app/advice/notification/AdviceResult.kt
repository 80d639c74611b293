package app.advice.notification

import jp.co.melneren.digitalkey.base.BaseBottomSheetDialogFragment
import jp.co.melneren.digitalkey.util.MessageId

/**
 * アドバイス通知の判定結果
 *
 * @property shouldShow 通知を表示するか
 * @property messageId 表示するメッセージ
 * @property advice 表示するアドバイスダイアログ
 * @property title 通知本文 (無い場合はメッセージの本文を使う)
 */
data class AdviceResult(
    val shouldShow: Boolean,
    val messageId: MessageId?,
    val advice: BaseBottomSheetDialogFragment?,
    val title: String? = null,
)
