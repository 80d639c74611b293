package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * BLE-IC SW通知取得リクエスト
 */
data class RequestBleIcSwNotification(
    @Json(name = "bleIcSwVersion") val bleIcSwVersion: String,
    @Json(name = "notificationType") val notificationType: String
)
