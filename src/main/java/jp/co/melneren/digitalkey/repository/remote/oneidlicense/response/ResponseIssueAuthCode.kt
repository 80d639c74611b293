package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

import com.squareup.moshi.Json

/**
 * 認証コード発行レスポンス. 本体はdataに入る.
 */
data class ResponseIssueAuthCode(
    @Json(name = "data") val data: IssueAuthCodeResponse
)
