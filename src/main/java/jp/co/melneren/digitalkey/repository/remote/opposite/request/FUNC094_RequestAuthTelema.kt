package jp.co.melneren.digitalkey.repository.remote.opposite.request

import com.squareup.moshi.Json as JsonKey
import jp.co.melneren.digitalkey.repository.remote.opposite.response.SpuiParameter

/**
 * Request Data Class for FUNC094 (AuthTelema)
 */
data class FUNC094_RequestAuthTelema(
    @JsonKey(name = "hashedInternalMemberId")
    val hashedInternalMemberId: String?,
    /** カードID **/
    @JsonKey(name = "hashedCardId")
    val hashedCardId: String?,
    @JsonKey(name = "hashedLimitedCardId")
    val hashedLimitedCardId: String?,
    @JsonKey(name = "hashedSubaruId")
    val hashedSubaruId: String?,
    @JsonKey(name = "authorityType")
    val authorityType: String? = "1",
    @JsonKey(name = "spuiParameter")
    val spuiParameter: SpuiParameter = SpuiParameter()
)
