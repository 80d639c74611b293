/*
 * Moshi model of a key rotation token JSON response: the resultCode that ResponseTspInterface
 * requires, plus an optional requestResult.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseKeyRotationToken(
    @Json(name = "resultCode")
    override val resultCode: String,

    @Json(name = "requestResult")
    val requestResult: ResponseKeyRotationTokenRequestResult?
) : ResponseTspInterface
