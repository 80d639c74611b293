package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * デジタルキー紐付け情報の1件. keyInfoId, vin and deviceId are required; generationDivision "1"
 * marks an owner key, anything else a share key.
 */
data class ResponseDigitalKey(
    @Json(name = "keyInfoId") val keyInfoId: String,
    @Json(name = "vin") val vin: String,
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "generationDivision") val generationDivision: String?,
    @Json(name = "keyName") val keyName: String?
)
