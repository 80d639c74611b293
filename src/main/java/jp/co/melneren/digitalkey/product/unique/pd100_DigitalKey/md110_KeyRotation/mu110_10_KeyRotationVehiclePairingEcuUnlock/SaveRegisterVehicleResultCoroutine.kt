package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import java.text.SimpleDateFormat

import jp.co.melneren.digitalkey.util.MessageId

import logger.Logger

import unnamed.ManagementLog

class SaveRegisterVehicleResultCoroutine(
    private val keyInfoId: String,
    private val viewModel: KeyRotationVehiclePairingEcuUnlockViewModel
) {

    suspend operator fun invoke() {
        Logger.d("saveRegisterVehicleResult: keyInfoId = $keyInfoId")

        val keyInfo = viewModel.loadMyKeyInfo(keyInfoId)
        val vin = keyInfo?.vehicleInfo.toString()
        val sdf = SimpleDateFormat("yyyy/MM/dd")

        viewModel.dataRepository.runWithKeyLockWait("updateStorageKeyInfo",
            SaveRegisterVehicleResultAction(viewModel,keyInfoId, vin, sdf))

        viewModel.finishVehiclePairing(keyInfoId)

        viewModel.keyManager().initializeProperty()

        ManagementLog.addNotice(MessageId.DK_C00304.title!!, MessageId.DK_C00304.message)
    }

}
