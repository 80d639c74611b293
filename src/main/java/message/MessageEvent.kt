package message

import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId

/**
 * 画面へ通知するメッセージイベント
 */
sealed class MessageEvent {
    /**
     * メッセージダイアログ表示
     * @param id ダイアログID
     * @param messageId メッセージID
     * @param priority 優先度
     * @param args メッセージ引数
     */
    class ShowMessage(
        val id: String,
        val messageId: MessageId,
        val priority: MessagePriority,
        val args: Array<String>
    ) : MessageEvent() {
        /** ダイアログ表示データ */
        fun toDialogData(): MessageDialog.DialogData = MessageDialog.DialogData(id, messageId, priority, args)
    }
}
