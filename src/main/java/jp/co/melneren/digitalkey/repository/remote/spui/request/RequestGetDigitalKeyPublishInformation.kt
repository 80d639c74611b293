package jp.co.melneren.digitalkey.repository.remote.spui.request

import com.squareup.moshi.Json

/**
 * デジタルキー発行情報取得リクエスト（BO情報・DKC情報の取得フラグ付き）
 */
data class RequestGetDigitalKeyPublishInformation(
    @Json(name = "keyInfoId") val keyInfoId: String,
    @Json(name = "getBoInfoFlag") val getBoInfoFlag: Boolean,
    @Json(name = "getDkcInfoFlag") val getDkcInfoFlag: Boolean
)
