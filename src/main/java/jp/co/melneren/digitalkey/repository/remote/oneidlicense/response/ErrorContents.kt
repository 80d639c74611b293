/*
 * Holds the code and description of one error, read from JSON by Moshi.
 */
package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

import com.squareup.moshi.Json

data class ErrorContents(
    @Json(name = "code") val code: String,
    @Json(name = "description") val description: String
)
