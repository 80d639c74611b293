package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * 任意のアプリ更新ダイアログの情報を格納するDataClass
 */
data class OptionalUpdate(
    /**
     * 最新バージョン
     */
    @Json(name = "version")
    val version: String,
    /**
     * ダイアログのタイトル
     */
    @Json(name = "captionTitle")
    val captionTitle: String,
    /**
     * ダイアログの説明文
     */
    @Json(name = "captionDescription")
    val captionDescription: String,
    /**
     * ストアボタンの表示名
     */
    @Json(name = "storeButtonName")
    val storeButtonName: String,
    /**
     * ストアのURL
     */
    @Json(name = "storeUrl")
    val storeUrl: String
)
