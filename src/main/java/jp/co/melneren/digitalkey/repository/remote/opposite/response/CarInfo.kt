package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * 認証ユーザーの車両情報.
 *
 * @property hashedRelationId ハッシュ化した関連ID（会員ID・カードID）
 * @property groupName サービスグループ名（T-CONNECT / LEXUS_* / SUBARU）
 * @property authorityType 権限種別（"1":オーナー "2":権限受領者）
 * @property licenseInfo 権限情報のリスト
 */
data class CarInfo(
    @Json(name = "hashedRelationId")
    val hashedRelationId: String?,
    @Json(name = "groupName")
    val groupName: String?,
    @Json(name = "authorityType")
    val authorityType: String,
    @Json(name = "licenseInfo")
    val licenseInfo: List<LicenseInfo>?
)
