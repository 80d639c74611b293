/*
 * Holds one acquisition result read from JSON: an owner object that may be null, plus a list of
 * recipients.
 */
package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

import com.squareup.moshi.Json

data class AcquisitionResultResponse(
    @Json(name = "owner_info") val ownerInfo: OwnerInfoResponse?,
    @Json(name = "recipient_info") val recipientInfo: List<RecipientInfoResponse>
)
