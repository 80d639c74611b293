/*
 * Moshi model holding a result code read from the "CODE" JSON key.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class SpuiResultCode(
    @Json(name = "CODE") val code: String
)
