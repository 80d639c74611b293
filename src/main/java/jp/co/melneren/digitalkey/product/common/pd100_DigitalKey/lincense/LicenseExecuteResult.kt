package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import app.dialog.MessageDialog

/**
 * ライセンス関連処理の統一結果クラス
 * @param isSuccess 処理成功フラグ
 * @param body レスポンス本体
 * @param dialogData ダイアログデータ
 */
data class LicenseExecuteResult<T : Any>(
    val isSuccess: Boolean,
    val body: T?,
    val dialogData: MessageDialog.DialogData?
)
