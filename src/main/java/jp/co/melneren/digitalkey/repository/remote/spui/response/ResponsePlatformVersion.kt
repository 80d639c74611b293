/*
 * Platform version response with the required resultCode for ResponseTspInterface and a nullable
 * version kept as plain text.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponsePlatformVersion(
    @Json(name = "resultCode")
    override val resultCode: String,
    @Json(name = "platformVersion")
    val platformVersion: String?
) : ResponseTspInterface
