/*
 * Backs the key-rotation preparation screen by turning stored device settings into display flags
 * and texts and by checking whether any selected vehicle reports platform version "15". Settings
 * fields are backed by the saved state, so they start from saved or default values until
 * initialize posts repository data. FCM registration results, the next button and BLE status
 * changes are routed to the view as one-shot events, an error dialog, or the base class.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_02_KeyRotationPreparation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.dialog.MessageDialog
import app.livedata.LiveEvent
import logger.Logger

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util.DeviceSettingMapper
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId

import kotlinx.coroutines.launch

class KeyRotationPreparationViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    /**
     * Each field is tied to a SavedStateHandle key, so its value survives recreation; the defaults
     * are empty text and false.
     */
    val batteryInformationText: MutableLiveData<String> = state.getLiveData("batteryInformationText", "")
    val batteryInformation: MutableLiveData<Boolean> = state.getLiveData("batteryInformation", false)
    val vibrationSensorText: MutableLiveData<String> = state.getLiveData("vibrationSensorText", "")
    val vibrationSensor: MutableLiveData<Boolean> = state.getLiveData("vibrationSensor", false)
    val biometricEvent = LiveEvent<String>()
    val nextEvent = LiveEvent<Unit>()
    // UX車両かどうか
    val isUXVehicle: MutableLiveData<Boolean> = state.getLiveData("isUXVehicle", false)

    /**
     * デバイス設定内容を取得・表示用に変換して LiveData に格納する処理
     */
    private fun loadDeviceSettings() {
        val dKUserInfo = dataRepository.getDKUserInfo()

        // A missing battery or vibration value is mapped as 0 rather than failing.
        val batteryResult =
            DeviceSettingMapper.mapBatteryInformation(dKUserInfo.batteryInformation ?: 0)
        val vibrationResult =
            DeviceSettingMapper.mapVibrationSensor(dKUserInfo.vibrationSensor ?: 0)

        // postValue lets these updates come from the coroutine running initialize; observers see
        // them later on the main thread, not immediately.
        batteryInformationText.postValue(batteryResult.text)
        batteryInformation.postValue(batteryResult.isSupport)

        vibrationSensorText.postValue(vibrationResult.text)
        vibrationSensor.postValue(vibrationResult.isSupport)
    }

    /**
     * FCM(Firebase Cloud Messaging)登録結果の通知を受け取った時の処理
     */
    fun onFcmRegistered(isSuccess: Boolean) {
        if (isSuccess) {
            Logger.log("FCM登録が成功")
            // The view receives the string "start_biometric" as a single event.
            biometricEvent.postValue("start_biometric")
        } else {
            // A false result shows error DK_E10016 with priority B and no message arguments.
            Logger.log("FCM登録が処理中")
            dialogData.postValue(
                MessageDialog.DialogData(
                    "error",
                    MessageId.DK_E10016,
                    MessagePriority.B,
                    arrayOf()
                )
            )
        }
    }

    /**
     * 次へボタンが押された時の処理
     */
    fun onClickNext() = viewModelScope.launch(exceptionHandler) {
        Logger.log("次へボタン押下時")
        // Collected once by the view, so navigation is not repeated when an observer resubscribes.
        nextEvent.postValue(Unit)
    }

    /**
     * Bleの接続状態が変更された時の処理
     * @param connectFlag BLE接続状態
     */
    fun updateBleConnectStatus(connectFlag: Boolean) = runWithViewModelScope(needLoading = false) {
        // Hands the repository and the new flag to the base class; no loading state is requested.
        changeBleConnectStatus(dataRepository, connectFlag)
    }

    /**
     * 初期化処理
     * デバイス設定内容を取得し、UX車両かどうかを判定する
     */
    fun initialize() = runWithViewModelScope {
        loadDeviceSettings()

        val temporaryKeyInfos = dataRepository.getTemporaryKeyInfos()
        Logger.log("選択した全ての車両情報  : $temporaryKeyInfos")
        // An empty list returns early, so isUXVehicle keeps its previous or restored value.
        if (temporaryKeyInfos.isEmpty()) {
            Logger.log("選択した車両の情報取得に失敗")
            return@runWithViewModelScope
        }
        // Each non-matching vehicle posts false and the loop stops at the first "15" match;
        // versions ["14","15"] post false then true, ending true.
        for (temporaryKeyInfo in temporaryKeyInfos) {
            Logger.log("選択した車両情報 vehicleName: ${temporaryKeyInfo.vehicleName}, VIN: ${temporaryKeyInfo.VIN}")
            val telemaInfo = dataRepository.getTelemaInfo(temporaryKeyInfo.VIN)
            val platformVersion = telemaInfo?.platformVersion
            Logger.log("プラットフォームバージョン：$platformVersion")
            if (platformVersion == "15") {
                isUXVehicle.postValue(true)
                Logger.log("UX(15ePF)車両が存在する為判定を終了")
                break
            }
            isUXVehicle.postValue(false)
        }
    }

    // レイアウト(データバインディング)から呼ばれる名前
    fun getIsUXVehicle() = isUXVehicle

    /** 次へボタン */
    fun onActionButtonClick() = onClickNext()
}
