package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * チュートリアル画像設定（Android-tutorialImage）. 番号付きの画像URLのリスト.
 */
data class ResponseTutorial(
    @Json(name = "tutorialImage")
    val tutorialImage: List<ImageUrl>
)
