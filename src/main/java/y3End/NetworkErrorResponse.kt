/*
 * Failure result holding the thrown or synthesized exception and a message describing it.
 */
package y3End

data class NetworkErrorResponse<T> (
    val errorMessage: String,
    val exception: Throwable
) : ApiResponse<T>() {
    override fun toString(): String =
        "ConfigSiteApiNetworkErrorResponse(errorMessage=$errorMessage, exception=$exception)"
}
