package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * BLE-IC SW通知レスポンス
 */
data class ResponseBleIcSwNotification(
    @Json(name = "resultCode") override val resultCode: String
) : ResponseTspInterface
