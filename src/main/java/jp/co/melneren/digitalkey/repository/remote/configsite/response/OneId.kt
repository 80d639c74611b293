package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * OneIDの設定を格納するクラス
 */
data class OneId(
    /**
     * 認可エンドポイントのURL
     */
    @Json(name = "authz")
    val authorization: String,
    /**
     * トークンエンドポイントのURL
     */
    @Json(name = "token")
    val token: String,
    /**
     * リフレッシュトークンエンドポイントのURL
     */
    @Json(name = "refresh")
    val refresh: String,

    /**
     * リフレッシュトークンを無効にするURL
     */
    @Json(name = "revoke")
    val revoke: String,

    /**
     * userinfo取得URL
     */
    @Json(name = "userinfo")
    val userInfo: String,

    /**
     * reject設定値
     */
    @Json(name = "reject")
    val reject: String,

    /**
     * federationエンドポイントのURL
     */
    @Json(name = "federation")
    val federation: String,

    /**
     * ヘルプURL
     */
    @Json(name = "helpUrl")
    val helpUrl: String,

    /**
     * スコープ
     */
    @Json(name = "scope")
    val scope: String
)
