package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * 鍵ローテーショントークン取得リクエスト. oldDeviceIdはnullのまま送れる
 */
data class RequestKeyRotationToken(
    @Json(name = "newDeviceId") val newDeviceId: String,
    @Json(name = "oldDeviceId") val oldDeviceId: String?
)
