/*
 * Backs the battery-low alarm dialog: the close and OK handlers each post a null result through
 * resultPair, so the two buttons give the same outcome.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_12_AdviceNotificationBatteryLowAlarm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BatteryLowAlarmViewModel(
    private val dataRepository: DataRepository, savedStateHandle: SavedStateHandle
) : BaseViewModel(savedStateHandle) {

    fun initialize() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {

    }

    fun onClickCloseButton() = viewModelScope.launch(exceptionHandler) {
        // postValue queues the update for the main thread, so observers get the null on a later
        // pass rather than synchronously.
        resultPair.postValue(null)
    }

    fun onClickOKButton() = viewModelScope.launch(exceptionHandler) {
        resultPair.postValue(null)
    }

}
