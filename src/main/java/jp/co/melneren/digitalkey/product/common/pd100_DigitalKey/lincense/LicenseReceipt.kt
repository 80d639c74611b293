package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

/**
 * ライセンス情報
 */
data class LicenseReceipt(
    val freeItem: String,
    val licenseRegistAt: String,
    val ownerName: String?,
    val relationid: String?,
    val serviceName: String?,
    val recipientSubKey: String?,
    val authorityType: String?,
    val typeId: String?
)
