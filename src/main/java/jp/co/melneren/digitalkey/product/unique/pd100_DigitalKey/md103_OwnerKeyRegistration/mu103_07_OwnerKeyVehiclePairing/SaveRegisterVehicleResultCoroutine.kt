/*
 * Saves the result of a finished vehicle registration. It reads the key info, writes the result
 * while holding the repository's key lock, then points the user info at this key, initializes
 * DKeyManager's property and adds a notice to the management log.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import java.text.SimpleDateFormat
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.util.MessageId
import logger.Logger
import unnamed.ManagementLog

/**
 * function saveRegisterVehicleResult() is called by coroutine.
 * @param keyInfoId : String
 * @return Unit.
 */
internal suspend fun saveRegisterVehicleResult(viewModel: OwnerKeyVehiclePairingViewModel, keyInfoId: String) {
    Logger.info("saveRegisterVehicleResult: keyInfoId = $keyInfoId")
    var owner: String
    val keyInfo = viewModel.relayGetKeyInfo(keyInfoId)
    // If keyInfo or its vehicleInfo is null, owner becomes the text "null", not a null value.
    owner = keyInfo?.vehicleInfo.toString()
    val format = SimpleDateFormat("yyyy/MM/dd")
    // Update the stored key info while holding the repository's key lock
    viewModel.dataRepository.runWithKeyLockWait(
        call = "updateStorageKeyInfo",
        block = {
            viewModel.relaySaveRegisterVehicleResult(keyInfoId, owner, format)
        }
    )

    // These steps run only after the locked update above has returned.
    viewModel.dataRepository.updateDkUserInfoKeyInfoId(keyInfoId)
    val d3d = DKeyManager(keyInfoId, viewModel.dataRepository)
    d3d.initializeProperty()
    ManagementLog.addNotice(MessageId.DK_C00304.title!!, MessageId.DK_C00304.message)
}
