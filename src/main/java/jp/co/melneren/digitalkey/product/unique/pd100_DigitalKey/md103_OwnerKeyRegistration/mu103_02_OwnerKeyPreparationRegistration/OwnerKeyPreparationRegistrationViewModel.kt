/*
 * Backs the owner key preparation screen. initialize reads the user's device settings and the
 * first temporary key's telematics info on the IO dispatcher. It posts the battery and vibration
 * sensor texts, their support flags and a UX vehicle flag into LiveData held in the
 * SavedStateHandle, so the values survive process recreation. Button presses, FCM results and
 * biometric results become one-shot LiveEvents, error dialogs, or a navigation posted to
 * BaseViewModel's dialogData and navDirections. The fragment observes all of it through getters
 * that return the mutable objects themselves.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_02_OwnerKeyPreparationRegistration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.dialog.MessageDialog
import app.entities.TemporaryKeyInfo
import app.livedata.LiveEvent
import logger.Logger

import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util.DeviceSettingMapper
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.MessageId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OwnerKeyPreparationRegistrationViewModel(
    dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /** データリポジトリ */
    private val repository = dataRepository

    /** カスタムタブのイベントデータ */
    private val messageEvent = LiveEvent<CustomTabEventData>()

    /** UX車種フラグ */
    private val isUxVehicle: MutableLiveData<Boolean> = state.getLiveData(
        "isUXVehicle", false
    )

    /** オーナーキー登録成功イベント */
    private val registrationSuccessEvent = LiveEvent<Unit>()

    /** 次へボタンイベント */
    private val nextButtonEvent = LiveEvent<Unit>()

    /** 処理中フラグ */
    private val isProcessing: MutableLiveData<Boolean> = state.getLiveData("isProcessing", false)

    /** 電池情報 */
    private val batteryInformation = state.getLiveData(
        "batteryInformation", false
    )

    /** 電池情報の文言 */
    private val batteryInformationText = state.getLiveData(
        "batteryInformationText", ""
    )

    /** 振動センサー */
    private val vibrationSensor = state.getLiveData(
        "vibrationSensor", false
    )

    /** 振動センサーの文言 */
    private val vibrationSensorText = state.getLiveData(
        "vibrationSensorText", ""
    )

    /**
     * 次へのボタンイベントを発行する。
     */
    fun onNextButtonClick() {
        Logger.d("次へボタン押下時")
        nextButtonEvent.postValue(Unit)
    }

    /**
     * FCM登録結果からダイアログを表示する
     * @param fcmRegistration Boolean FCM登録結果 true:成功 false:処理中
     */
    fun onFcmRegistrationResult(fcmRegistration: Boolean) {
        // A true result emits the success event. False is treated as registration still in
        // progress and shows the E10016 error dialog at priority B with no message arguments,
        // leaving the user on this screen.
        when {
            fcmRegistration -> {
                // FCM登録成功の場合
                Logger.d("FCM登録が成功")
                // 登録成功イベントを発行
                registrationSuccessEvent.postValue(Unit)
            }
            else -> {
                // FCM登録が完了していない場合
                Logger.d("FCM登録が処理中")
                // E10016ダイアログを表示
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
    }

    /**
     * Matches the biometric outcome by exact string. "success" starts the navigation coroutine,
     * "cancel" does nothing and "fail" shows the C00103 dialog. Any other string matches no branch
     * and has no effect.
     */
    fun onBiometricResult(result: String) {
        @Suppress("UNUSED_EXPRESSION")
        when (result) {
            "success" -> {
                // isProcessing is cleared and the download screen opened only after
                // changeBleConnectStatus returns; an exception skips both and goes to exceptionHandler.
                viewModelScope.launch(exceptionHandler + Dispatchers.IO) {
                    changeBleConnectStatus(repository, false)
                    // This runs on the IO thread, so the value must be set with postValue rather
                    // than setValue.
                    isProcessing.postValue(false)
                    // オーナーキーダウンロード画面へ
                    navDirections.postValue(
                        OwnerKeyPreparationRegistrationFragmentDirections.actionMU10302RegistrationPreparationFragmentToMU10305DownloadOwnerKeyFragment(true)
                    )
                }
            }
            "cancel" ->{
                // キャンセル時の実装は不要
            }
            "fail" ->{
                // 生体認証エラー
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "error",
                        MessageId.DK_C00103,
                        MessagePriority.B,
                        arrayOf()
                    )
                )
            }
        }
    }

    /**
     * メッセージ表示イベント
     */
    fun getMessageEvent() = messageEvent

    /**
     * 次へのボタンイベント
     */
    fun getNextButtonEvent() = nextButtonEvent

    /**
     * 電池情報
     */
    fun getBatteryInformation() = batteryInformation

    /**
     * 振動センサー
     */
    fun getVibrationSensor() = vibrationSensor

    /**
     * 振動センサーの文言
     */
    fun getVibrationSensorText() = vibrationSensorText

    /**
     * 電池情報の文言
     */
    fun getBatteryInformationText() = batteryInformationText

    /**
     * The screen must call this to fill its display. All steps run in one IO coroutine, so an
     * exception at any step, such as one thrown by the repository, skips the remaining posts and
     * is handled by exceptionHandler.
     */
    fun initialize() {
        viewModelScope.launch(exceptionHandler + Dispatchers.IO) {
            val dkUserInfo = repository.getDkUserInfo()
            // A missing battery or vibration setting is passed to the mapper as 0 rather than
            // rejected, so the mapper decides the text and the support flag for the unset case.
            val batteryInformationResult = DeviceSettingMapper.mapBatteryInformation(dkUserInfo.batteryInformation ?: 0)
            val vibrationSensorResult = DeviceSettingMapper.mapVibrationSensor(dkUserInfo.vibrationSensor ?: 0)
            getBatteryInformationText().postValue(batteryInformationResult.text)
            getBatteryInformation().postValue(batteryInformationResult.isSupport)

            getVibrationSensorText().postValue(vibrationSensorResult.text)
            getVibrationSensor().postValue(vibrationSensorResult.isSupport)
            // first() throws NoSuchElementException when no temporary key is stored. That ends the
            // coroutine before isUxVehicle is posted, so the flag keeps its saved value or its
            // default of false.
            val temporaryKeyInfo = repository.getTemporaryKeyInfos().first()
            Logger.d("選択した車両情報 vehicleName: ${temporaryKeyInfo.vehicleName}, VIN: ${temporaryKeyInfo.VIN}")
            val platformVersion = repository.getTelemaInfo(temporaryKeyInfo.VIN)?.platformVersion

            Logger.d("プラットフォームバージョン：$platformVersion")
            // The version is compared as a string. A platformVersion of "15" posts true. Any other
            // version posts false, and so does a null version, which the safe call yields when
            // there is no telematics info.
            isUxVehicle.postValue(platformVersion == "15")
        }
    }

    /**
     * プラットフォームバージョン
     */
    fun getIsUxVehicle() = isUxVehicle

    /**
     * オーナーキー登録成功イベント
     */
    fun getRegistrationSuccessEvent() = registrationSuccessEvent
}
