package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * APIレスポンスデータ：デジタルキー契約状況取得 requestResult
 */
data class ResponseGetDigitalKeyContractStatusRequestResult(
    @Json(name = "digitalKeyContractstatus") val digitalKeyContractstatus: String?,
    @Json(name = "ownerKeyRegisterstatus") val ownerKeyRegisterstatus: String?,
    @Json(name = "serviceProviderMaster") val serviceProviderMaster: List<ResponseGetDigitalKeyContractStatusRequestResultServiceProviderMaster>?
)
