/*
 * Moshi builds this from the constant-value JSON; the area-setting block is nullable, so its value
 * may be null here.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class ResponseConstantValue(
    /**
     * 定数値入れ物
     */
    @Json(name = "appConstantValue")
    val appConstantValue: AppConstantValue,
    /**
     * 地域設定の定数値入れ物
     */
    @Json(name = "areaSettingConstantValue")
    val areaSettingConstantValue: AreaSettingConstantValue?

)
