package jp.co.melneren.digitalkey.repository.remote.opposite.request

import serialization.JsonKey

/**
 * Request Data Class for Logout
 */
data class RequestLogout(
    @JsonKey("refreshToken")
    val refreshToken: String
)
