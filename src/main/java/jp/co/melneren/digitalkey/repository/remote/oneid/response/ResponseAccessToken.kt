/*
 * Maps a token response: access, ID and refresh tokens, token type and granted scope. The
 * expires_in value, which OAuth defines in seconds, is read as an Int.
 */
package jp.co.melneren.digitalkey.repository.remote.oneid.response

import com.squareup.moshi.Json

data class ResponseAccessToken(@Json(name = "access_token") val accessToken: String,
                               @Json(name = "token_type") val tokenType: String,
                               @Json(name = "id_token") val idToken: String,
                               @Json(name = "expires_in") val expiresIn: Int,
                               @Json(name = "scope") val scope: String,
                               @Json(name = "refresh_token") val refreshToken: String)
