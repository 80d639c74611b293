/*
 * 2xx result with its status code and the non-null body.
 */
package y3End

data class SuccessResponse<T>(
    val httpStatus: Int,
    val body: T
) : ApiResponse<T>() {
    override fun toString(): String = "ConfigSiteApiSuccessResponse(httpStatus=$httpStatus, body=$body)"
}
