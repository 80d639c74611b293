package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * オーナーキートークン取得リクエスト
 */
data class RequestOwnerKeyToken(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "keyName") val keyName: String
)
