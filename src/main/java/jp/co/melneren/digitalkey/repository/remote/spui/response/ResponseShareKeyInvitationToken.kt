package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * Share-key invitation token response that carries only the required resultCode from
 * ResponseTspInterface.
 */
data class ResponseShareKeyInvitationToken(
    @Json(name = "resultCode")
    override val resultCode: String
) : ResponseTspInterface
