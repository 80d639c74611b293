/*
 * Describes one deleted entry in a reject reply: its created text, its scope string and an Int
 * used value.
 */
package jp.co.melneren.digitalkey.repository.remote.oneid.response

import com.squareup.moshi.Json

data class ResponseRejectDeleted(@Json(name = "created") val created: String,
                                 @Json(name = "scope") val scope: String,
                                 @Json(name = "used") val used: Int)
