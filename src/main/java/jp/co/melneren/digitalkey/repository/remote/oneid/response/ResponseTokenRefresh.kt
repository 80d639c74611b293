package jp.co.melneren.digitalkey.repository.remote.oneid.response

import com.squareup.moshi.Json

/**
 * Reply of the refresh_token grant. The same token fields as ResponseAccessToken; id_token and
 * refresh_token may be left out by the server, so they are nullable here.
 */
data class ResponseTokenRefresh(@Json(name = "access_token") val accessToken: String,
                                @Json(name = "token_type") val tokenType: String,
                                @Json(name = "id_token") val idToken: String?,
                                @Json(name = "expires_in") val expiresIn: Int,
                                @Json(name = "scope") val scope: String?,
                                @Json(name = "refresh_token") val refreshToken: String?)
