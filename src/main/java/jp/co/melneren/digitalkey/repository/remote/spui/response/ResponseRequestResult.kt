/*
 * Wraps a required, non-null list of digital keys, which may still be empty.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseRequestResult(
    @Json(name = "digitalKey")
    val digitalKey: List<ResponseDigitalKey>
)
