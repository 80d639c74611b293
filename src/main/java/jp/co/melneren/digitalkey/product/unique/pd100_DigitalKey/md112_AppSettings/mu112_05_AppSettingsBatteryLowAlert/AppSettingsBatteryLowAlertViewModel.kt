/*
 * Backs the screen that sets low-battery alerts for one key at the 20% and 10% levels. initialize
 * registers the two switch observers and loads the key's stored settings off the main thread. It
 * then fills the switch and spinner state on the main thread and only after that marks the model
 * initialized. Once initialized, turning either switch resets its spinner to the parked-only
 * choice. onSave turns the switch and spinner state back into alarm values and hands them to a
 * DKeyManager, while removeObservers detaches what initialize attached.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_05_AppSettingsBatteryLowAlert

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyExecuteResult
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkAppBatteryLowAlarm
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkeyBatteryLowAlarmSetter
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.Logger

class AppSettingsBatteryLowAlertViewModel(
    dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Stays false until stored settings are applied, so the switch observers ignore the values set
     * while loading instead of resetting the loaded spinner choices.
     */
    var initialized = false
    private val repository = dataRepository
    /**
     * Id of the key being edited; empty until initialize posts the navigation argument, and passed
     * to DKeyManager on save.
     */
    val keyInfoId = state.getLiveData("keyInfoId", "")

    // 残電池が20%のときに通知するか
    private val batteryLowAlarmTwentyPer = state.getLiveData("batteryLowAlarmTwentyPer", "")
    val isEnabledTwentyPer = state.getLiveData("isEnabledAlarmTwentyPer", true)
    /**
     * Spinner position for the 20% alert; it is read on save only while the switch is on.
     */
    val selectedPositionTwentyPer =
        state.getLiveData("selectedPositionTwentyPer", DkAppBatteryLowAlarm.ONLY_PARKED.value.position)

    // 残電池が10%のときに通知するか
    private val batteryLowAlarmTenPer = state.getLiveData("batteryLowAlarmTenPer", "")
    val isEnabledTenPer = state.getLiveData("isEnabledAlarmTenPer", true)
    val selectedPositionTenPer =
        state.getLiveData("selectedPositionTenPer", DkAppBatteryLowAlarm.ONLY_PARKED.value.position)

    // 通知するアラームタイミング
    val batteryLowAlarmEntries = state.getLiveData<List<Any>>(
        "dkBatteryLowAlarm",
        listOf(
            DkAppBatteryLowAlarm.ONLY_PARKED.value.code,
            DkAppBatteryLowAlarm.ALWAYS.value.code
        )
    )

    private fun onBatteryTwentyPerChanged(enabled: Boolean?) {
        Logger.debug("batteryTwentyPerObserver $enabled".toString())
        // Skips the immediate delivery from observeForever and the values set while loading, so
        // only later toggles reset the choice.
        if (!initialized) {
            return
        }
        selectedPositionTwentyPer.postValue(DkAppBatteryLowAlarm.ONLY_PARKED.value.position)
    }

    private fun onBatteryTenPerChanged(enabled: Boolean?) {
        Logger.debug("batteryTenPerObserver $enabled".toString())
        if (!initialized) {
            return
        }
        selectedPositionTenPer.postValue(DkAppBatteryLowAlarm.ONLY_PARKED.value.position)
    }

    /**
     * Registered with observeForever, so they are tied to no lifecycle and stay attached until
     * removeObservers runs.
     */
    private val twentyPerObserver = Observer<Boolean> {
        onBatteryTwentyPerChanged(it)
    }
    private val tenPerObserver = Observer<Boolean> {
        onBatteryTenPerChanged(it)
    }

    private fun updateLiveData(info: PropertyKeyInfo) {
        Logger.debug("initializeProperty --> $info")
        // Any stored code other than NO_ALARM turns the switch on, even one matching neither
        // spinner choice.
        isEnabledTwentyPer.value = info.batteryLowAlarmTwentyPer != DkAppBatteryLowAlarm.NO_ALARM.value.code
        isEnabledTenPer.value = info.batteryLowAlarmTenPer != DkAppBatteryLowAlarm.NO_ALARM.value.code

        // A code matching neither ONLY_PARKED nor ALWAYS maps to the NO_ALARM position.
        selectedPositionTwentyPer.postValue(
            when {
                info.batteryLowAlarmTwentyPer == DkAppBatteryLowAlarm.ONLY_PARKED.value.code -> DkAppBatteryLowAlarm.ONLY_PARKED.value.position
                info.batteryLowAlarmTwentyPer == DkAppBatteryLowAlarm.ALWAYS.value.code -> DkAppBatteryLowAlarm.ALWAYS.value.position
                else -> DkAppBatteryLowAlarm.NO_ALARM.value.position
            }
        )
        selectedPositionTenPer.postValue(
            when {
                info.batteryLowAlarmTenPer == DkAppBatteryLowAlarm.ONLY_PARKED.value.code -> DkAppBatteryLowAlarm.ONLY_PARKED.value.position
                info.batteryLowAlarmTenPer == DkAppBatteryLowAlarm.ALWAYS.value.code -> DkAppBatteryLowAlarm.ALWAYS.value.position
                else -> DkAppBatteryLowAlarm.NO_ALARM.value.position
            }
        )
    }

    fun removeObservers() {
        this.isEnabledTwentyPer.removeObserver(twentyPerObserver)
        this.isEnabledTenPer.removeObserver(tenPerObserver)
    }

    fun initialize(args: BatteryLowAlertFragmentArgs) {
        Logger.debug("initialize --> ")
        this.isEnabledTwentyPer.observeForever(twentyPerObserver)
        this.isEnabledTenPer.observeForever(tenPerObserver)

        // The !! makes a missing key record throw here rather than continue with defaults.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            Logger.debug("initialize --> viewModelScope.launch")

            this@AppSettingsBatteryLowAlertViewModel.keyInfoId.postValue(args.keyInfoId)
            val info = repository.getPropertyKeyInfo(args.keyInfoId)!!

            // Runs on Main because value may only be set there; initialized is set in the same
            // block after the switch values, and join holds the end log until then.
            launch(Dispatchers.Main) {
                updateLiveData(info)
                initialized = true
            }.join()
            Logger.debug("initialize --> viewModelScope.launch end")
        }
    }

    suspend fun onSaveCore(): DKeyExecuteResult {
        return withContext(Dispatchers.IO) {
            // A switch that is off saves NO_ALARM whatever the spinner shows; when on, the ALWAYS
            // position yields ALWAYS, the parked-only position yields ONLY_PARKED, and any other
            // position falls back to NO_ALARM.
            var twentyPerValue = DkAppBatteryLowAlarm.NO_ALARM
            if (isEnabledTwentyPer.value!!) {
                twentyPerValue = when (selectedPositionTwentyPer.value!!) {
                    DkAppBatteryLowAlarm.ONLY_PARKED.value.position -> DkAppBatteryLowAlarm.ONLY_PARKED
                    DkAppBatteryLowAlarm.ALWAYS.value.position -> DkAppBatteryLowAlarm.ALWAYS
                    else -> DkAppBatteryLowAlarm.NO_ALARM
                }
            }
            var tenPerValue = DkAppBatteryLowAlarm.NO_ALARM
            if (isEnabledTenPer.value!!) {
                tenPerValue = when (selectedPositionTenPer.value!!) {
                    DkAppBatteryLowAlarm.ONLY_PARKED.value.position -> DkAppBatteryLowAlarm.ONLY_PARKED
                    DkAppBatteryLowAlarm.ALWAYS.value.position -> DkAppBatteryLowAlarm.ALWAYS
                    else -> DkAppBatteryLowAlarm.NO_ALARM
                }
            }
            val manager = DKeyManager(keyInfoId, repository)
            val args = DkeyBatteryLowAlarmSetter.BatteryLowAlarmArgs(
                twentyPer = twentyPerValue,
                tenPer = tenPerValue
            )
            // Both levels go out together in one setBatteryLowAlarm call, whose result is returned
            // unchanged.
            return@withContext manager.setBatteryLowAlarm(args)
        }
    }

    /**
     * Returns the Job so callers can wait for or cancel the save; success posts null to
     * resultPair, failure posts the result's dialog data.
     */
    fun onSave(): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val result = onSaveCore()
            Logger.debug("onSaveCore --> $result")
            if (result.isSuccess) {
                resultPair.postValue(null)
            } else {
                dialogData.postValue(result.dialogData)
            }
        }
    }
}
