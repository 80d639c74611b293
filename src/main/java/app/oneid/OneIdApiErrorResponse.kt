package app.oneid

import jp.co.melneren.digitalkey.repository.remote.oneid.OneIdResponseError

/**
 * Represents an error response from an API, containing information about the error.
 *
 * @param T The type of data expected on a successful API call (not used in this class).
 * @property httpStatus The HTTP status code returned by the API.
 * @property messageCode Message code associated with the error.
 * @property errorBody Detailed error body information from the API response.
 */
data class OneIdApiErrorResponse<T>(
    val httpStatus: Int,
    val messageCode: String,
    val errorBody: OneIdResponseError,
) : ApiResult<T>()
