package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import jp.co.melneren.digitalkey.repository.remote.oneidlicense.response.ResponseRecipientGranteeInfo

/**
 * ライセンス判断結果クラス
 */
data class LicenseAuthCheckInfo(
    val licenseReceiptNum: Int,
    val licenseReceiptList: List<LicenseReceipt>?,
    val responseRecipientGranteeInfo: ResponseRecipientGranteeInfo?
)
