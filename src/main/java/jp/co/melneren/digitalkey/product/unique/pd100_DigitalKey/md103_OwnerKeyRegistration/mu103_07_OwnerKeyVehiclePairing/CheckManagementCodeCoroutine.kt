/*
 * Checks a management code the user entered and, if the repository accepts it, puts the pairing
 * view model into management-pairing mode and starts vehicle registration straight away. A
 * rejected code posts an error dialog, and any exception is logged and shown as an internal error.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import dialog.UiState
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import logger.Logger

/**
 * function checkManagementCode() is called by coroutine.
 * @param code : String
 * @return Unit.
 */
internal suspend fun checkManagementCode(
    viewModel: OwnerKeyVehiclePairingViewModel,
    code: String
) {
    Logger.info("checkManagementCode")
    try {
        if (viewModel.dataRepository.checkManagementCode(code)) {
            viewModel.relayResetPairingState()
            viewModel.relayClearPendingDialog()
            viewModel.isManagementPairingLiveData.postValue(true)
            viewModel.registrationProgress.postValue(true)
            // If keyInfoIdLiveData has no value, the !! throws here. The catch below then shows an
            // internal error, and registration is never started.
            viewModel.relaySaveKeyInfoId(viewModel.keyInfoIdLiveData.value!!)
            // 管理用ペアリングはECU解錠を経ずに車両登録を開始する(StartRegisterVehicleCoroutine)
            startRegisterVehicle(viewModel, viewModel.keyInfoIdLiveData.value!!)
        } else {
            // A rejected code posts DK_E00300 with priority B and no message arguments, and
            // pairing state is left as it was.
            viewModel.errorDialogLiveData.postValue(
                UiState.DialogData(
                    "failure", MessageId.DK_E00300, MessagePriority.B, arrayOf(), ScreenType.Screen_3_7iD
                )
            )
        }
    } catch (e: Exception) {
        // This also catches failures thrown from startRegisterVehicle, because that call runs
        // inside the same try block.
        Logger.e(e, "on checkManagementCode")
        viewModel.relayShowInternalError()
    }
}
