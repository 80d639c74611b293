package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * APIレスポンスデータ：デジタルキー公開情報取得
 */
data class ResponseGetDigitalKeyPublishInformation @JvmOverloads constructor(
    @Json(name = "resultCode"   ) override val resultCode  : String,
    @Json(name = "requestResult") val requestResult: ResponseGetDigitalKeyPublishInformationRequestResult?)
: ResponseTspInterface
