/*
 * Holds one recipient grantee entry read from JSON by Moshi; all four fields are nullable, so a
 * null or absent key leaves null.
 */
package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

import com.squareup.moshi.Json

data class RecipientGranteeInfoResponse(
    @Json(name = "recipient_id") val recipientId: String?,
    @Json(name = "recipient_name") val recipientName: String?,
    @Json(name = "issuer_id") val issuerId: String?,
    @Json(name = "free_item") val freeItem: String?
)
