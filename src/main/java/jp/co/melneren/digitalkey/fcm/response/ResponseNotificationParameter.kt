/*
 * Decodes the nested license parameter object; every field is nullable, so an absent key leaves
 * that property null instead of failing decoding.
 */
package jp.co.melneren.digitalkey.fcm.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each recipientInfo element goes through the recipient adapter; this sub is distinct from the one
 * on the data object.
 */
@JsonClass(generateAdapter = true)
data class ResponseNotificationParameter(
    @Json(name = "notificationCode") val notificationCode: String?,
    @Json(name = "notificationOpportunity") val notificationOpportunity: String?,
    @Json(name = "typeId") val typeId: String?,
    @Json(name = "tokenType") val tokenType: String?,
    @Json(name = "licenseId") val licenseId: String?,
    @Json(name = "hashedRelationId") val hashedRelationId: String?,
    @Json(name = "authCode") val authCode: String?,
    @Json(name = "ownerId") val ownerId: String?,
    @Json(name = "ownerName") val ownerName: String?,
    @Json(name = "recipientInfo") val recipientInfo: List<ResponseNotificationRecipientInfo>?,
    @Json(name = "sub") val sub: String?,
)
