package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * 付与された鍵の権限削除リクエスト
 */
data class RequestDeleteGivendkeyLicense(
    @Json(name = "keyName") val keyName: String,
    @Json(name = "keyType") val keyType: String,
    @Json(name = "scim") val scim: String
)
