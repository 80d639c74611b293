package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import app.dialog.MessageDialog

import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType

import logger.Logger

/**
 * Checks the entered management code. On a match management pairing starts the vehicle
 * registration of the pending key, otherwise a failure dialog is posted.
 *
 */
class CheckManagementCodeCoroutine(
    private val code: String,
    private val viewModel: KeyRotationVehiclePairingEcuUnlockViewModel
) {

    suspend operator fun invoke() {
        Logger.d("checkManagementCode")

        try {
            val codeIsValid = viewModel.dataRepository.checkManagementCode(code)
            if (codeIsValid) {
                // update data
                viewModel.isManagementPairing.postValue(true)
                viewModel.registrationProgress.postValue(true)
                // Retrieve the pending key info id
                val keyInfoId = viewModel.keyInfoId.value!!
                viewModel.startRegisterVehicle(keyInfoId)
            } else {
                viewModel.dialogData.postValue(MessageDialog.DialogData("failure", MessageId.DK_E00300,
                    MessagePriority.B,
                    arrayOf(),
                    ScreenType.Screen_10_10iD
                ))
            }
        } catch (ex: Exception) {
            Logger.e(ex, "on checkManagementCode")
            viewModel.showInternalErrorDialog()
        }
    }
}
