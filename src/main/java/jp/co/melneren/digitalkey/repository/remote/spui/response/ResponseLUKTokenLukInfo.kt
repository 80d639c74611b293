/*
 * Moshi-decoded details nested in a LUK key token: name, validity dates, counter and permissions,
 * all nullable, with the dates and counter kept as unparsed text.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseLUKTokenLukInfo(
    @Json(name = "name")
    val name: String?,
    @Json(name = "tokenExpirationDate")
    val tokenExpirationDate: String?,
    @Json(name = "permissionList")
    val permissionList: List<String>?,
    @Json(name = "counter")
    val counter: String?,
    @Json(name = "startDate")
    val startDate: String?,
    @Json(name = "expirationDate")
    val expirationDate: String?
)
