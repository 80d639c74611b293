/*
 * Deactivates each listed share key one after another, using the passport looked up by that key's
 * VIN. A key's record is removed only when its deactivation succeeds, so failed keys remain in the
 * stored list. After the loop, syncKey runs whatever the outcomes.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import app.entities.TemporaryDeleteShareKeyInfo
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import logger.Logger

/**
 * 不要となった鍵の廃止処理を担う。
 *
 * @property temporaryDeleteShareKeyInfo 廃止対象の temporary シェアキー情報リスト
 * @property viewModel 呼び出し元ViewModel（DKLib/Repository への参照）
 */
class KeyDeactivator(
    private val temporaryDeleteShareKeyInfo: List<TemporaryDeleteShareKeyInfo>,
    private val viewModel: MU110_05_KeyRotationDownloadViewModel,
) {
    /**
     * 廃止対象鍵を順次廃止し、成功したキーを削除対象から除去する。
     * 全件処理後、鍵ローテーションを完了する。
     */
    fun deactivate() {
        Logger.debug("削除すべき鍵の情報 : $temporaryDeleteShareKeyInfo")
        for (deleteKeyId in temporaryDeleteShareKeyInfo) {
            val telemaApiKey = TelemaAuthManager.getTelemaPassportByVin(deleteKeyId.vin)

            Logger.debug("deactivateKey実行")
            val result = viewModel.deactivateKey(telemaApiKey, deleteKeyId.keyInfoId)
            // 成功時のみ削除対象から除去する
            if (result.isSuccess) {
                Logger.debug("deactivateKey完了")
                viewModel.removeDataRecord(deleteKeyId.keyInfoId)
                // The records are loaded again here only to log what is left.
                Logger.debug("削除したあとに残っている削除するシェアキー ${viewModel.loadDataRecords()}")
            }
        }

        Logger.debug("スマホ交換完了")
        // This also runs for an empty list or when every deactivation failed.
        viewModel.syncKey()
    }
}
