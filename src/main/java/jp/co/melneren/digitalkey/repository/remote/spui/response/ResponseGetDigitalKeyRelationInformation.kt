package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * デジタルキーの関連情報を取得 APIレスポンス
 */
data class ResponseGetDigitalKeyRelationInformation(
    @Json(name = "resultCode") override val resultCode: String,
    @Json(name = "requestResult") val requestResult: ResponseRequestResult?
) : ResponseTspInterface
