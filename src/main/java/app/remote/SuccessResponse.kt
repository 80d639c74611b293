/*
 * Pairs the HTTP status of a successful call with its decoded body.
 */
package app.remote

/**
 * 成功レスポンス
 */
data class SuccessResponse<T>(
    val httpStatus: Int,
    val body: T
) : ApiResponse<T>() {
    override fun toString(): String =
        "SpuiApiSuccessResponse(httpStatus=$httpStatus, body=$body)"
}
