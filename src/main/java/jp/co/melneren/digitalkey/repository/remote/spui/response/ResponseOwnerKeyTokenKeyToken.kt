/*
 * Owner key token values; all three are non-null, so Moshi fails decoding when any of them is
 * missing or null.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseOwnerKeyTokenKeyToken(
    @Json(name = "tokenId")
    val tokenId: String,
    @Json(name = "tokenExpirationDate")
    val tokenExpirationDate: String,
    @Json(name = "tokenValue")
    val tokenValue: String
)
