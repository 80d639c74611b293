package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * APIレスポンスデータ：デジタルキー公開情報取得 車両・端末のキー情報
 */
data class ResponseGetDigitalKeyPublishInformationKeyInfos(
    @Json(name = "keyInfoId") val keyInfoId: String?,
    @Json(name = "keyInfoState") val keyInfoState: String?
)
