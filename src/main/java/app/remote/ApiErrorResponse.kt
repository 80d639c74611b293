/*
 * API response variant that carries only an HTTP status code.
 */
package app.remote

class ApiErrorResponse<T>(val httpStatus: Int) : ApiResponse<T>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Type arguments are erased at runtime, so two error responses with the same status are
        // equal whatever their T.
        if (other !is ApiErrorResponse<*>) return false

        return httpStatus == other.httpStatus
    }

    override fun hashCode(): Int = httpStatus.hashCode()

    override fun toString(): String = "SpuiApiApimErrorResponse(httpStatus=$httpStatus)"
}
