package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * ECUアンロックリクエスト
 */
data class RequestEcuUnlock(
    @Json(name = "keyInfoId") val keyInfoId: String
)
