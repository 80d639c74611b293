package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * OneID設定（OneID）. 各エンドポイントのURLとスコープ.
 */
data class ResponseOneId(
    @Json(name = "OneID")
    val oneID: OneId
)
