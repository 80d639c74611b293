package userinfo

import androidx.room.Entity

/**
 * ユーザー情報レスポンスのキャッシュ。subが主キーで、8列ともNOT NULL。
 */
@Entity(primaryKeys = ["sub"])
data class UserInfoResponseCache(
    val sub: String,
    val email: String,
    val formatted: String,
    val familyName: String,
    val givenName: String,
    val familyNameKana: String,
    val givenNameKana: String,
    val termsAgreement: String
)
