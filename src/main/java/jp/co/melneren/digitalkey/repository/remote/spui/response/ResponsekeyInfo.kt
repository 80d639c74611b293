/*
 * Moshi model of one key record, with each property read from the JSON key of the same name. A
 * record can hold further records of the same type under keyInfos, so the data forms a tree of any
 * depth.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * Only lukInfo, keyInfos and additionalKeyInfo are nullable; the other five properties are
 * declared as non-null strings.
 */
data class ResponsekeyInfo(
    @Json(name = "keyInfoId") val keyInfoId: String,
    @Json(name = "keyInfoState") val keyInfoState: String,
    @Json(name = "vehicleId") val vehicleId: String,
    @Json(name = "lukInfo") val lukInfo: lukInfo?,
    @Json(name = "keyInfos") val keyInfos: List<ResponsekeyInfo>?,
    @Json(name = "additionalKeyInfo") val additionalKeyInfo: String?,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "serviceKeyType") val serviceKeyType: String
)
