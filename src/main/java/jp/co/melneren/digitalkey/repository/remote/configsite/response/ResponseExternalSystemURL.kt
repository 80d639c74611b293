package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

/**
 * 外部システムURLのレスポンスモデルクラス
 */
data class ResponseExternalSystemURL(
    /**
     * Tコネクト接続URL
     */
    @Json(name = "T-Connect")
    val tConnect: TConnectURL,
    /**
     * Lexus接続URL
     */
    @Json(name = "lexus")
    val lexus: lexusOwnersURL,
    /**
     * 共通
     */
    @Json(name = "common")
    val common: CommonUrl?,
    /**
     * OneId接続URL
     */
    @Json(name = "OneID")
    val oneId: OneIdURL,
    /**
     * 契約関連URL
     */
    @Json(name = "Contract")
    val contract: ContractURL?
)
