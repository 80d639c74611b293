package jp.co.melneren.digitalkey.repository.remote.opposite.request

import serialization.JsonKey

/**
 * Request Data Class for FUNC094 (AuthTelema)
 */
data class FUNC094_RequestAuthTelema(
    @JsonKey("hashedInternalMemberId")
    val hashedInternalMemberId: String?,
    /** カードID **/
    @JsonKey("hashedCardId")
    val hashedCardId: String?,
    @JsonKey("hashedLimitedCardId")
    val hashedLimitedCardId: String?,
    @JsonKey("hashedSubaruId")
    val hashedSubaruId: String?,
    @JsonKey("authorityType")
    val authorityType: String? = "1",
    @JsonKey("spuiParameter")
    val spuiParameter: SpuiParameter = SpuiParameter()
)
