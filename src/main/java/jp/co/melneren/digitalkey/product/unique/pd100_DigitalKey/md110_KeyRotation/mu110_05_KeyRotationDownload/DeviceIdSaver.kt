/*
 * Persists a received device ID through the repository held by the calling view model, so that
 * repository must be usable when save is called.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_05_KeyRotationDownload

import logger.Logger

/**
 * deviceIdを永続化する。
 *
 * @property deviceId 受信したdeviceId（null許容）
 * @property viewModel 呼び出し元ViewModel（Repository への参照）
 */
class DeviceIdSaver(
    private val deviceId: String?,
    private val viewModel: MU110_05_KeyRotationDownloadViewModel,
) {
    /**
     * deviceIdを保存する。nullの場合は空文字を保存する。
     */
    fun save() {
        // A null ID is logged as null here, though the stored value is not null.
        Logger.debug("デバイスIDの保存処理 deviceId = $deviceId")
        viewModel.dataRepository.updateDeviceId(deviceId ?: "")
    }
}
