/*
 * Looks up dialog data for a flattened get-API result under the same SD001 key used for response
 * errors, and returns null when the table has no entry.
 */
package jp.co.melneren.digitalkey.repository.dklib

import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.util.error.DKErrorTable

/**
 * SDKの呼び出しで異常が発生した場合に呼び出される ダイアログ表示のための情報を生成し返す
 */
fun DKLibResGetApiResult.toSdErrorResult(): MessageDialog.DialogData? {
    val className = "SD001"
    // 取得したエラーテーブルから所定のダイアログ表示情報を作成
    return DKErrorTable.ErrorTableLookup.findResErrorTable(className, this@toSdErrorResult)?.let {
        it.create()
    }
}
