package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import app.entities.StorageKeyInfo
import app.entities.TemporaryKeyInfo
import jp.co.melneren.digitalkey.repository.KeyType
import logger.Logger
import java.util.Date

/**
 * temporary 鍵情報をオーナー鍵として storage 鍵テーブルに登録する。
 *
 * @property temporaryKeyInfo 登録する temporary 鍵情報
 * @property viewModel 呼び出し元ViewModel（Repository への参照）
 */
class StorageKeyRegistration(
    private val temporaryKeyInfo: TemporaryKeyInfo,
    private val viewModel: MU110_05_KeyRotationDownloadViewModel,
) {
    /**
     * temporary 鍵情報を storage 鍵テーブルへ登録する。
     */
    fun register() {
        Logger.debug("登録するtemporaryKeyInfo $temporaryKeyInfo ")
        // keyInfoId and keyName must be non-null, or `!!` throws before anything
        // is registered. The record is an OWNER key stamped with the current time, with every flag
        // false and the other optional fields null.
        viewModel.dataRepository.registerStorageKeyInfo(
            StorageKeyInfo(
                temporaryKeyInfo.keyInfoId!!,
                temporaryKeyInfo.keyName!!,
                temporaryKeyInfo.vehicleName,
                temporaryKeyInfo.vehicleImagePass,
                temporaryKeyInfo.number,
                temporaryKeyInfo.VIN,
                null,
                Date(),
                null,
                KeyType.OWNER.value,
                null,
                null,
                null,
                null,
                null,
                false,
                false,
                false,
                null,
                false,
                false,
                false,
                null,
                false,
            )
        )
    }
}
