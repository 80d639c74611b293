package app.oneidlicense.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ErrorResponse
import retrofit2.Response

/**
 * OneIDライセンスAPIの結果: 成功、サーバのエラー応答（errors.code）、通信エラー。
 */
sealed class LicenseApiResponse<T> {

    companion object {
        fun <T> fromThrowable(error: Throwable): LicenseApiResponse<T> =
            LicenseApiNetworkErrorResponse(error.message ?: "unknown error", error)

        fun <T> fromResponse(response: Response<T>): LicenseApiResponse<T> {
            if (response.isSuccessful) {
                val body = response.body() ?: return LicenseApiNetworkErrorResponse(
                    response.message() ?: "unknown error",
                    NullPointerException("Response body is null or empty")
                )
                return LicenseApiSuccessResponse(response.code(), body)
            }
            val source = response.errorBody()?.source() ?: return LicenseApiNetworkErrorResponse(
                response.message() ?: "unknown error",
                NullPointerException("Response error body is null or empty")
            )
            val errorBody = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(ErrorResponse::class.java).fromJson(source)
                ?: return LicenseApiNetworkErrorResponse(
                    response.message() ?: "unknown error",
                    NullPointerException("Response error body is null or empty")
                )
            return LicenseApiErrorResponse(response.code(), errorBody.errors.code, errorBody)
        }
    }
}

data class LicenseApiSuccessResponse<T>(val httpStatus: Int, val body: T) : LicenseApiResponse<T>()

data class LicenseApiErrorResponse<T>(
    val httpStatus: Int,
    val messageCode: String,
    val errorBody: ErrorResponse
) : LicenseApiResponse<T>()

data class LicenseApiNetworkErrorResponse<T>(
    val errorMessage: String,
    val exception: Throwable
) : LicenseApiResponse<T>()
