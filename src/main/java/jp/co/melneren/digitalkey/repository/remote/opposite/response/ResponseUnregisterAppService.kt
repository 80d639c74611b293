package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * Response Data Class for unregisterAppService
 */
data class ResponseUnregisterAppService(
    @Json(name = "resultCode")
    val resultCode: String?
)
