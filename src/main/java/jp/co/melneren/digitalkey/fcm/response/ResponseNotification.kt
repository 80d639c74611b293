/*
 * Decodes a notification; a missing title fails decoding, while an absent body yields null.
 */
package jp.co.melneren.digitalkey.fcm.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseNotification(
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String?,
)
