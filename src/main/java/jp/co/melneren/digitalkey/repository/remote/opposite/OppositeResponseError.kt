package jp.co.melneren.digitalkey.repository.remote.opposite

import com.squareup.moshi.Json

/**
 * 相手サーバのエラーレスポンス
 */
data class OppositeResponseError(
    @Json(name = "resultCode")
    val resultCode: String,
    @Json(name = "message")
    val message: String,
)
