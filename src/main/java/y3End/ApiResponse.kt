/*
 * Turns Retrofit calls into one of three results (SuccessResponse, HttpErrorResponse or
 * NetworkErrorResponse), so callers branch on the subtype with a when instead of catching
 * exceptions or checking status codes.
 */
package y3End

import retrofit2.Response

sealed class ApiResponse<T> {
    companion object {
        /**
         * Used for thrown failures; a null exception message becomes the fixed text "unknown
         * error".
         */
        fun <T> fromThrowable(error: Throwable) : NetworkErrorResponse<T> {
            val message = error.message ?: "unknown error"
            return NetworkErrorResponse(message, error)
        }

        /**
         * A 2xx response with a body gives SuccessResponse, e.g. 200 with a parsed body; a 2xx
         * without one, such as 204, gives NetworkErrorResponse. A non-2xx response, e.g. 404,
         * gives HttpErrorResponse only when an error body exists.
         */
        fun <T> fromResponse(response: Response<T>) : ApiResponse<T> {
            return when {
                response.isSuccessful() -> {
                    val body = response.body()
                    if (body == null) {
                        val message = response.message() ?: "unknown error"
                        val nullPointerException = NullPointerException("Response body is null or empty")
                        NetworkErrorResponse(message, nullPointerException)
                    } else {
                        SuccessResponse(response.code(), body)
                    }
                }
                else -> {
                    // The error body is read only for the null check, and reading it consumes the
                    // stream, so it cannot be read again afterwards.
                    val errorBody = response.errorBody()?.string()
                    val result: ApiResponse<T> = if (errorBody == null) {
                        val message = response.message() ?: "unknown error"
                        val nullPointerException = NullPointerException("Response error body is null or empty")
                        NetworkErrorResponse(message, nullPointerException)
                    } else {
                        HttpErrorResponse(response.code())
                    }

                    result
                }
            }
        }
    }
}
