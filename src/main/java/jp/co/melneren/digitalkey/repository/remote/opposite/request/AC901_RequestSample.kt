package jp.co.melneren.digitalkey.repository.remote.opposite.request

import com.squareup.moshi.Json as JsonKey

/**
 * Request Data Class for AC901 (Sample)
 */
data class AC901_RequestSample(
    @JsonKey(name = "center21mmsppassport")
    val center21mmsppassport: String,
    @JsonKey(name = "deviceID")
    val deviceId: String,
    @JsonKey(name = "hashedSub")
    val hashedSub: String,
    @JsonKey(name = "hashedRelationId")
    val hashedRelationId: String?
)
