/*
 * Chooses how to recover from an error dialog by its error code. A code in the fixed retry list
 * yields tokenRefresh, so only the token is fetched again. Any other code yields none.
 */
package jp.co.melneren.digitalkey.repository.util

import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.util.error.DKErrorTable.DKONLErrorTable
import logger.Logger

/**
 * 再認証画面を表示するか否かのレベルを判定する
 */
internal object ReauthenticateResolver {

    // 再認証画面まで遷移せずにトークン再取得でエラー回復するエラーリスト
    private val retryErrorCodes: List<String> = listOf(
        DKONLErrorTable.DKE_LC005.errorCode,
        DKONLErrorTable.DKE_LC007.errorCode,
        DKONLErrorTable.DKE_LC008.errorCode,
        DKONLErrorTable.DKE_LC020.errorCode,
        DKONLErrorTable.DKE_LC022.errorCode,
        DKONLErrorTable.DKE_LC023.errorCode
    )

    fun resolveLevel(errorData: MessageDialog.DialogData): ReauthenticateLevel {
        // The match is exact string equality through contains, so list order does not matter. A
        // code that differs in case or spacing from every listed one falls to none.
        return if (retryErrorCodes.contains(errorData.errorCode)) {
            Logger.d("OneIdLicenseAuthorizationInterceptor retry error ${errorData}.errorCode")
            ReauthenticateLevel.tokenRefresh
        } else {
            Logger.d("OneIdLicenseAuthorizationInterceptor nomal error ${errorData}.errorCode")
            ReauthenticateLevel.none
        }
    }
}
