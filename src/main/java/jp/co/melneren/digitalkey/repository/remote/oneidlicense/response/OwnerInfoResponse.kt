/*
 * Holds the owner details of an acquisition result, with Moshi mapping the snake_case JSON keys
 * onto camelCase properties.
 */
package jp.co.melneren.digitalkey.repository.remote.oneidlicense.response

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a null or absent key gives null; rank and the license counts are
 * Int, the registration time stays a raw string, and relationInfo holds a nested object.
 */
data class OwnerInfoResponse(
    @Json(name = "license_id") val licenseId: String?,
    @Json(name = "issuer_id") val issuerId: String?,
    @Json(name = "issuer_name") val issuerName: String?,
    @Json(name = "type_id") val typeId: String?,
    @Json(name = "company_flg") val companyFlg: String?,
    @Json(name = "license_rank") val licenseRank: Int?,
    @Json(name = "limit_number_of_license_id") val limitNumberOfLicenseId: Int?,
    @Json(name = "license_residue") val licenseResidue: Int?,
    @Json(name = "license_regist_at") val licenseRegistAt: String?,
    @Json(name = "relation_info") val relationInfo: RelationInfoResponse?
)
