package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

import com.squareup.moshi.Json

/**
 * 受領者情報取得レスポンス. 本体はdataに入る.
 */
data class ResponseRecipientGranteeInfo(
    @Json(name = "data") val data: RecipientGranteeInfoResponse?
)
