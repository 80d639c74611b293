package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * T-Connect接続URL.
 */
data class TConnectURL(
    @Json(name = "TConnectURL")
    val tConnectUrl: String?
)
