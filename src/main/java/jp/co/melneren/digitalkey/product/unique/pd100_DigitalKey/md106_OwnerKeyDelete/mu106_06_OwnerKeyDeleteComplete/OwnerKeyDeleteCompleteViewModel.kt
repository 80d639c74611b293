/*
 * Lets the completion screen move on: postNavDirections posts DigitalKeyDirections.toDirections()
 * to the inherited navDirections, and postValue hands it over on the main thread, so any thread
 * may call it.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md106_OwnerKeyDelete.mu106_06_OwnerKeyDeleteComplete

import androidx.lifecycle.SavedStateHandle
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import navigation.DigitalKeyDirections

class OwnerKeyDeleteCompleteViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    fun postNavDirections() {
        navDirections.postValue(
            DigitalKeyDirections.toDirections()
        )
    }
}
