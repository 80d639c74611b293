/*
 * Finishes a vehicle registration by saving the result with the key's vehicle info, completing
 * pairing, resetting the key manager's properties and adding a management log notice, in that
 * order.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import jp.co.melneren.digitalkey.util.MessageId

import logger.Logger

import unnamed.ManagementLog

class SaveRegisterVehicleResultCoroutine(
    private val keyInfoId: String,
    private val viewModel: KeyRotationVehiclePairingEcuUnlockViewModel
) {

    suspend operator fun invoke() {
        Logger.d("saveRegisterVehicleResult: keyInfoId = $keyInfoId")

        val keyInfo = viewModel.getKeyInfo(keyInfoId)
        // When no key info is found, toString on the null value gives the text "null", and that
        // text is passed on as the vin.
        val vin = keyInfo?.vehicleInfo.toString()

        viewModel.saveRegisterVehicleResult(keyInfoId, vin)

        viewModel.completePairing(keyInfoId)

        viewModel.dKeyManager.initializeProperty()

        ManagementLog.addNotice(MessageId.DK_C00304.title!!, MessageId.DK_C00304.message)
    }

}
