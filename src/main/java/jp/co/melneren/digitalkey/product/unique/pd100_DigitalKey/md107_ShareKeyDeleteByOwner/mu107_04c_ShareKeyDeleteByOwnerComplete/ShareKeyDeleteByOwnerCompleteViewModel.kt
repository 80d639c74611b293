/*
 * Supplies the completion screen's view model, whose single action sends navigation to the home
 * activity through the inherited navDirections LiveData.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04c_ShareKeyDeleteByOwnerComplete

import androidx.lifecycle.SavedStateHandle

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository

import navigation.DigitalKeyDirections

class ShareKeyDeleteByOwnerCompleteViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    fun postCompleteState() {

        // postValue can be called from any thread; observers receive the direction on the main
        // thread.
        navDirections.postValue(
            DigitalKeyDirections.toHomeActivity()
        )

    }
}
