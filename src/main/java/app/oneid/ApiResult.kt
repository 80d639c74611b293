package app.oneid

import com.squareup.moshi.Moshi
import java.io.IOException
import jp.co.melneren.digitalkey.repository.remote.oneid.OneIdResponseError
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as JsonAdapterFactory
import retrofit2.Response

/**
 * Sealed class representing the result of an API call.
 * It can either be a success, an API error, or a network-related error.
 *
 * @param T The type of data expected on a successful API call.
 */
sealed class ApiResult<T> {

    /**
     * Factory class to create instances of [ApiResult] based on API response status or exceptions.
     */
    companion object Factory {

        /**
         * Creates an [ApiResult] based on an exception thrown during an API call.
         *
         * @param e The [Throwable] exception.
         * @return A [OneIdApiNetworkErrorResponse] containing the error details.
         */
        fun <T> fromThrowable(e: Throwable): ApiResult<T> {
            // A throwable with a null message still yields a non-null errorMessage.
            return OneIdApiNetworkErrorResponse(errorMessage = e.message ?: "unknown error", exception = e)
        }

        /**
         * Creates an [ApiResult] based on the status and content of the HTTP response.
         *
         * @param response The [Response] from the API call.
         * @return A [OneIdApiSuccessResponse], [OneIdApiErrorResponse], or [OneIdApiNetworkErrorResponse] depending on the response content.
         */
        @Throws(IOException::class)
        fun <T> fromResponse(response: Response<T>): ApiResult<T> {

            // If the response is successful, it checks if the body is not null or empty.
            if (response.isSuccessful) {
                // A 2xx response without a body, such as a 204, is reported as a network error and
                // never as success with a null body.
                if (response.body() == null) {
                    // Body is null or empty, treat as a network error with a NullPointerException
                    return OneIdApiNetworkErrorResponse(
                        errorMessage = response.message() ?: "unknown error",
                        exception = NullPointerException("Response body is null or empty"),
                    )
                }
                // The null check above guards this !! operator.
                return OneIdApiSuccessResponse(
                    httpStatus = response.code(),
                    body = response.body()!!,
                )
            } else {
                // If the response is not successful, it tries to parse the error body.
                val responseBody = response.errorBody()?.source() ?: run {
                    // Error body is null or empty, treat as a network error with a NullPointerException
                    return OneIdApiNetworkErrorResponse(
                        errorMessage = response.message() ?: "unknown error",
                        exception = NullPointerException("Response error body is null or empty"),
                    )
                }

                val moshi = Moshi.Builder()
                    .add(JsonAdapterFactory())
                    .build()
                val jsonAdapter = moshi.adapter(OneIdResponseError::class.java)
                // fromJson returns null only for a JSON null literal. Malformed JSON throws to the
                // caller instead, as the @Throws declaration allows.
                val errorBody = jsonAdapter.fromJson(responseBody) ?: run {
                    // Parsed error body is null or empty, treat as a network error with a NullPointerException
                    return OneIdApiNetworkErrorResponse(
                        errorMessage = response.message() ?: "unknown error",
                        exception = NullPointerException("Response body is null or empty"),
                    )
                }

                // Only a non-2xx response whose error body parses reaches this point. httpStatus
                // keeps the server's code, for example 401.
                return OneIdApiErrorResponse(
                    httpStatus = response.code(),
                    messageCode = errorBody.error,
                    errorBody = errorBody,
                )
            }
        }
    }

}
