package dialog

/**
 * 画面の状態として扱うダイアログ (表示はMessageDialog、内容はMessageDialog.DialogData)
 */
object UiState {
    /** メッセージダイアログ */
    typealias MessageDialog = app.dialog.MessageDialog

    /** ダイアログの表示内容 */
    typealias DialogData = app.dialog.MessageDialog.DialogData
}
