/*
 * Wraps the nullable keyToken object of a LUK token request result.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseLUKTokenRequestResult(
    @Json(name = "keyToken")
    val keyToken: ResponseLUKTokenKeyToken?
)
