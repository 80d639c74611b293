/*
 * Holds an issued auth code with its token type and expiry; the expiry stays an unparsed string.
 */
package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

import com.squareup.moshi.Json

data class IssueAuthCodeResponse(
    @Json(name = "auth_code") val authCode: String,
    @Json(name = "auth_code_expiration_date") val authCodeExpirationDate: String,
    @Json(name = "token_type") val tokenType: String
)
