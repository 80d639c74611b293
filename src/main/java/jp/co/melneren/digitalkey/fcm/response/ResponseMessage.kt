/*
 * Holds a Moshi-decoded message with an optional notification part and an optional data part.
 */
package jp.co.melneren.digitalkey.fcm.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseMessage(
    @Json(name = "notification") val notification: ResponseNotification?,
    @Json(name = "data") val data: ResponseNotificationData?,
)
