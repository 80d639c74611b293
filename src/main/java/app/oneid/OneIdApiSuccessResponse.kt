package app.oneid

/**
 * Represents a successful API response.
 *
 * @param T The type of data returned by the API call.
 * @property httpStatus The HTTP status code of the response.
 * @property body The data body returned by the API upon a successful response.
 */
data class OneIdApiSuccessResponse<T>(
    val httpStatus: Int,
    val body: T,
) : ApiResult<T>()
