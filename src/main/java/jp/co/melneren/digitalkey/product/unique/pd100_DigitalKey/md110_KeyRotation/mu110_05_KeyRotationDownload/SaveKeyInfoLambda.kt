/*
 * Saves an owner key received from the server through the view model's data repository. It writes
 * a StorageKeyInfo record first and then a TemporaryKeyInfo record. The vehicle name comes from
 * the SpUI parameters, while the key id, key name, vin and device id come from the digital key
 * response.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import app.entities.StorageKeyInfo
import app.entities.TemporaryKeyInfo
import java.util.Date
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.remote.opposite.response.SpuiParameter
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDigitalKey
import logger.Logger

/**
 * 鍵情報を登録
 *
 * @param model  MU110_05_KeyRotationDownloadViewModel
 * @param digitalKey Responseの変換
 * @param spUiParam ResponseSpUI用
 * @param carImageUrl 車画像Url
 * @param carNumber　車両番号
 */
class OwnerKeyRegistration(
    private val model: MU110_05_KeyRotationDownloadViewModel,
    private val digitalKey: ResponseDigitalKey,
    private val spUiParam: SpuiParameter,
    private val carImageUrl: String?,
    private val carNumber: String
) {
    /**
     * A null keyName, vehicle name or SpUI vin throws while the storage record is being built,
     * which is before either repository call runs.
     */
    fun invoke() {
        Logger.d("storageKeyInfoに保存")

        // Arguments are positional, so their order must match the constructor. The SpUI vin comes
        // before the response vin, the timestamp is the current time and the type is the owner key
        // type. The remaining fields are null or false.
        model.dataRepository.registerStorageKeyInfo(
            StorageKeyInfo(
                digitalKey.keyInfoId,
                digitalKey.keyName!!,
                spUiParam.vehicleNameInfo?.vehicleName!!,
                carImageUrl,
                carNumber,
                spUiParam.vehicleInfo?.vin!!,
                digitalKey.vin,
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
                false
            )
        )

        // Here keyName is passed without a null check, and the response's device id is kept as the
        // old device id.
        model.dataRepository.registerTemporaryKeyInfo(
            TemporaryKeyInfo(
                VIN = digitalKey.vin,
                keyInfoId = digitalKey.keyInfoId,
                keyName = digitalKey.keyName,
                vehicleName = spUiParam.vehicleNameInfo?.vehicleName!!,
                number = carNumber,
                vehicleImagePass = carImageUrl,
                InternalMemberId = null,
                oldDeviceId = digitalKey.deviceId
            )
        )
    }
}
