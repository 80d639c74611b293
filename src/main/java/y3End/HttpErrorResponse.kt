/*
 * Non-2xx result carrying only the status code; the error body is discarded.
 */
package y3End

data class HttpErrorResponse<T> (
        val httpStatus: Int
) : ApiResponse<T>() {
    override fun toString(): String = "ConfigSiteApiErrorResponse(httpStatus=$httpStatus)"
}
