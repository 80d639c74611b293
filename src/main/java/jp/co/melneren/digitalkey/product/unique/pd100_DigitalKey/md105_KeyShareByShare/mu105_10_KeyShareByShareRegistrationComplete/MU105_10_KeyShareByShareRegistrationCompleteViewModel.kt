/*
 * Backs the registration-complete screen: onButtonClick launches in viewModelScope under the base
 * exceptionHandler and posts the my-page-top direction to the inherited navDirections LiveData,
 * and postValue delivers it on the main thread.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_10_KeyShareByShareRegistrationComplete

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import navigation.DigitalKeyDirections
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.launch

class MU105_10_KeyShareByShareRegistrationCompleteViewModel(
    private val dataRepository: DataRepository, state: SavedStateHandle
) : BaseViewModel(state) {

    fun onButtonClick() = viewModelScope.launch(exceptionHandler) {
        navDirections.postValue(DigitalKeyDirections.myPageTopNav())
    }

}
