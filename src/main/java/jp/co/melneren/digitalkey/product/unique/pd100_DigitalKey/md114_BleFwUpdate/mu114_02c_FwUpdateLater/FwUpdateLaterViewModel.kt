/*
 * Backs the screen where the user postpones a BLE IC firmware update for one key. initialize must
 * finish first: it stores the target key info id and replaces the error and reload events with the
 * caller's, so the screen receives what this class posts. On OK, the view model deletes waiting
 * C20 push entries and saves a temporary postpone record. It then marks the target key as delayed
 * at the downloaded version and checks the stored keys to decide whether to reload or leave.
 * Cancel only posts null to resultPair.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md114_BleFwUpdate.mu114_02c_FwUpdateLater

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dialog.UiState.DialogData
import app.entities.TemporaryUpdateLaterInfo
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushData
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.PushNotificationCategory
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.KeyType
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.LiveEvent
import logger.Logger
import navigation.DigitalKeyDirections

/**
 * ファーム更新後回し画面 view model
 */
class FwUpdateLaterViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /** 対象キー情報ID */
    lateinit var updateTargetKEyInfoId: String

    /** チェックボックスにチェックを入れたかどうかのフラグ */
    val agreement = state.getLiveData<Boolean>("isAgreement", false)

    /** エラーメッセージ */
    var liveDataError = LiveEvent<DialogData>()

    /** 画面再表示通知 */
    var needReload = LiveEvent<Unit>()

    /** オーナーキーがないときにエラーを表示する */
    private fun showNoOwnerKeyError() {
        // Posts null to resultPair before the dialog event, the same signal the reload path and
        // cancel send.
        resultPair.postValue(null)

        // エラーメッセージ
        liveDataError.postValue(
            DialogData(
                "NO_OWNER_KEY",
                MessageId.DK_E10000,
                MessagePriority.B,
                emptyArray(),
                ScreenType.Screen_14_02e,
            )
        )
    }

    /**
     * initialize
     * @return Job
     */
    fun initialize(keyInfoId: String, liveDataError: LiveEvent<DialogData>, needReload: LiveEvent<Unit>) =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // Runs asynchronously on Dispatchers.Default, so onClickOKButton before this
            // assignment would throw UninitializedPropertyAccessException on the lateinit field.
            updateTargetKEyInfoId = keyInfoId
            // Replacing the field means observers attached to the default LiveEvent no longer
            // receive errors; the caller's object must be the one observed.
            this@FwUpdateLaterViewModel.liveDataError = liveDataError
            this@FwUpdateLaterViewModel.needReload = needReload
        }

    /**
     * OKボタンをタップ
     */
    fun onClickOKButton() =
        runWithViewModelScope(false) {
            Logger.log("OKボタンタップ")

            // waitPushDataのうちカテゴリがC20の物を削除
            val waitPushDataList = dataRepository.getWaitPushData()
            waitPushDataList.forEach {
                // Rebuilds each stored entry as PushData only to read its category.
                val pushData = PushData(it.waitMessageDate,it.waitPushPayload)
                if (pushData.category == PushNotificationCategory.C20.value) {
                    Logger.log("pushメッセージC20削除")
                    // Entries are deleted by their message date, so any other entry sharing that
                    // date may be deleted too.
                    dataRepository.deleteWaitPushData(it.waitMessageDate)
                }
            }

            // 一時アップデート後回し情報を保存
            dataRepository.saveDevice(TemporaryUpdateLaterInfo(updateTargetKEyInfoId))

            // ダウンロード済みBleIcSwバージョン取得
            val dlBleIcSwVersion = dataRepository.getDownloadBleIcSwVersion()

            // 対象キー獲得 ⇒ アップデート後回しフラグ更新
            dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
                // Read inside the key lock so the copy and register below act on current data; a
                // missing key makes !! throw NullPointerException.
                val keyInfo = dataRepository.getStorageKeyInfo(updateTargetKEyInfoId)!!
                Logger.log("bleIcSwFirmwareUpdateDelayFlag(BleIcSwアップデート延期フラグ)　-> true")
                Logger.log("bleIcSwFirmwareUpdateDelayVersion(BleIcSwアップデート延期バージョン)　-> ${dlBleIcSwVersion}")
                // 対象キー更新
                dataRepository.registerStorageKeyInfo(
                    keyInfo.copy(
                        bleIcSwFirmwareUpdateDelayFlag = true,  // BleIcSwアップデート延期フラグ->TRUE
                        bleIcSwFirmwareUpdateDelayVersion = dlBleIcSwVersion // BleIcSwアップデート延期バージョン->ダウンロード済みバージョン
                    )
                )
            }

            // 鍵情報取得
            val keys = dataRepository.getAllStorageKeyInfo()
            // A null list and an empty list both lead to the no-owner-key error.
            if (keys.isNullOrEmpty()) {
                Logger.log("鍵情報の取得に失敗")
                showNoOwnerKeyError()
                return@runWithViewModelScope
            }

            // アップデート対象のオーナーキーを探す
            for (key in keys) {
                // A key qualifies only if it is an owner key, its BleIcSw transferred flag is
                // false and its bleIcSwVersion is not null.
                if (key.keyType == KeyType.OWNER.value && !key.bleIcSwTransferredFlag && key.bleIcSwVersion != null) {   // BleIcSwファームウェアが更新可能か判定
                    val device = dataRepository.findDevice(key.keyInfoId)
                    // Only a qualifying key with no saved device stops the loop; qualifying keys
                    // that have a device are skipped.
                    if (device == null) {
                        Logger.log("アップデート対象のオーナーキーが存在するため、14-2aの表示")
                        // Asks the screen to redisplay itself instead of navigating away, and
                        // returns on the first such key.
                        needReload.postValue(Unit)   // 再表示を画面通知
                        resultPair.postValue(null)
                        return@runWithViewModelScope
                    }
                }
            }

            // Reached when no qualifying key lacks a device, including when no key qualifies at
            // all.
            Logger.log("アップデート対象のオーナーキーが存在しないため、マイページに戻る")
            navDirections.postValue(DigitalKeyDirections.toNavDirections())

        }

    /**
     * キャンセルボタンをタップ
     */
    fun onClickCancelButton() =
        viewModelScope.launch(exceptionHandler) {
            Logger.log("キャンセルボタンタップ")

            // Logs and signals nothing else: no stored data is changed on cancel.
            resultPair.postValue(null)
        }
}
