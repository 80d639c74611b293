/*
 * Routes license work for callers. Both check methods build LicenceAuthCheckArgs and delegate to
 * one LicenceCheckService created over the shared DataRepository. Saving writes receipts into that
 * repository as TemporaryLicenseCheckInfo messages, and uploading hands receipts to a
 * KeyNameSelectJudgment.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import app.entities.TemporaryLicenseCheckInfo
import jp.co.melneren.digitalkey.repository.DataRepository

/**
 * ライセンス状態協調ドメインサービス
 */
class LicenseCoordinator(
    private val dataRepository: DataRepository,
) {
    private val authExecutor: LicenceCheckService = LicenceCheckService(dataRepository)

    fun checkLicenseState(
    ): LicenceAuthExecutorResult<LicenseAuthCheckInfo?> {
        // Passes null for both auth code and token type, unlike executeLicenseAuth, which forwards
        // the caller's values.
        val args = LicenceAuthCheckArgs(null, null)
        return authExecutor.checkLicence(args)
    }

    fun executeLicenseAuth(
        authCode: String?, tokenType: String?
    ): LicenceAuthExecutorResult<LicenseAuthCheckInfo?> {
        val args = LicenceAuthCheckArgs(authCode, tokenType)
        return authExecutor.checkLicence(args)
    }


    /**
     * ライセンス情報を保存
     * @param requestLicenseReceipt ライセンス情報リスト
     */
    fun saveLicenseReceipts(requestLicenseReceipt: List<LicenseReceipt>) {
        requestLicenseReceipt.forEach { item ->
            // freeItemで既存メッセージを検索
            val existingMessage = dataRepository.getAllMessages().firstOrNull {
                it.freeItem == item.freeItem
            }

            // 既存メッセージの値がなければlicenseRegistAtを利用
            val licenseRegistDate =
                existingMessage?.licenseRegistDate
                    ?: item.licenseRegistAt

            // A stored registration date wins over the receipt's. For example, a stored date A and
            // a licenseRegistAt B save A.
            val temporaryLicenseCheckInfo = TemporaryLicenseCheckInfo(
                freeItem = item.freeItem,
                licenseRegistDate = licenseRegistDate,
                ownerName = item.ownerName,
                relationid = item.relationid,
                serviceName = item.serviceName
            )

            dataRepository.saveMessage(temporaryLicenseCheckInfo = temporaryLicenseCheckInfo)
        }
    }

    suspend fun uploadLicenseReceipts(
        licenseReceipt: List<LicenseReceipt>
    ): LicenseExecuteResult<KeyNameSelectJudgment.KeyNameSelectJudgmentResult> {
        // A new KeyNameSelectJudgment is created on each call over the same repository.
        return KeyNameSelectJudgment(dataRepository).execute(licenseReceipt)
    }

}
