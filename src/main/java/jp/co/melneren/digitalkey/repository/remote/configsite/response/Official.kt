/*
 * Moshi response model for three official URLs read from capitalized JSON keys.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * Only oemURL is nullable.
 */
data class Official(
    @Json(name = "ToyotaURL")
    val toyotaURL: String,
    @Json(name = "LexusURL")
    val lexusURL: String,
    @Json(name = "OemURL")
    val oemURL: String?
)
