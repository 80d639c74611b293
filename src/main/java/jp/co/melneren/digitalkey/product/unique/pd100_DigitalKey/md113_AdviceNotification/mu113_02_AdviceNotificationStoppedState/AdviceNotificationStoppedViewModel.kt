/*
 * Handles the buttons of the stopped-state sheet. nextDispLiveData is kept in the SavedStateHandle
 * under "isNextDisp" and starts as false. The OK button may write to the notification settings
 * before it posts null to resultPair, while the close button only posts null.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md113_AdviceNotification.mu113_02_AdviceNotificationStoppedState

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AdviceNotificationStoppedViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * getLiveData restores the saved value after recreation, and uses false when nothing was
     * saved.
     */
    val nextDispLiveData: MutableLiveData<Boolean> = state.getLiveData("isNextDisp", false)

    fun initialize(): Job {
        return viewModelScope.launch(Dispatchers.Default + exceptionHandler) {

        }
    }

    fun onClickCloseButton(): Job {
        return viewModelScope.launch(exceptionHandler) {
            resultPair.postValue(null)
        }
    }

    fun onClickOKButton(): Job {
        return viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // When the flag is true, every field of the current setting is copied except the
            // third, which becomes false. A null setting throws here, goes to exceptionHandler and
            // skips the post below.
            if (nextDispLiveData.value!!) {
                val setting = dataRepository.getNotificationSetting()!!
                dataRepository.saveNotificationSetting(
                    NotificationSetting(
                        setting.notificationRemoteControlFailure,
                        setting.notificationDigitalKeyNoOperation,
                        false,
                        setting.notificationPowerSaving,
                        setting.notificationBatteryLowAlarm
                    )
                )
            }
            // The post comes after the save, and postValue is used because this runs on
            // Dispatchers.Default.
            resultPair.postValue(null)
        }
    }

}
