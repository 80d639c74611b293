/*
 * Moshi-mapped pair of vehicleInfo and ownerInfo strings, either of which may be null.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseGetDigitalKeyPublishInformation19BO @JvmOverloads constructor(
    @Json(name = "vehicleInfo"     ) val vehicleInfo: String?,
    @Json(name = "ownerInfo"       ) val ownerInfo  : String?)
