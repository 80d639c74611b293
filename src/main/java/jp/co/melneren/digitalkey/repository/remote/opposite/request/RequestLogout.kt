package jp.co.melneren.digitalkey.repository.remote.opposite.request

import com.squareup.moshi.Json as JsonKey

/**
 * Request Data Class for Logout
 */
data class RequestLogout(
    @JsonKey(name = "refreshToken")
    val refreshToken: String
)
