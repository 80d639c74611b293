package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * Response Data Class for Logout
 */
data class ResponseLogout(
    @Json(name = "resultCode")
    val resultCode: String?
)
