package jp.co.melneren.digitalkey.repository.remote.oneid.response

import com.squareup.moshi.Json

/**
 * userinfo reply. sub identifies the signed-in user; email and name are optional.
 */
data class ResponseUserInfo(@Json(name = "sub") val sub: String,
                            @Json(name = "name") val name: Name?,
                            @Json(name = "email") val email: String? = null)
