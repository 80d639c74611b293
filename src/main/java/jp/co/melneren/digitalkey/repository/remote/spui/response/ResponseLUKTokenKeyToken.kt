/*
 * Moshi-decoded key token with an id, an expiry, a value and nested lukInfo; every field is
 * nullable, so JSON nulls are accepted.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseLUKTokenKeyToken(
    @Json(name = "tokenId")
    val tokenId: String?,
    @Json(name = "tokenExpirationDate")
    val tokenExpirationDate: String?,
    @Json(name = "tokenValue")
    val tokenValue: String?,
    @Json(name = "lukInfo")
    val lukInfo: ResponseLUKTokenLukInfo?
)
