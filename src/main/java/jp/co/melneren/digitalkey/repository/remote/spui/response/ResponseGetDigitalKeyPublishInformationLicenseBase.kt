package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * APIレスポンスデータ：デジタルキー公開情報取得 ライセンス基盤の情報
 */
data class ResponseGetDigitalKeyPublishInformationLicenseBase(
    @Json(name = "licenseId") val licenseId: String?,
    @Json(name = "typeId") val typeId: String?
)
