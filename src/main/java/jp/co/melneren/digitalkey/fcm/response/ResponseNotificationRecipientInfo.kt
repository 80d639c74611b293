/*
 * Decodes one recipient entry; both id and name are optional and become null when absent.
 */
package jp.co.melneren.digitalkey.fcm.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseNotificationRecipientInfo(
    @Json(name = "recipientId") val recipientId: String?,
    @Json(name = "recipientName") val recipientName: String?,
)
