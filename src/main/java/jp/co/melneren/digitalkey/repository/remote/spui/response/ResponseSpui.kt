/*
 * Moshi JSON envelope whose top-level "SPML" key holds a typed SpuiSPML payload.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseSpui<T>(
    @Json(name = "SPML") val spml: SpuiSPML<T>
)
