/*
 * Wraps a required keyToken; a missing or null value makes Moshi decoding fail.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseOwnerKeyTokenRequestResult(
    @Json(name = "keyToken")
    val keyToken: ResponseOwnerKeyTokenKeyToken
)
