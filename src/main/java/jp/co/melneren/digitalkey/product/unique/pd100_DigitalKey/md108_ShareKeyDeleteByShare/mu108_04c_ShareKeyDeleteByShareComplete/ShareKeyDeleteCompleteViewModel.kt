/*
 * View model for the completion screen. Its one action posts the directions to the digital key
 * list navigation graph through the navDirections value inherited from BaseViewModel.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md108_ShareKeyDeleteByShare.mu108_04c_ShareKeyDeleteByShareComplete

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import app.logging.NavGraphDirections

class ShareKeyDeleteCompleteViewModel(private val dataRepository: DataRepository, state: SavedStateHandle) : BaseViewModel(state) {

    fun postCompletionState() {
        navDirections.postValue(NavGraphDirections.digitalKeyListNav())
    }
}
