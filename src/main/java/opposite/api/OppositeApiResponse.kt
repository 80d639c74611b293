/*
 * Sorts a Retrofit reply or a thrown error into one of three result types: a success with a body,
 * a server error with a parsed error object, or a network error with a message and an exception.
 * fromResponse picks the case from the status code and from whether a body can be read, while
 * fromThrowable wraps exceptions that the caller caught.
 */
package opposite.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.IOException
import jp.co.melneren.digitalkey.repository.remote.opposite.OppositeResponseError
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as MoshiAdapterFactory
import logger.Logger
import retrofit2.Response

sealed class OppositeApiResponse<T> {

    companion object {
        // Status codes handled as a network failure instead of a server error
        private val networkErrorCodes = listOf(
            499,
            597,
            598,
            599
        )

        fun <T> fromThrowable(error: Throwable): OppositeApiNetworkErrorResponse<T> {
            // A Throwable with no message gets the text unknown error.
            return OppositeApiNetworkErrorResponse(error.message ?: "unknown error", error)
        }

        @Throws(IOException::class)
        fun <T> fromResponse(response: Response<T>): OppositeApiResponse<T> {
            val isOppositeNetworkError = networkErrorCodes.contains(response.code())

            return when {
                response.isSuccessful -> {
                    // A 2xx reply with no body, such as a 204, becomes a network error rather than
                    // a success with null.
                    val body = response.body() ?: return OppositeApiNetworkErrorResponse(
                        response.message() ?: "unknown error",
                        NullPointerException("Response body is null or empty")
                    )
                    OppositeApiSuccessResponse(response.code(), body)
                }

                else -> {
                    val errorBody = response.errorBody()?.source()

                    when {
                        // The listed codes are checked before the error body is examined, so a 599
                        // reply yields an OppositeApiErrorResponse with status 599, a blank
                        // message code and blank error fields, and its body is never parsed.
                        isOppositeNetworkError -> {
                            Logger.debug("isOppositeNetworkError")
                            return OppositeApiErrorResponse(
                                response.code(),
                                "",
                                OppositeResponseError("", "")
                            )
                        }

                        errorBody == null -> {
                            OppositeApiNetworkErrorResponse(
                                response.message() ?: "unknown error",
                                NullPointerException("Response error body is null or empty")
                            )
                        }

                        else -> {
                            // A new Moshi with the Kotlin reflection adapter is built for each
                            // error body that is parsed. On malformed JSON, fromJson can throw an
                            // IOException or a data exception, and this method passes it up.
                            val moshi: Moshi =
                                Moshi.Builder()
                                    .add(MoshiAdapterFactory())
                                    .build()
                            val jsonAdapter: JsonAdapter<OppositeResponseError> =
                                moshi.adapter(OppositeResponseError::class.java)
                            val model = jsonAdapter.fromJson(errorBody)
                            model?.let {
                                // The parsed resultCode becomes the message code; a body that is
                                // JSON null falls through to a network error.
                                OppositeApiErrorResponse(response.code(), model.resultCode, model)
                            } ?: run {
                                OppositeApiNetworkErrorResponse(
                                    response.message() ?: "unknown error",
                                    NullPointerException("Response body is null or empty")
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
