/*
 * Moshi model wrapping the optional keyRotationToken object found in a key rotation response's
 * requestResult.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseKeyRotationTokenRequestResult(
    /**
     * Key Rotation Token Info.
     */
    @Json(name = "keyRotationToken")
    val keyRotationToken: keyRotationToken?
)
