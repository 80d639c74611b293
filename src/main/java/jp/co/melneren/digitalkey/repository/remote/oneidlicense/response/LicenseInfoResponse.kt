/*
 * Top-level license info reply: a list of acquisition results, read from JSON by Moshi.
 */
package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

import com.squareup.moshi.Json

data class LicenseInfoResponse(
    @Json(name = "acquisition_result") val acquisitionResult: List<AcquisitionResultResponse>
)
