/*
 * Holds a failure with no usable server reply: a message text and the throwable behind it.
 */
package app.remote

/**
 * ネットワークエラーレスポンス
 */
data class ApiNetworkErrorResponse<T>(
    val errorMessage: String,
    val exception: Throwable
) : ApiResponse<T>() {
    override fun toString(): String =
        "SpuiApiNetworkErrorResponse(errorMessage=$errorMessage, exception=$exception)"
}
