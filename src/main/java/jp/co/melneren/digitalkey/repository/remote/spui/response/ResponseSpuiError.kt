/*
 * Moshi JSON envelope for error replies, reading the "SPML" key as SpuiSPMLError.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseSpuiError(
    @Json(name = "SPML") val spml: SpuiSPMLError
)
