package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * キーローテーショントークン情報. tokenValue is handed to the key rotation; it is null when the
 * JSON omits it.
 */
data class keyRotationToken(
    @Json(name = "tokenValue")
    val tokenValue: String?
)
