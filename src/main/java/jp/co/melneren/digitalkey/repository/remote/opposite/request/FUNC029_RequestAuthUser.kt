package jp.co.melneren.digitalkey.repository.remote.opposite.request

import serialization.JsonKey

/**
 * Request Data Class for FUNC029 (Auth User)
 */
data class FUNC029_RequestAuthUser(
    @JsonKey("accessToken")
    val accessToken: String?,
    @JsonKey("deviceToken")
    val deviceToken: String,
    /** osの種類 **/
    @JsonKey("osInfo")
    val osInfo: String = "2"
)
