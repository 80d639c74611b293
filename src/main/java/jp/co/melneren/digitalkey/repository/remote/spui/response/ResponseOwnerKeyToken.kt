/*
 * Owner key token response with a required resultCode from ResponseTspInterface and a nullable
 * requestResult that holds the token.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseOwnerKeyToken(
    @Json(name = "resultCode")
    override val resultCode: String,
    @Json(name = "requestResult")
    val requestResult: ResponseOwnerKeyTokenRequestResult?
) : ResponseTspInterface
