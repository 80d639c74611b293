/*
 * Moshi-mapped envelope that carries only the RESULT code, with no APIRESPONSE payload.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class SpuiSPMLError(
    @Json(name = "RESULT")
    val result: SpuiResultCode,
)
