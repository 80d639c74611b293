/*
 * Moshi maps the JSON key "OneIDURL" onto this single string.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class OneIdURL(

    /**
     * OneIDのURL
     */
    @Json(name = "OneIDURL")
    val oneIdUrl: String

)
