package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * ECUアンロックレスポンス. requestNoで結果を問い合わせる
 */
data class ResponseEcuUnlock(
    @Json(name = "resultCode") override val resultCode: String,
    @Json(name = "requestNo") val requestNo: String?
) : ResponseTspInterface
