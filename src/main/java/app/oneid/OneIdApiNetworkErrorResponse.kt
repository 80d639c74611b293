package app.oneid

/**
 * Represents a network error that occurred during an API call.
 *
 * @param T The type of data expected on a successful API call (not used in this class).
 * @property errorMessage A descriptive error message for the network error.
 * @property exception The underlying throwable exception related to the network error.
 */
data class OneIdApiNetworkErrorResponse<T>(
    val errorMessage: String,
    val exception: Throwable,
) : ApiResult<T>()
