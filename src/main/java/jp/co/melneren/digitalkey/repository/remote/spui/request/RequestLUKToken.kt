package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * LUKトークン取得リクエスト
 */
data class RequestLUKToken(
    @Json(name = "deviceId") val deviceId: String,
    @Json(name = "keyName") val keyName: String
)
