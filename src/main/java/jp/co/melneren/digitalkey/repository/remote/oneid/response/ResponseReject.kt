/*
 * Maps a reject reply: the sub value, a message, and a list of deleted entries shaped by
 * ResponseRejectDeleted.
 */
package jp.co.melneren.digitalkey.repository.remote.oneid.response

import com.squareup.moshi.Json

data class ResponseReject(@Json(name = "sub") val sub: String,
                          @Json(name = "deleted") val deleted: List<ResponseRejectDeleted>,
                          @Json(name = "message") val message: String)
