package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * APIレスポンスデータ：デジタルキー公開情報取得 デジタルキーセンターの情報
 */
data class ResponseGetDigitalKeyPublishInformationDigitalKeyCenter(
    @Json(name = "keyInfoId") val keyInfoId: String?,
    @Json(name = "keyInfoState") val keyInfoState: String?
)
