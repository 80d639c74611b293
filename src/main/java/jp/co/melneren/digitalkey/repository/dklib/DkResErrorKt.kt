/*
 * Builds dialog data for a failed API response from the error table under key SD001, returning
 * null when no entry matches; the plain function form only delegates.
 */
package jp.co.melneren.digitalkey.repository.dklib

import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.util.error.DKErrorTable

/**
 * API応答で異常が発生した場合に呼び出される
 */
fun DKLibResResult.toResErrorResult(): MessageDialog.DialogData? {
    val className = "SD001"
    // 取得したエラーテーブルから所定のダイアログ表示情報を作成
    return (DKErrorTable.ErrorTableLookup.findResErrorTable(className, this@toResErrorResult))?.let {
        it.create()
    }
}

/**
 * 引数で渡す形の呼び出し用
 */
@JvmName("toResErrorResultOf")
fun toResErrorResult(result: DKLibResResult): MessageDialog.DialogData? = result.toResErrorResult()
