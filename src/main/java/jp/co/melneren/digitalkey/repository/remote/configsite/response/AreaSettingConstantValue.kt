package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * 地域設定の定数値. BLEエリア設定値（-2〜+2）ごとの値.
 */
data class AreaSettingConstantValue(
    @Json(name = "areaValueMinusTwo") val areaValueMinusTwo: Int?,
    @Json(name = "areaValueMinusOne") val areaValueMinusOne: Int?,
    @Json(name = "areaValueZero") val areaValueZero: Int?,
    @Json(name = "areaValuePlusOne") val areaValuePlusOne: Int?,
    @Json(name = "areaValuePlusTwo") val areaValuePlusTwo: Int?
)
