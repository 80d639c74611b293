/*
 * Holds vehicle-level publish information decoded by Moshi. Every field is nullable, so a missing
 * list arrives as null rather than empty.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseGetDigitalKeyPublishInformationVehicleInfo(
    @Json(name = "vehicleState") val vehicleState: String?,
    @Json(name = "keyInfos") val keyInfos: List<ResponseGetDigitalKeyPublishInformationKeyInfos>?,
    @Json(name = "keyTokensIds") val keyTokensIds: List<String>?,
    @Json(name = "mvkVersion") val mvkVersion: Int?
)
