/*
 * Backs the screen that turns a key's operation prohibit time on or off and sets its from and to
 * times, keeping every value in SavedStateHandle-backed LiveData. initialize must run first: it
 * loads the key info from DataRepository, fills the from/to strings and the hour/minute picker
 * values, and registers forever-observers that recompute the error flag whenever a time or the
 * enable switch changes. The time picker callbacks write "H:mm" strings, and onSave checks them
 * with hasChanged before passing them to DKeyManager. removeObservers detaches those observers.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_02_AppSettingsOperationProhibitTime

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dialog.UiState
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyExecuteResult
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DkeyOpeProhibitTimeSetter
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import jp.co.melneren.digitalkey.util.MessageId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProhibitTimeViewModel(
    private val dataRepository: DataRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(savedStateHandle) {

    val keyInfoId = savedStateHandle.getLiveData("keyInfoId", "")
    val fromKeySetting = savedStateHandle.getLiveData("fromKeySetting", true)
    val isEnabledOperationProhibitTime = savedStateHandle.getLiveData("isEnabledOperationProhibitTime", false)
    val showError = savedStateHandle.getLiveData("showError", false)

    val operationProhibitTimeFrom = savedStateHandle.getLiveData("operationProhibitTimeFrom", "")
    val operationProhibitTimeTo = savedStateHandle.getLiveData("operationProhibitTimeTo", "")
    val hourFrom = savedStateHandle.getLiveData("hourFrom", 0)
    val minuteFrom = savedStateHandle.getLiveData("minuteFrom", 0)
    val hourTo = savedStateHandle.getLiveData("hourTo", 0)
    val minuteTo = savedStateHandle.getLiveData("minuteTo", 0)

    /**
     * Stays -1 until a picker is requested; onSetFrom posts 0 and onSetTo posts 1.
     */
    val showTimeDialog = savedStateHandle.getLiveData("showTimeDialog", -1)

    /**
     * Runs on each change to either time string; when the switch is off hasChanged returns true,
     * so the error flag is posted as false.
     */
    private val onTitleChanged =
        Observer<String> {
            var show = false
            if (!hasChanged()) {
                show = isEnabledOperationProhibitTime.value!!
            }
            showError.postValue(show)
        }

    /**
     * Runs when the enable switch changes; on switching on, it reloads the stored times only if
     * both strings are still empty, so times the user already picked are kept.
     */
    private val onBackButtonVisibleChanged: Observer<Boolean> = Observer {
        if (it) {
            runWithViewModelScope(false) {
                val propertyKeyInfo = dataRepository.getPropertyKeyInfo(keyInfoId.value!!)
                if (operationProhibitTimeFrom.value.isNullOrEmpty() && operationProhibitTimeTo.value.isNullOrEmpty()) {
                    propertyKeyInfo?.let {
                        applyKeyInfo(it)
                    }
                }
            }
        }
    }

    // Splits "H:mm" into hour and minute; empty input gives 0:00
    private fun parseTime(time: String?): Pair<Int, Int> {
        if (time.isNullOrEmpty()) {
            return Pair(0, 0)
        }
        val split = time.split(":")
        // For example "21:30" gives Pair(21, 30).
        return Pair(split[0].toInt(), split[1].toInt())
    }

    /**
     * Returns true when the input may be saved: the switch is off, or both times are set and
     * differ. Example: enabled with "22:00" and "22:00" gives false, so the error is shown.
     */
    private fun hasChanged(): Boolean {
        if (!isEnabledOperationProhibitTime.value!!) return true
        if (operationProhibitTimeFrom.value!!.isEmpty()) return false
        if (operationProhibitTimeTo.value!!.isEmpty()) return false
        return operationProhibitTimeFrom.value!! != operationProhibitTimeTo.value!!
    }

    private fun applyKeyInfo(keyInfo: PropertyKeyInfo) {
        operationProhibitTimeFrom.postValue(keyInfo.startTime)
        operationProhibitTimeTo.postValue(keyInfo.endTime)
        // startTime and endTime must be non-null here, because the !! throws otherwise.
        keyInfo.startTime!!.also {
            parseTime(it).also { pair ->
                hourFrom.postValue(pair.first)
                minuteFrom.postValue(pair.second)
            }
        }
        keyInfo.endTime!!.also {
            parseTime(it).also { pair ->
                hourTo.postValue(pair.first)
                minuteTo.postValue(pair.second)
            }
        }
        showError.postValue(!hasChanged())
    }

    /**
     * observeForever registrations are not bound to a lifecycle, so they stay active until removed
     * here.
     */
    fun removeObservers() {
        operationProhibitTimeFrom.removeObserver(onTitleChanged)
        operationProhibitTimeTo.removeObserver(onTitleChanged)
        isEnabledOperationProhibitTime.removeObserver(onBackButtonVisibleChanged)
    }

    fun initialize(
        argsFromNav: MU112_02_AppSettingsOperationProhibitTimeFragmentArgs
    ) {
        // These are set synchronously with setValue, so this call must be made on the main thread.
        keyInfoId.value = argsFromNav.keyInfoId
        fromKeySetting.value = argsFromNav.fromKeySetting

        runWithViewModelScope {
            val propertyKeyInfo = dataRepository.getPropertyKeyInfo(argsFromNav.keyInfoId)
            // A missing key record shows error DK_E00001 instead of filling the screen.
            if (propertyKeyInfo == null) {
                dialogData.postValue(
                    UiState.DialogData("error", MessageId.DK_E00001, MessagePriority.B, emptyArray())
                )
            } else {
                isEnabledOperationProhibitTime.postValue(propertyKeyInfo.enableOpeProhibitTime)
                if (propertyKeyInfo.enableOpeProhibitTime)
                    applyKeyInfo(propertyKeyInfo)
            }
        }

        // Observers are registered after the load is launched, so the posted values from the load
        // also reach them.
        operationProhibitTimeFrom.observeForever(onTitleChanged)
        operationProhibitTimeTo.observeForever(onTitleChanged)
        isEnabledOperationProhibitTime.observeForever(onBackButtonVisibleChanged)
    }

    private fun formatTime(hour: Int, minute: Int): String {
        // Only the minute is zero-padded, so 9 and 5 give "9:05", which parseTime splits back into
        // 9 and 5.
        return "$hour:${minute.toString().padStart(2,'0')}"
    }

    private suspend fun onSaveCore(): DKeyExecuteResult {
        return withContext(Dispatchers.Default) {
            val fromTime = operationProhibitTimeFrom.value!!
            val toTime = operationProhibitTimeTo.value!!
            // Passes the keyInfoId LiveData itself to DKeyManager, not its current string.
            val dKeyManager = DKeyManager(keyInfoId, dataRepository)
            dKeyManager.setOpeProhibitTime(DkeyOpeProhibitTimeSetter.Args(isEnabledOperationProhibitTime.value!!, fromTime, toTime))
        }
    }

    // Time picker button for from date
    fun onSetFrom() = viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
        showTimeDialog.postValue(0)
    }

    // Save button
    fun onSave() =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // A false result stops the save and leaves the posted error flag set to true.
            val show = hasChanged()
            showError.postValue(!show)
            if (!show) return@launch

            onSaveCore().also { executeResult ->
                if (executeResult.isSuccess) {
                    didSave()
                } else {
                    // A failed save shows the dialog data carried by the result.
                    dialogData.postValue(executeResult.dialogData)
                }
            }
        }

    // OK button for time picker to date
    fun showTo(hourToTmp: Int, minuteToTmp: Int) =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // Posting the string also triggers onTitleChanged, which recomputes the error flag for
            // the new pair.
            operationProhibitTimeTo.postValue(formatTime(hourToTmp, minuteToTmp))
            hourTo.postValue(hourToTmp)
            minuteTo.postValue(minuteToTmp)
        }

    // Time picker button for to date
    fun onSetTo() =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            showTimeDialog.postValue(1)
        }

    // Back key
    fun navigateBack() {
        // Posting null to resultPair is also what didSave does after a successful save.
        resultPair.postValue(null)
    }

    // Returns after a successful save
    fun didSave() =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // Either branch posts null to resultPair.
            if (fromKeySetting.value!!) {
                resultPair.postValue(null)
            } else {
                resultPair.postValue(null)
            }
        }

    // OK button for time picker from date
    fun showFrom(hourFromTmp: Int, minuteFromTmp: Int) =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // The hour and minute are kept separately so the picker can reopen at the chosen time.
            operationProhibitTimeFrom.postValue(formatTime(hourFromTmp, minuteFromTmp))
            hourFrom.postValue(hourFromTmp)
            minuteFrom.postValue(minuteFromTmp)
        }
}
