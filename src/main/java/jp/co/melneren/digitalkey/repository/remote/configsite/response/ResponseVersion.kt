package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * アプリバージョン設定（Android-version）. 強制アップデートと任意アップデートの情報.
 */
data class ResponseVersion(
    @Json(name = "forcedUpdate")
    val forcedUpdate: ForcedUpdate,
    @Json(name = "optionalUpdate")
    val optionalUpdate: OptionalUpdate
)
