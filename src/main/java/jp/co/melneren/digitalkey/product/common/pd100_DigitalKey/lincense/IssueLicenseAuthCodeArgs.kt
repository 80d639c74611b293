package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

/**
 * ライセンス認証コード要求に必要な情報を含む
 */
data class IssueLicenseAuthCodeArgs(
    val accessToken: String,
    val grFlag: String,
    val telNo: String?,
    val freeItem: String,
)
