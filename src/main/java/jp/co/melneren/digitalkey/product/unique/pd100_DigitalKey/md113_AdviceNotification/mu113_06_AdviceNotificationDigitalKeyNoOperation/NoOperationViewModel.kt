/*
 * Holds the dialog's title and message as LiveData stored in the SavedStateHandle under fixed keys
 * with an empty default, so they survive recreation of the fragment. initialize posts both texts
 * on the main dispatcher. Each button handler posts null to resultPair and clears only the title,
 * the value the fragment checks.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_06_AdviceNotificationDigitalKeyNoOperation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoOperationViewModel(
    private val dataRepository: DataRepository,
    savedStateHandle: SavedStateHandle
) :
    BaseViewModel(
        savedStateHandle
    ) {

    /**
     * Title text LiveData for dialog.
     */
    val title: MutableLiveData<String> = savedStateHandle.getLiveData("nooperationTitle", "")

    /**
     * Message text LiveData for dialog.
     */
    val message: MutableLiveData<String> = savedStateHandle.getLiveData("nooperationMessage", "")

    /**
     * onClick event for OK Button for dialog.
     */

    fun onClickOKButton() =
        viewModelScope.launch(exceptionHandler) {

            // postValue is applied later on the main thread, so title.value still holds the old
            // text right after this call.
            resultPair.postValue(null)
            title.postValue("")
        }


    fun initialize(titleText: String?, messageText: String?) =
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            title.postValue(titleText)
            message.postValue(messageText)
        }

    fun onClickCloseButton() =  viewModelScope.launch(exceptionHandler) {

        resultPair.postValue(null)
        title.postValue("")
    }
}
