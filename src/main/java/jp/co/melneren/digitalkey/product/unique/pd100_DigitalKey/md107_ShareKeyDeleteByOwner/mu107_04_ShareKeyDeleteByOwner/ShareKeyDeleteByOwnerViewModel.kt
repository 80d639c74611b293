/*
 * Drives the owner's screen for removing a share key, with one of two deletion paths chosen in
 * initialize. With no keyInfoId argument, deletePendingKey asks the server to delete the share
 * key's license and, for some error codes, checks key or publish info and deactivates the child
 * key. Otherwise DKeyManager.deleteKey does the deletion, and onKeyDeleteNotification reports its
 * completion. Results reach the screen only as LiveData posts: dialogData for errors,
 * showProgress, and navDirections to the completion screen. The deleteWaiting flag is shared
 * between a polling loop and onDkIfResult, whose sync notifications end the wait; initialize must
 * run before onClickDeleteStartButton.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md107_ShareKeyDeleteByOwner.mu107_04_ShareKeyDeleteByOwner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dialog.UiState.DialogData
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DKeyEventNotification
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.EventType
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.spui.request.ResponseDeleteGivendkeyLicense
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseDeactivateKey
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetDigitalKeyPublishInformation
import jp.co.melneren.digitalkey.repository.remote.spui.response.ResponseGetKeyInfo
import jp.co.melneren.digitalkey.repository.util.ApiResult
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logger.Logger
import unnamed.ManagementLog

/**
 * Work runs in viewModelScope on Dispatchers.IO with exceptionHandler, so the repository calls
 * here block a background thread, never the main thread.
 */
class ShareKeyDeleteByOwnerViewModel(private val dataRepository: DataRepository, state: SavedStateHandle) :
    BaseViewModel(state) {
    /* オーナーによるシェアキー解除画面に対して各種処理を行う。 */
    private var isExecute = false

    @Volatile
    private var deleteWaiting = false
    /**
     * Assigned only in initialize; calling onClickDeleteStartButton before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * True only when initialize got an empty keyInfoId; it routes the delete button to
     * deletePendingKey instead of DKeyManager.deleteKey.
     */
    private var vehicleRegistered = false

    //  登録済みフラグ
    val bleRegister = state.getLiveData("bleRegister", false)
    /**
     * Id of the share key being removed; deactivateKey overwrites it so later sync notifications
     * and onKeyDeleteNotification match against the key actually deactivated.
     */
    val keyInfoId = state.getLiveData("keyInfoId", "")
    val ownerKeyInfoId = state.getLiveData("ownerKeyInfoId", "")
    val descriptionText = state.getLiveData("descriptionText", "")
    val showProgress = state.getLiveData("showProgress", false)

    // リクエストパラメータ
    private val childKeyName = state.getLiveData("childKeyName", "")

    /**
     * Receives the keyInfoId LiveData itself, not its current value, so later posts to keyInfoId
     * are visible to it.
     */
    private val dkIfResultHandler = DKeyManager(keyInfoId, dataRepository)

    companion object

    /**
     * 削除完了画面へ遷移
     */
    private fun navigateToDeleteComplete() {
        Logger.debug("goToDeleteComplete")
        // postValue lets this be called from the IO coroutines that finish a deletion.
        navDirections.postValue(OwnerShareKeyDeleteDirections.toDeleteComplete())
    }

    /**
     * キー解除要求
     */
    private fun deactivateKey(telemaPassPort: String, deleteKeyInfoId: String): ApiResult<ResponseDeactivateKey> {
        // Posted before the request so that sync notifications arriving during
        // waitForKeySyncCompletion compare against this child key's id.
        keyInfoId.postValue(deleteKeyInfoId)
        return dataRepository.deactivateKey(telemaPassPort, deleteKeyInfoId)
    }

    /**
     * デジタルキー情報照会
     */
    private fun getKeyInfo(telemaPassport: String, keyInfoId: String): ApiResult<ResponseGetKeyInfo> {
        Logger.debug("request get key info keyInfoId=$keyInfoId")
        return dataRepository.requestGetKeyInfo(telemaPassport, keyInfoId)
    }

    /**
     * シェアキー削除
     */
    private fun requestLicenseDeletion(): ApiResult<ResponseDeleteGivendkeyLicense> {
        // Passport and VIN come from the owner key, and the child's scim id from the stored share
        // key found by VIN and childKeyName. Any missing piece is sent as an empty string rather
        // than stopping the request.
        val telemaInfo = TelemaAuthManager.findTelemaInfoByKeyId(ownerKeyInfoId.value!!)
        val storageKeyInfo = dataRepository.getStorageKeyInfo(ownerKeyInfoId.value!!)
        val vin = storageKeyInfo?.VIN ?: ""
        val storageShakeyInfo = dataRepository.findShareKey(vin, childKeyName.value!!)
        Logger.debug("storageShakeyInfo  $storageShakeyInfo")
        val passport = telemaInfo?.telemaPassPort ?: ""
        val keyName = childKeyName.value!!
        val childScimId = storageShakeyInfo?.scim ?: ""

        return dataRepository.requestDeleteGivendkeyLicense(passport, keyName, childScimId)
    }

    // キー解除成功処理
    private fun onDeleteSuccess() {
        // Shared finish for every successful path: updates the stored share key, records the
        // DK_C00700 notice, then navigates.
        val storageKeyInfo = dataRepository.getStorageKeyInfo(ownerKeyInfoId.value!!)
        Logger.debug("execute onDeleteSuccess deletePending key")
        dataRepository.updateShareKey(ownerKeyInfoId.value!!, storageKeyInfo?.VIN ?: "", childKeyName.value!!)
        ManagementLog.addNotice(MessageId.DK_C00700.title ?: "", MessageId.DK_C00700.message)
        navigateToDeleteComplete()
    }

    // キー再取得
    private fun checkKeyInfoAndDeactivate(): Pair<Boolean, DialogData?> {
        // Returns (true, null) when the share key is already gone, (false, dialog) on error, and
        // (false, null) when a SyncKey request was sent and a SyncKeyResult is awaited.
        val telemaPassport = TelemaAuthManager.getTelemaPassport(ownerKeyInfoId.value!!)
        val keyInfoResult = getKeyInfo(telemaPassport, ownerKeyInfoId.value!!)
        if (!keyInfoResult.isSuccess) {
            Logger.debug("getKeyInfo：正常終了以外")
            // DKE_TS055 and DKE_TS056 mean the owner key has no data or is already invalidated;
            // both count as a finished deletion rather than an error.
            if (keyInfoResult.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS055.errorCode || keyInfoResult.dialogData?.errorCode == DKErrorTable.DKTSErrorTable.DKE_TS056.errorCode) {
                Logger.debug("getKeyInfo：該当データなし または デジタルキー無効化済み")
                return Pair(true, null)
            }
            Logger.debug("getKeyInfo：エラー")
            return Pair(false, keyInfoResult.dialogData)

        }

        Logger.debug("getKeyInfo：正常終了")
        // Keeps only key infos whose lukInfo name equals childKeyName. A null body gives null,
        // which orEmpty turns into no iterations and a (true, null) result.
        val childKey = keyInfoResult.body?.keyInfo?.keyInfos?.filter { it.lukInfo?.name == childKeyName.value }
        for (i in childKey.orEmpty()) {
            Logger.debug("keyState：${i.keyInfoState}")
            // Only the first entry not INACTIVE or DELETION is deactivated, because the loop
            // returns right after it.
            if (!(i.keyInfoState == DKLib.KeyStatus.INACTIVE.string || i.keyInfoState == DKLib.KeyStatus.DELETION.string)) {
                // キー解除
                Logger.debug("有効なシェアキー")
                val deleteShareKeyResult = deactivateKey(telemaPassport, i.keyInfoId)
                if (!deleteShareKeyResult.isSuccess) {
                    // DKE_TS080 from deactivateKey is treated like success, so the flow still goes
                    // on to wait for the key sync.
                    if (deleteShareKeyResult.dialogData?.errorCode != DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode) {
                        Logger.debug("deactivateKey失敗")
                        return Pair(false, deleteShareKeyResult.dialogData)
                    }
                }
                Logger.debug("deactivateKey成功")
                return waitForKeySyncCompletion()
            }
        }
        Logger.debug("条件に合うすべてのデータでキーステータスがINACTIVE または DELETION、または 条件に合うデータなし")
        // Reached when no entry matched the name or every match was already INACTIVE or DELETION.
        return Pair(true, null)
    }

    // キー削除完了待機
    private fun waitForKeySyncCompletion(): Pair<Boolean, DialogData?> {
        // Set before polling so a KEY_INFO_CHANGE_ALL notification for the child key can clear it
        // and end the loop early.
        deleteWaiting = true
        // 削除要求の後はkeyが削除状態になるまで時間がかかるため待機
        Logger.debug("TSPからDKサーバーへ削除要求後、キーが削除状態になるまで時間がかかる為、一定時間待機")
        // Compared with timerCount, which grows by 1000 per one-second sleep, so the loop treats
        // refreshInterval as milliseconds.
        val interval = dataRepository.refreshInterval
        var timerCount = 0L
        var waiting = false
        while (true) {
            Logger.debug("timerCount = $timerCount")
            waiting = deleteWaiting
            // The loop breaks only once timerCount exceeds interval: with interval 5000 it checks
            // at 0 through 5000, breaks at 6000, and sleeps six times.
            if (!waiting || interval < timerCount) {
                break
            }
            Thread.sleep(1000)
            timerCount += 1000
        }
        // waiting still holds true only if the loop ended by timeout, not because the flag was
        // cleared.
        if (waiting) {
            Logger.debug("待機タイムアウト")
            val syncKeyResult = dataRepository.syncKey(ownerKeyInfoId.value!!)
            // A successful SyncKey request leaves deleteWaiting true, and the caller treats
            // (false, null) as waiting; the SYNC_KEY branch of onDkIfResult then finishes or waits
            // again.
            if (syncKeyResult.result) {
                Logger.debug("SyncKeyResult受信待機")
                return Pair(false, null)
            }
            Logger.debug("SyncKey失敗")
            deleteWaiting = false
            return Pair(false, syncKeyResult.toResErrorResult())
        }
        Logger.debug("削除キーの同期完了")
        return Pair(true, null)
    }

    // シェアキー 発行情報取得
    private fun checkShareKeyPublishInfo(): Pair<Boolean, DialogData?> {
        // オーナーキーの発行情報取得
        val storageKeyInfo = dataRepository.getStorageKeyInfo(ownerKeyInfoId.value!!)
        // Passport is looked up by the owner key's VIN, unlike requestLicenseDeletion, which looks
        // it up by key id.
        val telemaInfo = dataRepository.findTelemaInfoByVin(storageKeyInfo!!.VIN)!!
        val publishResult = getDigitalKeyPublishInfo(telemaInfo.telemaPassPort!!, ownerKeyInfoId.value!!)
        if (!publishResult.isSuccess) {
            Logger.debug("オーナーキーの発行情報取得失敗")
            return Pair(false, publishResult.dialogData)
        }
        Logger.debug("オーナーキーの発行情報取得成功")

        // 有効なシェアキー
        publishResult.body?.requestResult?.shareKey?.forEach {
            // One failed publish-info query for any share key ends the whole check with that
            // error, even if a later key would have matched.
            val sharePublishResult = getDigitalKeyPublishInfo(telemaInfo.telemaPassPort!!, it.digitalKey!!.keyInfoId!!)
            if (!sharePublishResult.isSuccess) {
                Logger.debug("シェアキーの発行情報取得失敗")
                return Pair(false, sharePublishResult.dialogData)
            }
            Logger.debug("シェアキーの発行情報取得成功")
            // 削除対象のキー取得
            val shareKey =
                sharePublishResult.body?.requestResult?.shareKey?.firstOrNull()?.digitalKey
            // Only the first digitalKey of each share key's own publish info is compared; it must
            // match childKeyName and have a keyInfoEvent other than INACTIVE or DELETION.
            if (shareKey?.keyName == childKeyName.value!! &&
                !(shareKey?.keyInfoEvent == "INACTIVE" || shareKey?.keyInfoEvent == "DELETION")
            ) {
                Logger.debug("削除対象のシェアキーと名称が一致する有効なシェアキー")
                // キー解除
                val deleteShareKeyResult = deactivateKey(telemaInfo.telemaPassPort!!, shareKey!!.keyInfoId!!)
                if (!deleteShareKeyResult.isSuccess) {
                    if (deleteShareKeyResult.dialogData?.errorCode != DKErrorTable.DKTSErrorTable.DKE_TS080.errorCode) {
                        Logger.debug("deactivateKey失敗")
                        return Pair(false, deleteShareKeyResult.dialogData)
                    }
                }
                Logger.debug("deactivateKey成功")
                // Unlike checkKeyInfoAndDeactivate, this path does not wait for key sync after
                // deactivating.
                return Pair(true, null)
            }
        }
        Logger.debug("削除対象のキー情報が取得できない")
        // (false, null) here means no matching active share key; deletePendingKey turns it into
        // the dke_ts159_error dialog.
        return Pair(false, null)
    }

    private fun deletePendingKey() {
        Logger.debug("execute deletePendingkey")
        //ライセンス無効化
        val licenseDeletionResponse = requestLicenseDeletion()
        Logger.debug("ライセンス無効化要求：$licenseDeletionResponse")
        // 成功
        if (licenseDeletionResponse.isSuccess) {
            onDeleteSuccess()
            return
        }
        when (licenseDeletionResponse.dialogData?.errorCode) {
            // DKE_TS158 is handled the same as a successful license deletion.
            DKErrorTable.DKTSErrorTable.DKE_TS158.errorCode -> {
                Logger.debug("execute deletePendingkey DKE_TS158")
                onDeleteSuccess()
            }
            //会員トークン情報なし
            DKErrorTable.DKTSErrorTable.DKE_TS157.errorCode -> {
                Logger.debug("会員トークン情報なしの場合")
                // A (false, null) result posts nothing because the SYNC_KEY notification will
                // finish the deletion.
                val checkKeyResult = checkKeyInfoAndDeactivate()
                if (checkKeyResult.first) {
                    onDeleteSuccess()
                } else if (checkKeyResult.second != null) {
                    dialogData.postValue(checkKeyResult.second)
                } else {
                    Logger.debug("syncKeyResult待機")
                }
            }
            //シェアキー配信用トークン取得済み
            DKErrorTable.DKTSErrorTable.DKE_TS159.errorCode -> {
                Logger.debug("シェアキー配信用トークン取得済み")
                // Here (false, null) means no matching key, so a tagged dialog wrapping the
                // original license error is shown instead.
                val shareKeyResult = checkShareKeyPublishInfo()
                if (shareKeyResult.first) {
                    onDeleteSuccess()
                } else if (shareKeyResult.second != null) {
                    dialogData.postValue(shareKeyResult.second)
                } else {
                    dialogData.postValue(DialogData("dke_ts159_error", licenseDeletionResponse.dialogData))
                }
            }
            else -> {
                // Any other error code, or a failure without dialogData, posts that dialog data
                // directly.
                dialogData.postValue(licenseDeletionResponse.dialogData)
            }
        }
    }

    // 車両登録認証
    private fun setVehicleConnectAccept(keyInfoId: String): DKLibResResult {
        // Called from initialize with the owner key id and true.
        val result = dataRepository.setVehicleConnectAccept(keyInfoId, true)
        Logger.debug("setVehicleConnectAccept=%s", result.toString())
        return result
    }

    /**
     * キーシェアキャンセルの確認メッセージ表示
     */
    fun showCancelMessage() {
        dialogData.postValue(
            DialogData(
                "cancel", MessageId.DK_C00001, MessagePriority.B, emptyArray()
            )
        )
    }

    /**
     * 削除開始ボタン押下時の処理
     */
    fun onClickDeleteStartButton() {

        // Deletion starts only once FCM registration is done; otherwise the DK_E10016 error dialog
        // is shown and nothing is launched.
        if (mainViewModel.isFcmRegistered()) {
            Logger.debug("削除ボタン押下")
            showProgress.postValue(true)
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                Logger.debug("車両登録済みフラグ : $vehicleRegistered")
                if (vehicleRegistered) {
                    deletePendingKey()
                    // The progress indicator stays visible while deleteWaiting is set, because a
                    // pending sync notification will finish the deletion.
                    if (!deleteWaiting) {
                        showProgress.postValue(false)
                    }
                } else {
                    // Set before deleteKey so a KeyDeleteCompleted event arriving during or after
                    // the call is accepted by onKeyDeleteNotification.
                    isExecute = true
                    val result = dkIfResultHandler.deleteKey()
                    Logger.debug("キー削除 : ${result.isSuccess}")
                    // A success with no dialog navigates without adding a notice; a failure with
                    // no dialog does nothing, and completion then depends on
                    // onKeyDeleteNotification.
                    if (result.dialogData != null) {
                        dialogData.postValue(result.dialogData!!)
                        showProgress.postValue(false)
                    } else if (result.isSuccess) {
                        Logger.debug("既にシェアキー削除済のためお知らせに登録しない")
                        navigateToDeleteComplete()
                    }
                }
            }
        } else {
            Logger.debug("FCM登録が処理中")
            dialogData.postValue(
                DialogData(
                    "error",
                    MessageId.DK_E10016,
                    MessagePriority.B,
                    emptyArray()
                )
            )
        }
    }

    /**
     * キー削除完了通知
     */
    fun onKeyDeleteNotification(result: DKeyEventNotification) {
        // The event goes to DKeyManager first on every call, whether or not it completes this
        // screen's deletion.
        dkIfResultHandler.onPostDKLibEvent(result)

        Logger.debug("削除通知確認 result.event - ${result.event}")
        Logger.debug("削除通知確認 result.args - ${result.args}")
        Logger.debug("削除通知確認 result.args[keyInfoId] - ${result.args!!["keyInfoId"]}")
        Logger.debug("削除通知確認 keyInfoId - ${keyInfoId.value}")
        Logger.debug("削除通知確認 isExecute - $isExecute")

        // Navigation needs all three: a KeyDeleteCompleted event, a keyInfoId argument equal to
        // the current keyInfoId, and isExecute set by the non-registered delete path.
        if (result.event == EventType.KeyDeleteCompleted &&
            result.args["keyInfoId"] as String == keyInfoId.value &&
            isExecute
        ) {
            navigateToDeleteComplete()
        }
    }

    /**
     * デジタルキーの発行情報取得
     */
    private fun getDigitalKeyPublishInfo(telemaPassport: String, keyInfoId: String): ApiResult<ResponseGetDigitalKeyPublishInformation> {
        return dataRepository.requestGetDigitalKeyPublishInformation(telemaPassport, keyInfoId, false, false)
    }

    /**
     * DKライブラリイベント通知受信処理
     *
     * @param [result] DKライブラリイベント通知データ
     */
    fun onDkIfResult(result: DKLibNotResult) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Launched on IO because the SYNC_KEY branch can call waitForKeySyncCompletion, which
        // sleeps the thread.
        Logger.debug(result.toString())
        when (result.notType) {
            /**
             * SyncKeyResult
             *  デジタルキー情報同期の通知。
             */
            DKLibNotType.SYNC_KEY -> {
                // 正常結果以外の場合
                if (result.resultCode == null || result.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    // A failed SyncKeyResult shows an error and hides progress even when no
                    // deletion wait is active.
                    dialogData.postValue(result.toErrorResult())
                    showProgress.postValue(false)
                } else {
                    // Non-error results with a missing or non-MyKeyInfo value are ignored.
                    val data = result.value1 ?: return@launch
                    if (data !is DKLib.MyKeyInfo) return@launch
                    if (deleteWaiting) {
                        data.myKeyInfoChilds.forEach {
                            if (it.keyInfoId == keyInfoId.value) {
                                Logger.debug("削除対象のシェアキー keyInfoId = ${it.keyInfoId}")
                                when (it.keyStatus) {
                                    // INSTALLED or REGISTERED means the child key has not reached
                                    // its deleted state yet, so polling starts again and may send
                                    // another SyncKey.
                                    DKLib.KeyStatus.INSTALLED, DKLib.KeyStatus.REGISTERED -> {
                                        Logger.debug("削除中のキー同期が完了していない keyStatus = ${it.keyStatus}")
                                        val waitForKeySyncCompletionResult = waitForKeySyncCompletion()
                                        if (waitForKeySyncCompletionResult.first) {
                                            onDeleteSuccess()
                                        } else if (waitForKeySyncCompletionResult.second != null) {
                                            deleteWaiting = false
                                            dialogData.postValue(waitForKeySyncCompletionResult.second)
                                        } else {
                                            Logger.debug("syncKeyResult待機")
                                        }
                                    }

                                    else -> {
                                        // Any other status ends the wait and completes the
                                        // deletion, so this and the KEY_INFO_CHANGE_ALL branch are
                                        // the two ways a pending wait ends.
                                        Logger.debug("削除中のキー同期が完了 keyStatus = ${it.keyStatus}")
                                        deleteWaiting = false
                                        onDeleteSuccess()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            /**
             * キー情報の一括取得
             */
            DKLibNotType.KEY_INFO_CHANGE_ALL -> {
                Logger.debug("KeyInfoChangedAll受信")
                // This branch only clears the flag; the polling loop then returns (true, null),
                // and its caller runs onDeleteSuccess.
                if (deleteWaiting) {
                    // 削除中のシェアキーが無効化・削除状態になったか確認
                    val data = result.value1 as? List<DKLib.MyKeyInfo> ?: return@launch
                    data.forEach {
                        it.myKeyInfoChilds.forEach { share ->
                            if (share.keyInfoId == keyInfoId.value) {
                                when (share.keyStatus) {
                                    DKLib.KeyStatus.INACTIVE, DKLib.KeyStatus.DELETION -> {
                                        Logger.debug("削除中のシェアキーの同期完了")
                                        // Statuses other than INACTIVE or DELETION leave the flag
                                        // set, so the loop keeps polling until timeout.
                                        deleteWaiting = false
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }

            else -> Logger.debug("dkIfResult-- 処理なし")
        }
    }

    /**
     * 画面初期化処理を行う
     *
     * @param[args] 画面引数
     */
    fun initialize(args: ShareKeyDeleteFragmentArgs, viewModel: MainViewModel) =
        runWithViewModelScope {
            // The body reads args directly, since postValue only updates the LiveData later on the
            // main thread.
            mainViewModel = viewModel
            keyInfoId.postValue(args.keyInfoId)
            ownerKeyInfoId.postValue(args.ownerKeyInfoId)
            childKeyName.postValue(args.childKeyName)

            // keyInfoIdが未設定の場合
            if (args.keyInfoId.isEmpty()) {
                val storageKeyInfo = dataRepository.getStorageKeyInfo(args.ownerKeyInfoId)
                val storageShareKey = dataRepository.findShareKey(storageKeyInfo?.VIN ?: "", args.childKeyName)
                Logger.debug("delete pending key $storageShareKey")
                vehicleRegistered = true
            } else {
                // keyInfoIdが設定されている場合
                val telemaPassport = TelemaAuthManager.getTelemaPassport(args.ownerKeyInfoId)
                val keyInfo = getKeyInfo(telemaPassport, args.keyInfoId)
                if (keyInfo.isSuccess) {
                    // bleRegister is false only when key info loads and has no
                    // installedInVehicleDatetime; a failed lookup counts as registered.
                    if (keyInfo.body?.installedInVehicleDatetime == null) {
                        bleRegister.postValue(false)
                    } else {
                        bleRegister.postValue(true)
                    }
                } else {
                    bleRegister.postValue(true)
                }
                // Called with the owner key id, not the share key id, and only on the path where
                // keyInfoId was given.
                setVehicleConnectAccept(args.ownerKeyInfoId)
            }
        }

    /**
     * 画面のBackキー押下時の処理を行う
     */
    fun onBackPressed() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // キャンセル確認メッセージ表示
        showCancelMessage()
    }
}
