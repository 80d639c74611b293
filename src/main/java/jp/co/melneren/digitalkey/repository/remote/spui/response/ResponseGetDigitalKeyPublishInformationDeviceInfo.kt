/*
 * Moshi-mapped device entry: the JSON key deviceState lands in the property deviceInfo, beside a
 * nullable keyInfos list.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseGetDigitalKeyPublishInformationDeviceInfo @JvmOverloads constructor(
    @Json(name = "deviceState") val deviceInfo: String?,
    @Json(name = "keyInfos"   ) val keyInfos  : List<ResponseGetDigitalKeyPublishInformationKeyInfos>?)
