package jp.co.melneren.digitalkey.repository.remote.spui.response

import com.squareup.moshi.Json

/**
 * ECUアンロック結果レスポンス
 */
data class ResponseEcuUnlockResult(
    @Json(name = "resultCode") override val resultCode: String,
    @Json(name = "unlockStatus") val unlockStatus: String?
) : ResponseTspInterface
