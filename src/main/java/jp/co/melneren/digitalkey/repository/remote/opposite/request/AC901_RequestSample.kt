package jp.co.melneren.digitalkey.repository.remote.opposite.request

import serialization.JsonKey

/**
 * Request Data Class for AC901 (Sample)
 */
data class AC901_RequestSample(
    @JsonKey("center21mmsppassport")
    val center21mmsppassport: String,
    @JsonKey("deviceID")
    val deviceId: String,
    @JsonKey("hashedSub")
    val hashedSub: String,
    @JsonKey("hashedRelationId")
    val hashedRelationId: String?
)
