/*
 * Wraps the optional commonURL value from a config site response.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class CommonUrl(@Json(name = "commonURL") val commonURL: String?)
