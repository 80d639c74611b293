/*
 * Moshi response model holding three contract URL strings, each read from the JSON key of the same
 * name.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * All three fields are nullable, so any of them may be null.
 */
data class ContractURL(
    @Json(name = "contractToyotaURL")
    val contractToyotaURL: String?,
    @Json(name = "contractLexusURL")
    val contractLexusURL: String?,
    @Json(name = "contractOemURL")
    val contractOemURL: String?
)
