/*
 * Moshi-mapped envelope pairing a RESULT code with an optional, generic APIRESPONSE payload.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class SpuiSPML<out T>(
    @Json(name = "RESULT")
    val result: SpuiResultCode,
    @Json(name = "APIRESPONSE")
    val apiResponse: T?
)
