/*
 * Drives a screen where the user either requests license receipts for a shared key or opens a
 * QR-code or auth-code flow, exposing state to the view through LiveData held in the
 * SavedStateHandle. loadInitialData decides which buttons are enabled. onClickRequestButton runs a
 * license check, keeps the result and posts a dialog. judgeKeyNameSelection later reuses that kept
 * result to save and upload receipts and choose the next destination. The QR and auth-code buttons
 * record a choice in endBiometricEvent and fire screenEvent, and proceedNextAction reads that
 * choice to navigate.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_05_KeyShareBySharePreparation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.dialog.MessageDialog
import app.livedata.LiveEvent
import navigation.DigitalKeyDirections
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.KeyNameSelectJudgment
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenceAuthExecutorResult
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseAuthCheckInfo
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense.LicenseCoordinator
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util.DeviceSettingMapper
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Job
import logger.Logger

class KeyShareBySharePreparationViewModel(
    dataRepository: DataRepository, state: SavedStateHandle
) : BaseViewModel(state) {
    private val repository: DataRepository = dataRepository

    /**
     * Gates onClickQrButton and onClickAuthCodeButton; loadInitialData sets it to whether the
     * non-child key count is below the repository limit.
     */
    val codeEnable: MutableLiveData<Boolean> = state.getLiveData("isCodeEnable", false)

    val batteryInformationText: MutableLiveData<String> = state.getLiveData("batteryInformationText", "")
    val batteryStatus: MutableLiveData<Boolean> = state.getLiveData("batteryInformation", false)
    val vibrationSensorText: MutableLiveData<String> = state.getLiveData("vibrationSensorText", "")
    val vibrationSensor: MutableLiveData<Boolean> = state.getLiveData("vibrationSensor", false)

    val requestBtnActive: MutableLiveData<Boolean> = state.getLiveData("requestBtnActive", false)

    /**
     * Result of the latest onClickRequestButton; judgeKeyNameSelection does nothing while this is
     * null, so the request flow has to run first.
     */
    private var licenseCheck: LicenceAuthExecutorResult<LicenseAuthCheckInfo?>? = null

    /**
     * キーシェア画面遷移イベント
     */
    val screenEvent: LiveEvent<Unit> = LiveEvent()

    /**
     * Biometric認証
     */
    val biometricEvent: LiveEvent<String> = LiveEvent<String>()
    /**
     * Holds the chosen code screen for proceedNextAction: 0 means QR code and 1 means auth code.
     * It lives in saved state, so the choice outlasts view-model recreation.
     */
    private val endBiometricEvent: MutableLiveData<Int> = state.getLiveData("endBiometricEvent", 0)

    /**
     * Filled by onClickRequestButton with the freeItem of each receipt whose ownerName is not
     * blank.
     */
    private var keyNames: MutableList<String> = ArrayList()

    /**
     * BLE接続を切断して画面遷移する
     */
    fun resetVibrationSensor() {
        // The returned Job is not joined, so the navigation below is posted without waiting for
        // the status change to finish.
        changeBleConnectStatus(false)
        navDirections.postValue(KeyShareBySharePreparationFragmentDirections.actionWithFlag(false))
    }

    /**
     * A true result asks the view, through biometricEvent, to start biometric authentication;
     * false shows error DK_E10016 instead.
     */
    fun onFcmRegistrationResult(fcmResultStatus: Boolean) {
        if (fcmResultStatus) {
            Logger.debug("FCM登録が成功")
            biometricEvent.postValue("start_biometric")
        } else {
            Logger.debug("FCM登録が処理中")
            dialogData.postValue(
                MessageDialog.DialogData(
                    dialogId = "error",
                    messageId = MessageId.DK_E10016,
                    priority = MessagePriority.B, arg = arrayOf()
                )
            )
        }
    }

    /**
     * シェアキー名称選択要否判定処理
     *
     */
    fun judgeKeyNameSelection(): Job = runWithViewModelScope {
        Logger.debug("シェアキー名称選択表示判断")
        val license =
            licenseCheck?.body?.licenseReceiptList ?: return@runWithViewModelScope

        // ライセンス受領情報を保存
        val licenseCoordinator = LicenseCoordinator(repository)
        // Saving comes before the upload, so the receipts stay stored locally even when the upload
        // below fails.
        licenseCoordinator.saveLicenseReceipts(license)

        Logger.debug("保存されたtemporaryLicenseCheckInfoの確認: ${repository.getAllMessages()}")

        // BLE接続を切断
        changeBleConnectStatus(false)

        val result = licenseCoordinator.uploadLicenseReceipts(license)

        if (!result.isSuccess) {
            Logger.debug("キー名称選択画面表示判断失敗")
            // A failed upload shows the coordinator's dialog and stops before any navigation is
            // posted.
            dialogData.postValue(result.dialogData!!)
            return@runWithViewModelScope
        }

        val body = result.body

        // キー名称選択画面遷移判別データ
        val goKeyNameSelect = body?.goKeyNameSelect ?: false
        if (goKeyNameSelect) {
            // 次画面：キー名称選択画面へ
            navDirections.postValue(KeyShareBySharePreparationFragmentDirections.actionToKeyNameSelect())
        } else {
            navDirections.postValue(KeyShareBySharePreparationFragmentDirections.actionSkipKeyNameSelect())
        }
    }

    /**
     * BLE接続状態変更
     */
    fun changeBleConnectStatus(connectFlag: Boolean): Job = runWithViewModelScope {
        changeBleConnectStatus(repository, connectFlag)
    }

    /**
     * シェアバイシェアのライセンス受領要求ボタン押下時
     */
    fun onClickRequestButton(): Job = runWithViewModelScope {
        Logger.debug("onClickRequestButton")
        // Each click replaces the stored result that judgeKeyNameSelection reads later.
        licenseCheck = LicenseCoordinator(repository).checkLicenseState()
        if (licenseCheck == null) return@runWithViewModelScope
        // Proceeds when the check succeeded or failed without a dialog; only a failure that
        // carries a dialog posts that dialog instead.
        if (licenseCheck!!.isSuccess || licenseCheck?.dialogData == null) {
            Logger.debug("onClickRequestButton licenseCheck: $licenseCheck")
            val licenseAuthCheckInfo = licenseCheck!!.body

            // For example, licenseReceiptNum 2 gives dialog NEXT_105_08 with DK_C00503; a zero
            // count or null body gives NEXT_105_01 with DK_C00502 and its screen type.
            if (licenseAuthCheckInfo != null && licenseAuthCheckInfo.licenseReceiptNum > 0) {
                for (data in licenseAuthCheckInfo.licenseReceiptList!!) {
                    if (!data.ownerName.isNullOrBlank()) keyNames.add(data.freeItem)
                }
                dialogData.postValue(
                    MessageDialog.DialogData(
                        dialogId = "NEXT_105_08",
                        messageId = MessageId.DK_C00503,
                        priority = MessagePriority.B, arg = arrayOf()
                    )
                )
            } else {
                dialogData.postValue(
                    MessageDialog.DialogData(
                        dialogId = "NEXT_105_01",
                        messageId = MessageId.DK_C00502,
                        priority = MessagePriority.B, arg = arrayOf(),
                        screenType = ScreenType.Screen_5_1fD
                    )
                )
            }
        } else {
            dialogData.postValue(licenseCheck?.dialogData)
        }
    }

    fun resetVibrationState() {
        // Posts a DigitalKeyDirections action and, unlike resetVibrationSensor, leaves the BLE
        // status unchanged.
        navDirections.postValue(DigitalKeyDirections.createAction())
    }

    /**
     * 初期表示データの読み込み
     */
    fun loadInitialData(): Job = runWithViewModelScope {
        val checkInfo = repository.getAllMessages()
        val storageKeyInfo = repository.getAllStorageKeyInfo()
        // The request button is enabled only when getAllMessages returns a non-empty list; null or
        // empty disables it.
        requestBtnActive.postValue(!checkInfo.isNullOrEmpty())

        Logger.debug("ストレージの中身" + storageKeyInfo)
        Logger.debug(checkInfo.toString())

        // Counts keys whose keyType is set and differs from KeyType.CHILD.value; for example one
        // child key, one other key and one null type give 1.
        var count = 0
        storageKeyInfo.forEach {
            if (it.keyType != null) {
                if (it.keyType != KeyType.CHILD.value) {
                    Logger.debug("storageKeyInfoの中身みる" + it)
                    Logger.debug(it.keyType.toString())
                    Logger.debug(KeyType.CHILD.value)
                    count++
                }
            }
        }

        // 上限の取得
        val limit = repository.maxRetryCount

        // 子キー以外のキーの数が上限未満かどうかの判定
        codeEnable.postValue(count < limit)

        Logger.debug("上限$limit")
        Logger.debug("checkInfo.size: ${checkInfo.size}")
        Logger.debug("count: $count")

        // 削除
        repository.deleteAllTemporaryKeyInfo()
    }

    /**
     * デバイス推奨設定情報の設定
     */
    fun setRecommendationInfo(context: Context): Job = runWithViewModelScope {
        // Missing battery or vibration settings are mapped as 0 before the display text and
        // support flags are derived.
        val userInfo = repository.getDkUserInfo()
        // 端末設定（バッテリー情報）
        val batteryInformation = DeviceSettingMapper.mapBatteryInformation(userInfo.batteryInformation ?: 0)
        // 端末設定（VibrationSensor）
        val vibrationInformation = DeviceSettingMapper.mapVibrationSensor(userInfo.vibrationSensor ?: 0)
        batteryInformationText.postValue(batteryInformation.text)
        // batteryStatus (the binding's name) holds whether the battery setting is supported.
        this@KeyShareBySharePreparationViewModel.batteryStatus.postValue(batteryInformation.isSupport)
        vibrationSensorText.postValue(vibrationInformation.text)
        this@KeyShareBySharePreparationViewModel.vibrationSensor.postValue(vibrationInformation.isSupport)
    }

    /**
     * Does nothing while codeEnable is false; otherwise it records choice 0 and raises
     * screenEvent, and navigation waits for proceedNextAction.
     */
    fun onClickQrButton(): Job = runWithViewModelScope {
        if (codeEnable.value!!) {
            endBiometricEvent.postValue(0)
            screenEvent.postValue(Unit)
        }
    }

    fun proceedNextAction(): Job = runWithViewModelScope {
        // Only 0 and 1 lead anywhere; any other stored value does nothing. Both branches clear the
        // BLE status before navigating.
        val status = endBiometricEvent.value ?: return@runWithViewModelScope
        if (status == 1) {
            changeBleConnectStatus(false)
            navDirections.postValue(KeyShareBySharePreparationFragmentDirections.actionToAuthCode())
        } else if (status == 0) {
            changeBleConnectStatus(false)
            navDirections.postValue(KeyShareBySharePreparationFragmentDirections.actionToQrCode())
        }
    }

    /**
     * Does nothing while codeEnable is false; otherwise it records choice 1 and raises
     * screenEvent.
     */
    fun onClickAuthCodeButton(): Job = runWithViewModelScope {
        if (codeEnable.value!!) {
            endBiometricEvent.postValue(1)
            screenEvent.postValue(Unit)
        }
    }

    /**
     * 画面が前面に表示されているか(onResumeでtrue)。saved state "screenActive" に保持する。
     */
    private val screenActive: MutableLiveData<Boolean> = state.getLiveData("screenActive", false)

    /**
     * Uses setValue rather than postValue, so LiveData requires this call on the main thread.
     */
    fun setScreenActive(active: Boolean) {
        screenActive.value = active
    }

    companion object {}
}
