package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * 鍵無効化レスポンス
 */
data class ResponseDeactivateKey(
    @Json(name = "resultCode") override val resultCode: String
) : ResponseTspInterface
