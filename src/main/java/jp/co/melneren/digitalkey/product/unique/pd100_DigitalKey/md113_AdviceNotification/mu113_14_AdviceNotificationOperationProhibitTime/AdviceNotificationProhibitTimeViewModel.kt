/*
 * Holds the state of a dialog about a key's prohibited operation time: the key id and a formatted
 * time range, both kept in SavedStateHandle so they survive recreation. initialize stores the id
 * and loads the start and end times from the repository on the IO dispatcher. Each button handler
 * clears resultPair and resets the id to an empty string. The setting button first posts a
 * navigation built from the current id, so initialize must have set that id before it runs.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_14_AdviceNotificationOperationProhibitTime

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import navigation.DigitalKeyDirections
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdviceNotificationProhibitTimeViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Key info id of the advice notification
     */
    val keyInfoIdData: MutableLiveData<String> =  state.getLiveData("keyInfoId", "")

    /**
     * Data of stopped time
     */
    val stoppedTimeData: MutableLiveData<String> = state.getLiveData("stoppedTime", "")

    /**
     * Click button close.
     */
     fun onClickCloseButton() = viewModelScope.launch(exceptionHandler) {
        resultPair.postValue(null)
        // Resetting to "" makes the fragment fall back to its own key id the next time its view is
        // created.
        keyInfoIdData.postValue("")
    }

    /**
     * Click button OK.
     */
    fun onClickOKButton() = viewModelScope.launch(exceptionHandler) {
        resultPair.postValue(null)
        keyInfoIdData.postValue("")
    }

    /**
     * Click button setting.
     */
    fun onClickSettingButton() = viewModelScope.launch(exceptionHandler) {
        resultPair.postValue(null)
        // Navigate with the current key info id
        navDirections.postValue(
            DigitalKeyDirections.prohibitTimeNav(
                keyInfoIdData.value!!, false
            )
        )
        // The id is cleared only after the navigation arguments have captured it.
        keyInfoIdData.postValue("")
    }

    /**
     * Initialize view model.
     * @param keyId String
     */
    fun initialize(keyId: String) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        keyInfoIdData.postValue(keyId)

        // A missing key record gives null here, and the range is then not shown.
        val beginTime = dataRepository.findKeyInfo(keyId)?.startTime
        val endTime = dataRepository.findKeyInfo(keyId)?.endTime

        // The range is posted only when both times exist; otherwise stoppedTimeData keeps its
        // saved or empty value. For example, "22:00" and "06:00" become "（22:00～06:00）".
        if (beginTime != null && endTime != null) {
            stoppedTimeData.postValue("（${beginTime}～${endTime}）")
        }
    }
}
