/*
 * Builds dialog data for a notification result by looking it up in the error table under a fixed
 * key, and returns null when no entry matches.
 */
package jp.co.melneren.digitalkey.repository.dklib

import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.util.error.DKErrorTable

fun DKLibNotResult.toErrorResult(alternate: Boolean = false): MessageDialog.DialogData? {
    // alternate selects the SD002_1 table key instead of SD002.
    val className = if (alternate) {
        "SD002_1"
    } else {
        "SD002"
    }
    // 取得したエラーテーブルから所定のダイアログ表示情報を作成
    return DKErrorTable.ErrorTableLookup.findNotErrorTable(className, this@toErrorResult)?.let {
        it.create()
    }
}

/**
 * 引数で渡す形の呼び出し用
 */
fun toErrorResult(result: DKLibNotResult): MessageDialog.DialogData? = result.toErrorResult()
