package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * ECUアンロック結果取得リクエスト
 */
data class RequestEcuUnlockResult(
    @Json(name = "requestNo") val requestNo: String
)
