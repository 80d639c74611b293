/*
 * Moshi response model that pairs a configUrl string with the saveTo string it goes with.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class ConfigListItem(
    @Json(name = "saveTo")
    val saveTo: String,  //保存ファイル
    @Json(name = "configUrl")
    val configUrl: String  //コンフィグサイトURL
)
