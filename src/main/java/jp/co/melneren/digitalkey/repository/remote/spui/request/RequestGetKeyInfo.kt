package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * 鍵情報取得リクエスト
 */
data class RequestGetKeyInfo(
    @Json(name = "keyInfoId") val keyInfoId: String
)
