/*
 * View model for the registration complete screen. initialize logs and then calls
 * changeBleConnectStatus with the repository and true through runWithViewModelScope.
 * emitCompleteState posts a direction to the top navigation graph into the inherited
 * navDirections.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_08_OwnerKeyRegistrationComplete

import androidx.lifecycle.SavedStateHandle
import navigation.DigitalKeyDirections
import logger.Logger
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

class OwnerKeyRegistrationCompleteViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle,
) : BaseViewModel(state) {

    fun initialize() {
        Logger.d(message = "Initialize ")
        runWithViewModelScope(false) {
            changeBleConnectStatus(dataRepository, true)
        }
    }

    fun emitCompleteState() {
        // postValue can be called from any thread, and observers get the value on the main thread.
        navDirections.postValue(
            DigitalKeyDirections.NavGraphDirections.openTopNav()
        )
    }

}
