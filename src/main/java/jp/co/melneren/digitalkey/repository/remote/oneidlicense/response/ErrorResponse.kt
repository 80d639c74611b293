/*
 * Error body whose errors key holds a single ErrorContents object, not a list.
 */
package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

import com.squareup.moshi.Json

data class ErrorResponse(
    @Json(name = "errors") val errors: ErrorContents
)
