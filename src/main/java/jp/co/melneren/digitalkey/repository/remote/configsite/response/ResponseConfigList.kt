package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

// 設定ファイル共通のモデルクラス
data class ResponseConfigList(

    /**
     * 設定リスト
     */
    @Json(name = "config_list")
    val configList: List<ConfigListItem>

)
