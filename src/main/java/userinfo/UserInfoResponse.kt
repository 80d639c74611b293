package userinfo

/**
 * UserInfoResponseCacheテーブルの1行。UserInfoResponseCacheDaoのgetAllが返す。
 */
data class UserInfoResponse(
    val sub: String,
    val email: String,
    val formatted: String,
    val familyName: String,
    val givenName: String,
    val familyNameKana: String,
    val givenNameKana: String,
    val termsAgreement: String
)
