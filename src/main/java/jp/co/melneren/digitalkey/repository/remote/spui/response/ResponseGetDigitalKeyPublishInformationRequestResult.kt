package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * APIレスポンスデータ：デジタルキー公開情報取得 requestResult (オーナーキーと発行済みシェアキー)
 */
data class ResponseGetDigitalKeyPublishInformationRequestResult(
    @Json(name = "ownerKey") val ownerKey: ResponseOwnerKey?,
    @Json(name = "shareKey") val shareKey: List<ResponseGetDigitalKeyPublishInformationDigitalKey>?
)
