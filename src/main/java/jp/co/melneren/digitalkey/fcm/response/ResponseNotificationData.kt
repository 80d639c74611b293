/*
 * Decodes the data part of a message: a required category plus optional fields, including a nested
 * license parameter object decoded by its own generated adapter.
 */
package jp.co.melneren.digitalkey.fcm.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws if category is absent or null.
 */
@JsonClass(generateAdapter = true)
data class ResponseNotificationData(
    @Json(name = "category") val category: String,
    @Json(name = "parameter") val parameter: List<String>?,
    @Json(name = "sub") val sub: String?,
    @Json(name = "hashedInternalMemberId") val hashedInternalMemberId: String?,
    @Json(name = "hashedCardId") val hashedCardId: String?,
    @Json(name = "authorityType") val authorityType: String?,
    @Json(name = "brandType") val brandType: String?,
    @Json(name = "vehicleName") val vehicleName: String?,
    @Json(name = "licenseParameter") val licenseParameter: ResponseNotificationParameter?
)
