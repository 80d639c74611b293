/*
 * Holds a contract-status response that Moshi reads from JSON keys resultCode and a nullable
 * requestResult.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseGetDigitalKeyContractStatus(
    @Json(name = "resultCode") override val resultCode: String,
    @Json(name = "requestResult") val requestResult: ResponseGetDigitalKeyContractStatusRequestResult?
) : ResponseTspInterface
