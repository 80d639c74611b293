/*
 * Holds a key information response decoded by Moshi. Only resultCode is non-null and is exposed
 * through ResponseTspInterface, while the owner, key and install-time fields may be null.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

data class ResponseGetKeyInfo(

    /**
     * 結果コード
     */
    @Json(name = "resultCode") override val resultCode: String,

    @Json(name = "ownerKeyInfoId") val ownerKeyInfoId: String?,
    @Json(name = "keyInfo") val keyInfo: ResponsekeyInfo?,
    @Json(name = "installedInVehicleDatetime") val installedInVehicleDatetime: String?

) : ResponseTspInterface
