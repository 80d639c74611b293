package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * BLE-IC SW通知レスポンス
 */
data class ResponseBleIcSwNotification(
    @Json(name = "resultCode") override val resultCode: String,
    /** 更新要否 ("1": 更新あり) */
    @Json(name = "updateFlg") val updateFlg: String? = null,
    /** 最新バージョン */
    @Json(name = "latestVersion") val latestVersion: String? = null
) : ResponseTspInterface
