package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * デジタルキー契約状態取得の結果. "1" in digitalKeyContractstatus means contracted, "1" in
 * ownerKeyRegisterstatus means an owner key is registered; both stay raw strings.
 */
data class ResponseGetDigitalKeyContractStatusRequestResult(
    @Json(name = "digitalKeyContractstatus") val digitalKeyContractstatus: String?,
    @Json(name = "ownerKeyRegisterstatus") val ownerKeyRegisterstatus: String?,
    @Json(name = "serviceProviderMaster") val serviceProviderMaster: ResponseGetDigitalKeyContractStatusRequestResultServiceProviderMaster?
)
