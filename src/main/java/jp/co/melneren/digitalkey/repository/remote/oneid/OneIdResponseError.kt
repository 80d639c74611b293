/*
 * Holds an error body: a required error code and a description that may be null.
 */
package jp.co.melneren.digitalkey.repository.remote.oneid

import com.squareup.moshi.Json

data class OneIdResponseError(@Json(name = "error") val error: String,
                              @Json(name = "error_description") val errorDescription: String?)
