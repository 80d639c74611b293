/*
 * Suspends in steps of the repository's expiry time, logging at each step, until the view model
 * reports that pairing has finished.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import kotlinx.coroutines.delay

import logger.Logger

/**
 * Waits and polls until pairing is finished.
 *
 */
class StartPairingWaitCoroutine(private val viewModel: KeyRotationVehiclePairingEcuUnlockViewModel) {

    suspend operator fun invoke() {
        // The do-while form waits one full interval before the first check.
        do {
            delay(viewModel.dataRepository.expiryTime)
            Logger.d("ペアリング待機中")
        } while (!viewModel.isPairingFinished())
    }

}
