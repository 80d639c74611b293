package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import app.dialog.MessageDialog

/**
 * ライセンス認証確認用結果クラス
 */
data class LicenceAuthExecutorResult<T>(
    val isSuccess: Boolean,
    val body: T?,
    val dialogData: MessageDialog.DialogData?
)
