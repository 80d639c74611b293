package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_KeyRotation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyRotationCarvingViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle,
) :
    BaseViewModel(state) {

    /**
     * Navigates to the next screen according to the navigation arguments
     *  @param args Navigation arguments
     */
    fun initialize(args: KeyRotationCarvingFragmentArgs) = viewModelScope.launch(exceptionHandler) {
        // When either keyInfoId or vin is null or blank, the screen goes to the key list.
        // Both values must be non-blank to take a pairing route.
        if (args.keyInfoId.isNullOrBlank() || args.vin.isNullOrBlank()) {
            navDirections.postValue(
                KeyRotationCarvingFragmentDirections.actionToKeyList()
            )
        } else {
            // Temporary key info is cleared before either pairing route is posted. If the deletion
            // throws, the coroutine ends before any direction is posted.
            deleteTemporaryKeyInfo()
            // ecuPairingFlag picks ECU unlock over normal vehicle pairing. Both routes pass true
            // for isFromDigitalKeyDetail, whatever the incoming argument holds.
            if (args.ecuPairingFlag) {
                navDirections.postValue(
                    KeyRotationCarvingFragmentDirections.actionToEcuUnlock(
                        args.keyInfoId!!,
                        args.vin!!,
                        true
                    )
                )
            } else {
                navDirections.postValue(
                    KeyRotationCarvingFragmentDirections.actionToVehiclePairingNormal(
                        args.keyInfoId!!,
                        args.vin!!,
                        true
                    )
                )
            }
        }
    }

    /**
     * Delete the Temporary KeyInfo
     */
    private suspend fun deleteTemporaryKeyInfo() {
        // The repository deletion runs on the IO dispatcher, and initialize waits for it to
        // finish.
        withContext(Dispatchers.IO + exceptionHandler) {
            dataRepository.deleteAllTemporaryKeyInfo()
        }
    }

}
