/*
 * Moshi response model holding one help URL read from the key "OneIDhelpURL".
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class OneIDhelp(
    @Json(name = "OneIDhelpURL")
    val oneIDhelpURL: String
)
