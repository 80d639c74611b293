package jp.co.melneren.digitalkey.repository.remote.opposite.response

import com.squareup.moshi.Json

/**
 * Response Data Class for FUNC094 (AuthTelema)
 *
 * @property spuiParameter テレマパスポートと車両情報
 */
data class FUNC094_ResponseAuthTelema(
    @Json(name = "spuiParameter")
    val spuiParameter: SpuiParameter?
)
