package jp.co.melneren.digitalkey.repository.util

import app.dialog.MessageDialog

/**
 * ResultからMessageDialog表示のためのデータを受け取る
 * @param[isSuccess]　true:成功時処理 false:エラー時処理
 * @param[body]　APIの結果データ
 * @param[dialogData]　MessageDialog表示のためのデータ
 */
data class ApiResult<T>(
    val isSuccess: Boolean,
    val body: T?,
    val dialogData: MessageDialog.DialogData?
)
