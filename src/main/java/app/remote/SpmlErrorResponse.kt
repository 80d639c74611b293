/*
 * Carries a failed SPUI outcome as the HTTP status plus the server's result code, and toString
 * labels it SpuiApiSpmlErrorResponse.
 */
package app.remote

import jp.co.melneren.digitalkey.repository.remote.spui.response.SpuiResultCode

/**
 * SPMLエラーレスポンス
 */
data class SpmlErrorResponse<T>(
    val httpStatus: Int,
    val errorBody: SpuiResultCode
) : ApiResponse<T>() {
    override fun toString(): String =
        "SpuiApiSpmlErrorResponse(httpStatus=$httpStatus, errorBody=$errorBody)"
}
