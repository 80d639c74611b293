package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * デジタルキー発行情報取得の結果. shareKey lists the share keys issued from the requested key,
 * each with its digitalKey entry; null when the JSON has none.
 */
data class ResponseGetDigitalKeyPublishInformationRequestResult(
    @Json(name = "shareKey") val shareKey: List<ResponseOwnerKey>?
)
