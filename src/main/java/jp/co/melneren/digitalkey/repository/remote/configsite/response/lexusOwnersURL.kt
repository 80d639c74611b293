package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * Lexus接続URL.
 */
data class lexusOwnersURL(
    @Json(name = "lexusOwnersURL")
    val lexusOwnersUrl: String?
)
