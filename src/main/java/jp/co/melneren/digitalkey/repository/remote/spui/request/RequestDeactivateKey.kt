package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * 鍵無効化リクエスト
 */
data class RequestDeactivateKey(
    @Json(name = "keyInfoId") val keyInfoId: String
)
