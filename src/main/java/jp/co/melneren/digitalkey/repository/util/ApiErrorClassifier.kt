/*
 * Runs a member-info request and turns its response into an ApiResult plus a re-authentication
 * level. resolveResponse invokes the request lambda once. It maps each of the four response kinds
 * either to success or to an error dialog built from a DKErrorTable entry, and writes every
 * failure to ManagementLog before returning. classifyError then reads the error code carried in
 * that dialog data and matches it against fixed code lists. Callers therefore get both what to
 * show and whether to re-authenticate with a passport, refresh the token, or do nothing.
 */
package jp.co.melneren.digitalkey.repository.util

import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetMemberInfo
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import logger.Logger as logger
import app.remote.ApiErrorResponse
import app.remote.ApiNetworkErrorResponse
import app.remote.ApiResponse
import app.remote.SpmlErrorResponse
import app.remote.SuccessResponse
import unnamed.ManagementLog

/**
 * API 错误分类策略
 *
 * 职责：
 * 1. 将 API 响应映射为 ApiResult + 重认证等级
 * 2. 根据 DKErrorTable 错误码判断重认证策略
 *
 * @see ReauthenticateLevel 重认证等级枚举
 */
internal object ApiErrorClassifier {

    /** 需要以 TelemaPassport 重新认证的错误码列表 */
    private val reauthErrorCodes = listOf(
        DKErrorTable.DKSPErrorTable.DKE_SP001.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP002.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP003.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP004.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP017.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP020.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP024.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP028.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP039.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP040.errorCode,
        DKErrorTable.DKSPErrorTable.DKE_SP041.errorCode
    )

    /** 需要刷新 token 的错误码列表 */
    private val tokenRefreshErrorCodes = listOf(
        DKErrorTable.DKTSErrorTable.DKE_TS170.errorCode
    )

    private val passportErrorCodes = listOf(
        DKErrorTable.DKSPErrorTable.DKE_SP018.errorCode
    )

    /**
     * 将 API 响应解析为统一的 ApiResult + 重认证等级
     *
     * @param request API 请求 lambda
     * @return ApiResult + ReauthenticateLevel 的 Pair
     */
    fun resolveResponse(request: () -> ApiResponse<ResponseGetMemberInfo>): Pair<ApiResult<ResponseGetMemberInfo>, ReauthenticateLevel> {
        // The request runs here, synchronously and exactly once; this method never retries,
        // whatever level it returns.
        val response = request()

        // The when covers the four handled response types. Each failure branch logs via
        // ManagementLog and returns isSuccess false with a dialog; only the success branch with
        // the success result code carries a body.
        val apiResult: ApiResult<ResponseGetMemberInfo> = when (response) {
            is SuccessResponse<ResponseGetMemberInfo> -> {
                if (response.body.result.code == "000000") { // resultコードが000000の場合成功と認める
                    ApiResult<ResponseGetMemberInfo>(
                        true, body = response.body, dialogData = null
                    ) // ApiResult is for normal dataResult encapsulation.
                } else {
                    // An HTTP success with a non-success result code is still treated as a
                    // failure, and its status and result code go through the same lookup arguments
                    // as the Spml branch.
                    val errorTable =
                        DKErrorTable.ErrorTableLookup.lookup(
                            "SP001",
                            1,
                            response.httpStatus,
                            response.body.result.code
                        )
                    // A null result code is logged as an empty string, though the lookup above
                    // receives it unchanged.
                    ManagementLog.errorFromCenter(response.httpStatus.toString(), response.body.result.code ?: "", errorTable.errorCode)
                    ApiResult(
                        false,
                        body = null,
                        dialogData = MessageDialog.DialogData(
                            "error",
                            errorTable
                        )
                    )
                }
            }

            is SpmlErrorResponse -> { // Spml
                logger.d("SpuiApiSpmlErrorResponse")
                logger.d(response.httpStatus.toString() + " --- " + response.errorBody.code)
                // Spml errors carry their code in errorBody rather than in body.result, but they
                // are resolved with the same lookup arguments.
                val errorTable =
                    DKErrorTable.ErrorTableLookup.lookup(
                        "SP001",
                        1,
                        response.httpStatus,
                        response.errorBody.code
                    )
                ManagementLog.errorFromCenter(response.httpStatus.toString(), response.errorBody.code, errorTable.errorCode)
                ApiResult(
                    false,
                    body = null,
                    dialogData = MessageDialog.DialogData(
                        "error",
                        errorTable
                    )
                )
            }

            is ApiErrorResponse<ResponseGetMemberInfo> -> {
                logger.d("SpuiApiApimErrorResponse")
                logger.d(response.httpStatus.toString())
                // This kind of failure carries no result code, so the lookup gets empty strings
                // for its text arguments and only the HTTP status varies.
                val errorTable =
                    DKErrorTable.ErrorTableLookup.lookup(
                        "",
                        1,
                        response.httpStatus,
                        ""
                    )
                ManagementLog.errorFromCenter(response.httpStatus.toString(), "", errorTable.errorCode)
                ApiResult(
                    false,
                    body = null,
                    dialogData = MessageDialog.DialogData(
                        "error",
                        errorTable
                    )
                )
            }

            is ApiNetworkErrorResponse -> {
                // With no HTTP exchange there is no status or code to look up, so the fixed
                // DKE_FS999 entry is logged and shown.
                ManagementLog.errorFromCenter("", "", DKErrorTable.DKFSErrorTable.DKE_FS999.errorCode)
                ApiResult(
                    false,
                    body = null,
                    dialogData = MessageDialog.DialogData(
                        "error",
                        DKErrorTable.DKFSErrorTable.DKE_FS999
                    )
                )
            }
        }

        // 计算重认证等级
        val reauthLevel = if (apiResult.isSuccess) {
            ReauthenticateLevel.none
        } else {
            // Every failure branch above sets dialogData, which is what makes this non-null
            // assertion hold; a new branch returning isSuccess false without a dialog would throw
            // here.
            classifyError(apiResult.dialogData!!)
        }

        return Pair(apiResult, reauthLevel)
    }

    /**
     * 根据 DKErrorTable 错误码判断重认证策略
     */
    fun classifyError(errorData: MessageDialog.DialogData): ReauthenticateLevel {
        return when {
            // Order matters: a code is tested against the TelemaPassport list before the
            // token-refresh list, so it would get the passport level if ever listed in both. Codes
            // in neither list map to none.
            reauthErrorCodes.contains(errorData.errorCode) -> {
                logger.d("SpuiAuthorizationInterceptor retry error ${errorData.errorCode}")
                ReauthenticateLevel.TelemaPassport
            }

            tokenRefreshErrorCodes.contains(errorData.errorCode) -> {
                logger.d("SpuiAuthorizationInterceptor retry error needTokenRefreshList ${errorData.errorCode}")
                ReauthenticateLevel.tokenRefresh
            }

            else -> {
                logger.d("SpuiAuthorizationInterceptor nomal error ${errorData.errorCode}")
                ReauthenticateLevel.none
            }
        }
    }
}
