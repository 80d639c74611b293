package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

// 設定ファイル共通のモデルクラス
data class ResponseInitialValue(

    /**
     * アプリ設定画面に表示される中身のデフォルト値
     */
    @Json(name = "appSettingInitValue")
    val appSettingInitValue: AppSettingsInitialValue

)
