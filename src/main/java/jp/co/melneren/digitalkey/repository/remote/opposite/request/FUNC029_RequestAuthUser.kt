package jp.co.melneren.digitalkey.repository.remote.opposite.request

import com.squareup.moshi.Json as JsonKey

/**
 * Request Data Class for FUNC029 (Auth User)
 */
data class FUNC029_RequestAuthUser(
    @JsonKey(name = "accessToken")
    val accessToken: String?,
    @JsonKey(name = "deviceToken")
    val deviceToken: String,
    /** osの種類 **/
    @JsonKey(name = "osInfo")
    val osInfo: String = "2"
)
