/*
 * Starts vehicle registration for a key. The event observer is started before the request is sent.
 * A failed result from the SDK is shown as an error dialog.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import logger.Logger

/**
 * function startRegisterVehicle() is called by coroutine.
 * @param keyInfoId : String.
 * @return Unit.
 */
@Suppress("RedundantSuspendModifier")
internal suspend fun startRegisterVehicle(viewModel: OwnerKeyVehiclePairingViewModel, keyInfoId: String) {
    Logger.info("startRegisterVehicle: keyInfoId = $keyInfoId")
    viewModel.relayStartEventObserver()
    val result = viewModel.dataRepository.registerVehicleStart(keyInfoId)
    Logger.info(result.toString())
    // SDK側のリターンコード確認
    if (!result.result) {
        // A true result is only logged, and nothing more happens here.
        viewModel.relayShowErrorDialog(result.toResErrorResult())
    }
}
