package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * 車両に付与された権限情報.
 *
 * @property typeId 権限種別ID（"digitalk"など）
 * @property recipientSubKey 受領者のキー
 * @property licenseRegistAt 権限登録日時
 * @property ownerName オーナー名
 */
data class LicenseInfo(
    @Json(name = "typeId")
    val typeId: String?,
    @Json(name = "recipientSubKey")
    val recipientSubKey: String?,
    @Json(name = "licenseRegistAt")
    val licenseRegistAt: String?,
    @Json(name = "ownerName")
    val ownerName: String?
)
