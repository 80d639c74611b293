/*
 * Describes one digital key entry in a publish-information response. Moshi decodes it from JSON
 * whose keys match the property names one for one.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * Every property is nullable, so an absent or null JSON key yields null instead of failing the
 * parse. Callers must null-check each field, including the numeric internalMemberId.
 */
data class ResponseGetDigitalKeyPublishInformationDigitalKey(
    @Json(name = "serviceProviderId") val serviceProviderId: String?,
    @Json(name = "keyInfoId") val keyInfoId: String?,
    @Json(name = "vehicleId") val vehicleId: String?,
    @Json(name = "deviceId") val deviceId: String?,
    @Json(name = "serviceCode") val serviceCode: String?,
    @Json(name = "serviceKeyType") val serviceKeyType: String?,
    @Json(name = "ownerKeyInfoId") val ownerKeyInfoId: String?,
    @Json(name = "keyInfoEvent") val keyInfoEvent: String?,
    @Json(name = "sub") val sub: String?,
    @Json(name = "internalMemberId") val internalMemberId: Long?,
    @Json(name = "vin") val vin: String?,
    @Json(name = "generationDivision") val generationDivision: String?,
    @Json(name = "keyName") val keyName: String?,
    @Json(name = "tokenDivision") val tokenDivision: String?,
    @Json(name = "grantorKeyInfoId") val grantorKeyInfoId: String?,
    @Json(name = "deleteStatus") val deleteStatus: String?
)
