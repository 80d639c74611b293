package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_03_AppSettingsNotificationDisplay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.NotificationSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logger.Logger

/**
 * Holds the five notification toggles for this screen and writes them back to the repository only
 * when they differ from the stored setting.
 */
class NotificationSettingViewModel(
    private val repository: DataRepository,
    state: SavedStateHandle,
) : BaseViewModel(state) {
    /**
     * Each toggle lives in the SavedStateHandle under its own key with a false default, so its
     * value starts non-null and survives process recreation.
     */
    private val remoteControlFailureLive: MutableLiveData<Boolean> = state.getLiveData("isNotificationRemoteControlFailure", false)
    private val noOperationLive: MutableLiveData<Boolean> = state.getLiveData("isNotificationDigitalKeyNoOperation", false)
    private val stoppedStateLive: MutableLiveData<Boolean> = state.getLiveData("isNotificationStoppedState", false)
    private val powerSavingLive: MutableLiveData<Boolean> = state.getLiveData("isNotificationPowerSaving", false)
    private val batteryLowAlarmLive: MutableLiveData<Boolean> = state.getLiveData("isNotificationBatteryLowAlarm", false)

    fun getRemoteControlFailureLive() = remoteControlFailureLive

    fun getNoOperationLive() = noOperationLive

    fun getStoppedStateLive() = stoppedStateLive

    fun getPowerSavingLive() = powerSavingLive

    fun getBatteryLowAlarmLive() = batteryLowAlarmLive

    /**
     * Load the stored notification settings into the live data
     */
    fun initialize() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {

        // Get data from repository
        val notificationSetting = repository.getNotificationSetting()!!
        // postValue is needed because this runs on Dispatchers.IO, and observers get the values
        // later on the main thread. A null stored setting throws above, so nothing is posted.
        getRemoteControlFailureLive().postValue(notificationSetting.notificationRemoteControlFailure)
        getNoOperationLive().postValue(notificationSetting.notificationDigitalKeyNoOperation)
        getStoppedStateLive().postValue(notificationSetting.notificationStoppedState)
        getPowerSavingLive().postValue(notificationSetting.notificationPowerSaving)
        getBatteryLowAlarmLive().postValue(notificationSetting.notificationBatteryLowAlarm)
    }

    /**
     * Function to save notification settings
     */
    fun saveSettings() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Convert the item lives to a notification setting
        val newSetting = NotificationSetting(
            notificationRemoteControlFailure = getRemoteControlFailureLive().value!!,
            notificationDigitalKeyNoOperation = getNoOperationLive().value!!,
            notificationStoppedState = getStoppedStateLive().value!!,
            notificationPowerSaving = getPowerSavingLive().value!!,
            notificationBatteryLowAlarm = getBatteryLowAlarmLive().value!!
        )
        // log the new setting
        Logger.debug("$newSetting")

        // if there was a change, save the setting to the repository
        if (isChanged(newSetting)) {
            Logger.debug("has chaned")
            // An unchanged setting skips the write, but the result pair is posted either way.
            repository.saveNotificationSetting(newSetting)
        }
        // set the result pair
        resultPair.postValue(null)
    }

    /**
     * Determine whether the notification setting has been changed
     *
     * @param notificationSetting new notification setting
     * @return true if it differs from the stored setting
     */
    private fun isChanged(notificationSetting: NotificationSetting): Boolean {
        // Reads the stored setting again and compares with equals. A missing setting throws here,
        // so the result pair is never posted.
        val nowSetting = repository.getNotificationSetting()!!
        return notificationSetting != nowSetting
    }
}
