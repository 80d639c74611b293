/*
 * Pairs a success flag with optional dialog data for displaying a message.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey

import app.dialog.MessageDialog

data class DKeyExecuteResult(

    /**
     * 処理成功
     */
    val isSuccess: Boolean,

    /**
     * ダイアログ表示データ
     */
    val dialogData: MessageDialog.DialogData?
)
