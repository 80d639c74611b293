package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

/**
 * 受領者情報取得に必要な引数
 */
data class LicenseRecipientGranteeInfoArgs(
    val accessToken: String,
    val grFlag: String,
    val authCode: String,
    val tokenType: String,
    val notificationGroup: String?
)
