/*
 * Holds the settings portal's state and turns its button clicks into navigation or an error
 * dialog. initialize stores the key info ID and whether the battery is supported in
 * SavedStateHandle-backed LiveData. The click handlers later read those values and post either a
 * NavDirections or dialog data to LiveData inherited from BaseViewModel, for the fragment side to
 * act on.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md112_AppSettings.mu112_07_AppSettingsPortal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.dialog.MessageDialog
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util.DeviceSettingMapper
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import logger.Logger

class AppSettingsPortalViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /**
     * Backed by SavedStateHandle under the name "keyInfoId", so it survives recreation; it holds
     * "" until the value posted by initialize is delivered.
     */
    private val keyInfoId : MutableLiveData<String> =
        state.getLiveData(AppSettingsPortalArgs::keyInfoId.name, "")

    /**
     * Starts true, so the battery alert path navigates unless initialize posts a false support
     * result.
     */
    private val isBatterySupport : MutableLiveData<Boolean> = state.getLiveData("isBatterySupport", true)

    fun initialize(args: AppSettingsPortalArgs) = runWithViewModelScope {

        // 鍵情報ID保持
        keyInfoId.postValue(args.keyInfoId)

        // 電池情報の取得
        val batteryLevel = dataRepository.getDKUserInfo().batteryInformation ?: 0
        // A null batteryInformation reaches the mapper as 0, and only the mapped isSupport flag is
        // kept.
        val batteryInfo = DeviceSettingMapper.mapBatteryInformation(batteryLevel)
        isBatterySupport.postValue(batteryInfo.isSupport)
    }

    /**
     * キャリブレーションボタンクリック
     */
    fun onCalibrationClick() {
        navDirections.postValue(
            AppSettingsPortalDirections.actionToCalibration(
                keyInfoId.value!!,
                true
            )
        )
    }

    fun onBatteryLowAlertClick() {
        Logger.debug("onClick")
        // When battery support is false, the user gets error dialog DK_E01201 with priority B
        // instead of navigation.
        val isBatterySupport = isBatterySupport.value!!
        if (!isBatterySupport) {
            dialogData.postValue(
                MessageDialog.DialogData(
                    "error",
                    messageId = MessageId.DK_E01201,
                    priority = MessagePriority.B,
                    arg = arrayOf()
                )
            )
        } else {
            navDirections.postValue(
                AppSettingsPortalDirections.actionToBatteryLowAlert(keyInfoId.value!!, true)
            )
        }
    }

    fun onProhibitTimeClick() {
        Logger.debug("onClick")
        navDirections.postValue(
            AppSettingsPortalDirections.actionToProhibitTime(
                keyInfoId.value!!,
                fromKeySetting = true
            )
        )
    }

    fun getKeyInfo() = keyInfoId

    fun clearDialog() {
        resultPair.postValue(null)
    }

    fun getBatterySupport() = isBatterySupport
}
