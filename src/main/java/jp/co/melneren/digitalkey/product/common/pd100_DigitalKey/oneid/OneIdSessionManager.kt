package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.oneid

import java.time.LocalDateTime
import java.time.ZoneOffset
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseCheckSession
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseCreateSessionUrl
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlin.LazyThreadSafetyMode
import logger.Logger as DebugLog
import app.oneid.OneIdApiErrorResponse as ApiErrorResponse
import app.oneid.OneIdApiNetworkErrorResponse as NetworkErrorResponse
import app.oneid.ApiResult as OneIdApiResponse
import app.oneid.OneIdApiSuccessResponse as SuccessResponse
import org.koin.core.KoinComponent
import unnamed.ManagementLog

/**
 * Resolved from Koin on first use; NONE means no synchronization guards that first resolution.
 */
object OneIdSessionManager : KoinComponent {
    private val repository: DataRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DataRepository>() }

    /**
     * Maps a check-session result to ApiResult. API and network errors are written to the
     * management log and carry a DKError.
     */
    private fun parseCheckSessionResponse(
        apiCode: String,
        response: OneIdApiResponse<ResponseCheckSession>
    ): ApiResult<ResponseCheckSession> {
        val klass = "ResponseCheckSession"
        return when (response) {
            is SuccessResponse -> {
                DebugLog.debug("$klass OneIdApiSuccessResponse")
                ApiResult(true, response.body, null)
            }
            is ApiErrorResponse -> {
                DebugLog.debug("$klass OneIdApiErrorResponse")
                when {
                    // This one 400 reply counts as success but has no body, so checkResult reads
                    // null below and a token refresh is still required.
                    response.httpStatus == 400 && response.errorBody.error == "invalid_request"
                            && response.errorBody.errorDescription == "access_token is not linked to the session." -> {
                        // access_token is not linked to the session. の場合はapiレスポンス true を返す
                        ApiResult(true, null, null)
                    }
                    else -> {
                        val errorItem = DKErrorTable.findErrorItem(
                            apiCode,
                            3,
                            response.httpStatus,
                            response.errorBody.error
                        )
                        ManagementLog.errorFromCenter(
                            response.httpStatus.toString(),
                            response.errorBody.error,
                            errorItem.errorCode
                        )
                        ApiResult(false, null, errorItem.toDKError())
                    }
                }
            }
            is NetworkErrorResponse -> {
                DebugLog.debug("$klass OneIdApiNetworkErrorResponse")
                val errorItem = DKErrorTable.DKZZErrorTable.values().firstOrNull() as DKErrorTable.DKZZErrorTable
                ManagementLog.errorFromCenter(
                    "",
                    "",
                    errorItem.errorCode
                )
                ApiResult(false, null, errorItem.toDKError())
            }
        }
    }

    fun buildCallbackUrl(callbackUrl: String, useExternalBrowser: Boolean = true): String {
        // アクセストークン生存確認
        // 有効でない場合は、アクセストークンリフレッシュ
        // セッション生成
        var userInfo = repository.dKUserInfo!!
        val newCheckSession = parseCheckSessionResponse("ON007", repository.requestCheckSession(userInfo.accessToken ?: ""))
        DebugLog.debug("newcheckSession - $newCheckSession")

        // With an external browser the token is always refreshed here, and the later refresh is
        // skipped.
        if (newCheckSession.isSuccess.not() || useExternalBrowser) {
            DebugLog.debug("トークンリフレッシュ実行")
            repository.refreshVehicleStatus(true)
            userInfo = repository.dKUserInfo!! // 最新の情報を反映
        }
        // アクセストークンの有効期限
        val expiration = newCheckSession.body?.expiration ?: 0L
        val expirationDateTime = LocalDateTime.ofEpochSecond(expiration, 0, ZoneOffset.UTC)
        // 現在時刻(UTC)
        val nowDateTimeUTC = LocalDateTime.now(ZoneOffset.UTC)
        // True on a failed check or on any checkResult other than the string "true", including a
        // missing body.
        val needTokenRefresh = newCheckSession.isSuccess.not() ||
                newCheckSession.body?.checkResult != "true"
        DebugLog.debug("needTokenRefresh - $needTokenRefresh")

        if (needTokenRefresh && useExternalBrowser.not()) {
            // 期限切れの場合アクセストークンリフレッシュ実行
            repository.refreshVehicleStatus(true)
            userInfo = repository.dKUserInfo!! // 最新の情報を反映
        }
        // If there is still no token after the refresh, return the plain callback URL with no
        // session.
        if (userInfo.accessToken == null) return callbackUrl

        val requestSessionUrl =
            repository.requestSessionUrl(userInfo.accessToken!!, callbackUrl)

        // Simple class name for logs, e.g. "class x.y.ResponseCreateSessionUrl" becomes
        // "ResponseCreateSessionUrl".
        val klass = ResponseCreateSessionUrl::class.java.toString().split(".").last()
        val newSessionRes: ApiResult<ResponseCreateSessionUrl> = when (requestSessionUrl) {
            is SuccessResponse -> {
                DebugLog.debug("$klass OneIdApiSuccessResponse")
                ApiResult(true, requestSessionUrl.body, null)
            }
            is ApiErrorResponse -> {
                DebugLog.debug("$klass OneIdApiErrorResponse")
                val errorItem = DKErrorTable.findErrorItem(
                    "ON006",
                    3,
                    requestSessionUrl.httpStatus,
                    requestSessionUrl.errorBody.error
                )
                ManagementLog.errorFromCenter(
                    requestSessionUrl.httpStatus.toString(),
                    requestSessionUrl.errorBody.error,
                    errorItem.errorCode
                )
                ApiResult(false, null, errorItem.toDKError())
            }
            is NetworkErrorResponse -> {
                DebugLog.debug("$klass OneIdApiNetworkErrorResponse")
                val errorItem = DKErrorTable.DKZZErrorTable.values().firstOrNull() as DKErrorTable.DKZZErrorTable
                ManagementLog.errorFromCenter(
                    "",
                    "",
                    errorItem.errorCode
                )
                ApiResult(false, null, errorItem.toDKError())
            }
        }
        DebugLog.debug("newSessionRes - $newSessionRes")

        // Any failure, or an empty session URL, returns the original callbackUrl.
        val returnUrl =
            if (newSessionRes.isSuccess && newSessionRes.body?.url != "") newSessionRes.body?.url!! else callbackUrl
        return returnUrl
    }

}
