/*
 * Runs the vehicle pairing screen for one stored key. It starts registration through the
 * repository, then reacts to library notifications from MainViewModel.dkIfEvent, using an observer
 * that initialize registers. A success waits for a BLE link or a 10-second timeout, then saves
 * updated key info and navigates on. Timeouts restart registration, cancels are checked against
 * the cancelRequested flag, and one failure kind triggers an all-keys sync before its error shows.
 * initialize must run before any handler that touches mainViewModel, and the observer must be
 * removed before leaving the screen.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_07_KeyRotationVehiclePairingNormal

import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import logger.Logger
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.util.MessageId
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.NavGraphDirections
import unnamed.ManagementLog

/**
 * （モジュール名）
 *   MU110_07_KeyRotationVehiclePairingNormalViewModel
 * （機能）
 *   鍵再ペアリング（車両ペアリング）Viewモデルクラス
 */
class KeyRotationVehiclePairingNormalViewModel constructor(
    private val dataRepository: DataRepository,
    state: SavedStateHandle,
) : BaseViewModel(state) {

    /**
     * Wait, in milliseconds, before autoTransitionDelay moves on after a successful registration
     * when no BLE link has come up: 10000 ms is 10 seconds.
     */
    private val autoTransitionDelayMillis = 10000L
    /**
     * Assigned inside initialize's coroutine; any read before that, such as removeObserver in back
     * navigation or postAnimationState, throws UninitializedPropertyAccessException.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * Kept in SavedStateHandle so it survives recreation; it reads "" until the postValue from
     * initialize is applied on the main thread.
     */
    val keyInfoIdLiveData = state.getLiveData("keyInfoId", "")
    /**
     * Set when a BLE link-up arrives after success, so autoTransitionDelay returns instead of
     * saving and navigating a second time.
     */
    var bleConnected = false
    /**
     * BLE_LINK_STATUS notifications are ignored until a REGISTER_VEHICLE success sets this.
     */
    var registerSucceeded = false
    /**
     * Every requestRegisterVehicleCancel call sets this, and each CANCEL_COMPLETE clears it, so
     * dkIfResult can tell a cancel this screen asked for from one it did not.
     */
    var cancelRequested = false
    /**
     * True while pairing runs; postDialog reads it to drop the in-progress state before a dialog
     * is shown.
     */
    val isPairingLiveData = state.getLiveData("isPairing", false)
    val isFromDigitalKeyDetailLiveData = state.getLiveData("isFromDigitalKeyDetail", false)
    /**
     * Placeholder that ignores results; initialize swaps in a forwarding observer, and the same
     * instance must later go to removeObserver.
     */
    var syncKeyObserver = Observer<DKLibNotResult> {
        noopSyncKeyObserver(it)
    }

    @Suppress("EmptyFunctionBlock")
    private fun noopSyncKeyObserver(result: DKLibNotResult) {
    }

    /**
     * Exposed to the layout via getIsAnimationLiveData.
     */
    val isAnimationLiveData = state.getLiveData("isAnimation", false)
    /**
     * Saved when an EXECUTION_OTHER failure starts the all-keys sync, so that error can be shown
     * later; reading it unassigned throws, hence the isInitialized check.
     */
    lateinit var syncKeyDialogResult: DKLibNotResult

    /* ================================================================================================
    region ライフサイクルイベントハンドラ
    ================================================================================================ */

    /**
     * ライフサイクルイベントハンドラ (Viewモデル初期化処理)。
     * @param argsKeyInfoId 遷移元画面から引き継ぐ鍵情報ID
     * @param isFromDigitalKey true: デジタルキー詳細画面からの遷移時
     * @param viewModel MainViewModelのインスタンス
     */
    fun initialize(
        argsKeyInfoId: String,
        isFromDigitalKey: Boolean,
        viewModel: MainViewModel
    ) {
        // Runs on Dispatchers.Default, so observeForever is wrapped in runMainThread; the observer
        // is replaced before it is registered, so the registered instance is the one later
        // removed.
        viewModelScope.launch(Dispatchers.Default + exceptionHandler){
            // Viewモデルプロパティの初期化
            setKeyInfoId(argsKeyInfoId)
            mainViewModel = viewModel
            syncKeyObserver = Observer<DKLibNotResult> { result ->
                Logger.d("dkIfResultが走っている")
                dkIfResult(result)
            }
            // observeForever ignores lifecycles, so this observer stays active until
            // removeObserver is called in back navigation or postAnimationState.
            runMainThread { mainViewModel.dkIfEvent.observeForever(syncKeyObserver) }
            // デジタルキー詳細画面からの遷移時にtrueを設定する。
            isFromDigitalKeyDetailLiveData.postValue(isFromDigitalKey)
        }
    }

    /* ================================================================================================
    endregion
    ================================================================================================ */

    /* ================================================================================================
    region イベントハンドラ
    ================================================================================================ */

    /**
     * キャンセルボタン。
     */
    fun onClickCancel() = viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
        // A repeated tap returns here without posting a second confirmation dialog.
        if (isDoublePress()) {
            return@launch
        }
        Logger.d("showCancelCheckDialog")
        // The "cancel_check" tag identifies this confirmation dialog among the dialogs this screen
        // posts.
        dialogData.postValue(
            MessageDialog.DialogData(
                "cancel_check",
                MessageId.DK_C00301, MessagePriority.B, arrayOf()
            )
        )
    }

    /**
     * 戻るボタン。
     */
    fun onClickBackEvent() = runWithViewModelScope(false) {
        if (isDoublePress()) {
            return@runWithViewModelScope
        }
        // The saved-state value defaults to false, so the !! holds unless null was stored.
        if (isFromDigitalKeyDetailLiveData.value!!) {
            Logger.d("ここのkeyInfoID-- ${keyInfoIdLiveData.value}")
            // 鍵名の名前を取る
            val name = dataRepository.getStorageKeyInfo(keyInfoIdLiveData.value!!)?.keyName
            Logger.d("ここのkeyName-- $name")
            // Removing the observer first stops library events reaching this view model after it
            // leaves; name!! throws when no stored key info or name exists.
            runMainThread { mainViewModel.dkIfEvent.removeObserver(syncKeyObserver) }
            // デジタルキー詳細画面からの遷移時は、戻るボタンでデジタルキー詳細画面へ遷移する
            navDirections.postValue(
                NavGraphDirections.digitalKeyDetailPopNav(
                    keyInfoId = keyInfoIdLiveData.value!!,
                    parentKeyInfoId = "",
                    keyName = name!!
                )
            )
        } else {
            // Same removal on this path; a null resultPair is the back signal for this case.
            runMainThread { mainViewModel.dkIfEvent.removeObserver(syncKeyObserver) }
            // ホーム画面から遷移してきた場合は、戻るボタンで登録方法選択画面へ遷移する
            resultPair.postValue(null)
        }
    }

    /**
     * 車両に鍵を登録するボタン。
     */
    fun pushStartPairing() = viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
        // DigitalKeyLIB開始待ち中
        isPairingLiveData.postValue(true)
        // Synchronous start call; on failure startRegisterVehicle already posts the error dialog,
        // so this only ends the pairing state.
        val dKLibResResult: DKLibResResult = startRegisterVehicle(keyInfoIdLiveData.value!!)
        // On success the flag stays true until a notification handled in dkIfResult ends it.
        if (!dKLibResResult.result) {
            // DigitalKeyLIB開始待ちをOFF
            Logger.d("startRegisterVehicleEorror:" + dKLibResResult.result)
            isPairingLiveData.postValue(false)
        }
    }

    /**
     * 車両ペアリング失敗できる駐車場所がわかるリンクをクリックした
     */
    fun pushCantPairing() {
        Logger.d("pushCantPairing")
        // The URL comes from repository config; Uri.parse does not validate it.
        val uri = Uri.parse(dataRepository.config.pairingFaq)
        uriEvent.postValue(uri)
    }

    /**
     * 車両ペアリング失敗でき鍵情報が取得できるリンクをクリックした
     */
    fun pushCantGetKey() {
        Logger.d("pushCantGetKey")
        val uri = Uri.parse(dataRepository.config.keyDownLoadFaq)
        uriEvent.postValue(uri)
    }

    /**
     * キャンセルダイアログ押下(OK)。
     */
    fun pushCancelDialogPositive() = viewModelScope.launch(exceptionHandler) {
        // cancelRegisterVehicle launches its own job, so this returns without waiting for the
        // cancel loop.
        Logger.d("pushCancelDialogPositive")
        cancelRegisterVehicle()
    }

    /* ================================================================================================
    endregion
    ================================================================================================ */

    /**
     *  プロパティ設定
     *
     * @param keyInfoId keyInfoId
     */
    private fun setKeyInfoId(keyInfoId: String) {
        // postValue applies the id later on the main thread, not at once.
        keyInfoIdLiveData.postValue(keyInfoId)
    }

    /**
     *  鍵情報取得
     *
     *  @return MyKeyInfo
     */
    private suspend fun getKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? {
        // Returns null when the repository reports failure; the cast throws if param is not a
        // MyKeyInfo.
        return withContext(Dispatchers.Default) {
            Logger.d("MU106_04_OwnerKeyDeleteViewModel keyInfoId=%s", keyInfoId)
            val keyInfoResult = dataRepository.getKeyInfo(keyInfoId)
            if (keyInfoResult.result) {
                keyInfoResult.param as DKLib.MyKeyInfo
            } else {
                null
            }
        }
    }

    /**
     * MyKeyInfoから登録車両情報を取得し、パラメータ.鍵情報IDに対応するストレージ.鍵情報を取得し車両情報と車両情報更新日時を設定し、ストレージ.鍵情報に登録して保存する
     *
     * @param keyInfoId 登録対象の鍵情報ID
     */
    private fun saveRegisterVehicleResult(keyInfoId: String) =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            Logger.d("saveRegisterVehicleResult: keyInfoId = $keyInfoId")
            // A null key info or vehicleInfo gives the string "null" through the safe call and
            // toString, so no exception here.
            val vehicleInfo = getKeyInfo(keyInfoId)?.vehicleInfo.toString()
            // 謎の日付を書き込む
            val dateFormat = SimpleDateFormat("yyyy/MM/dd")
            // バージョン日付
            dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
                // The read-copy-write runs under the repository key lock; !! throws if the key has
                // no stored record. copy keeps other fields, clears the BLE IC version and delay
                // version, sets the required-update flag, clears the other flags and sets the
                // check date to 2000/01/01.
                val storageKeyInfo = dataRepository.getStorageKeyInfo(keyInfoId)!!
                val newStorageKeyInfo = storageKeyInfo.copy(
                    vehicleInfoUpdatedTime = Date(System.currentTimeMillis()),
                    bleIcSwVersion = null,
                    lastCheckBleVersionDate = dateFormat.parse("2000/01/01"),
                    bleIcSwRequiredUpdateFlag = true,
                    bleIcSwTransferredFlag = false,
                    bleIcSwUpdatingFlag = false,
                    bleIcSwFirmwareUpdateDelayVersion = null,
                    bleIcSwFirmwareUpdateDelayFlag = false,
                )
                // Writes the modified copy back inside the same lock.
                dataRepository.registerStorageKeyInfo(newStorageKeyInfo)
            }
            // デジタルキーユーザー情報の鍵情報ID更新
            dataRepository.updateDkUserInfoKeyInfoId(keyInfoId)

            // プロパティ初期化
            val dkeyManager = DKeyManager(keyInfoId, dataRepository)
            // Runs only after the stored key info and user info updates above.
            dkeyManager.initializeProperty()

            val message = MessageId.DK_C00304
            // message.title!! throws if DK_C00304 carries no title.
            ManagementLog.addNotice(message.title!!, message.message)
        }

    /**
     * DigitalKeyLIBコールバック
     *
     * @param result DigitalKeyLIBレスポンス
     */
    fun dkIfResult(result: DKLibNotResult) = viewModelScope.launch(exceptionHandler) {
        // Launched without a dispatcher, so it runs on viewModelScope's main dispatcher.
        Logger.d("dkIfResult : result = %s", result.toString())
        when (result.notType) {
            DKLibNotType.REGISTER_VEHICLE -> {
                // Branch order matters: success first, then timeout detail (restarts regardless of
                // result code), then cancel complete, then EXECUTION_OTHER, else error dialog.
                if (result.resultCode == DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    // 車両登録（DigitalKeyLIB通知）
                    Logger.d("REGISTER_VEHICLE_SUCCESS")
                    registerSucceeded = true
                    // Suspends this coroutine for 10 s; a connected BLE_LINK_STATUS meanwhile
                    // navigates first, and the delay then returns.
                    autoTransitionDelay()
                } else if (result.detailCode == DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_TIMEOUT_REGISTER.code) {
                    // 鍵再ペアリング
                    startRegisterVehicle(keyInfoIdLiveData.value!!)
                } else if (result.resultCode == DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code
                    && result.detailCode == DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE.code) {
                    // キャンセル完了
                    Logger.d("CANCEL_COMPLETE")
                    // A cancel the library reports without a request, for example from
                    // backgrounding during registration, gets a failure dialog.
                    if (!cancelRequested) {
                        Logger.d("登録処理中バックグランドにした場合など、キャンセル要請がなかった場合")
                        postDialog(
                            MessageDialog.DialogData(
                                "failure",
                                MessageId.DK_E20007,
                                MessagePriority.B, arrayOf()
                            )
                        )
                    }
                    // Cleared after each completion so the next unrequested cancel is caught.
                    cancelRequested = false
                } else if (result.detailCode == DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_OTHER.code) {
                    // ペアリング失敗時の全鍵通信
                    syncKeyDialogResult = result
                    // Suspends through up to two sync attempts; the final error is shown on
                    // SYNC_ALL_KEYS or after a failed retry.
                    syncAllKeys()
                } else {
                    // 車両登録エラー表示
                    showRegisterVehicleError(result)
                }
            }
            DKLibNotType.BLE_LINK_STATUS -> {
                // BLE接続状態（DigitalKeyLIB通知）
                if (registerSucceeded) {
                    // The cast throws if value2 is not a Boolean.
                    val isConnect = result.value2 as Boolean
                    Logger.d(
                        "registerVehicle " + "BLE_LINK_STATUS " + "keyInfoId " + keyInfoIdLiveData + " isConnect " + isConnect
                    )
                    // A false link status is ignored, leaving the timeout path to finish.
                    if (isConnect) {
                        // BLE接続時は車両登録完了として遷移する
                        bleConnected = true
                        // The save runs as a separate job, so navigation below does not wait for
                        // it.
                        saveRegisterVehicleResult(keyInfoIdLiveData.value!!)
                        postAnimationState()
                    }
                }
            }

            DKLibNotType.SYNC_ALL_KEYS -> {
                // Once set, the saved error is never cleared here, so every later sync
                // notification shows it again.
                if (this@KeyRotationVehiclePairingNormalViewModel::syncKeyDialogResult.isInitialized) {
                    showRegisterVehicleError(syncKeyDialogResult)
                } else {
                    isPairingLiveData.postValue(false)
                }
            }
            else -> {

            }
        }
    }

    /**
     * 車両登録開始（DigitalKeyLIB開始イベント）
     *
     * @param keyInfoId 登録対象の鍵情報ID
     * @return レスポンス
     */
    private fun startRegisterVehicle(keyInfoId: String): DKLibResResult {
        //  車両登録（DigitalKeyLIB開始）
        Logger.d("startRegisterVehicle")

        // Called synchronously on the caller's thread.
        val dKLibResResult = dataRepository.registerVehicleStart(keyInfoId)
        if (!dKLibResResult.result) {
            Logger.d("startRegisterVehicle error: $dKLibResResult")
            // postDialog also ends the pairing state when it is set.
            postDialog(dKLibResResult.toResErrorResult())
        }
        return dKLibResResult
    }

    /**
     * ペアリング失敗時の全鍵通信
     *
     */
    private suspend fun syncAllKeys() {
        Logger.d("syncKey実施")
        // Each sync attempt is preceded by a cancel, which sets cancelRequested so the resulting
        // CANCEL_COMPLETE posts no failure dialog.
        requestRegisterVehicleCancel("syncAllKeys 1")
        val dKLibResResult = dataRepository.syncAllKeys()
        Logger.d(dKLibResResult.resultCode.toString())
        // One retry after 1000 ms; a successful attempt leaves the outcome to the SYNC_ALL_KEYS
        // notification.
        if (dKLibResResult.resultCode != DKLib.RES_RESULT_CODE.SUCCESS.code) {
            Logger.d("再開")
            delay(1000)
            requestRegisterVehicleCancel("syncAllKeys 2")
            val dKLibResResult = dataRepository.syncAllKeys()
            if (dKLibResResult.resultCode != DKLib.RES_RESULT_CODE.SUCCESS.code) {
                showRegisterVehicleError(syncKeyDialogResult)
            }

        }
    }

    /**
     * 車両登録エラー表示
     *
     * @param result DigitalKeyLIBレスポンス
     */
    private fun showRegisterVehicleError(
        result: DKLibNotResult
    ) {
        // キャンセルエラー表示
        Logger.d("showRegisterVehicleErrorDialog : result =  %s", result.toString())
        // The cancel job is launched, not awaited, so the error dialog is posted while cancel
        // requests may still be running.
        cancelRegisterVehicle()
        postDialog(result.toErrorResult())
    }

    /**
     * キャンセル開始。
     *
     * @return Job
     */
    private fun cancelRegisterVehicle() = viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
        Logger.d("cancelRegisterVehicle")

        isPairingLiveData.postValue(false)
        // 車両登録キャンセル（DigitalKeyLIBリクエスト）
        // 処理中の応答が返る間はキャンセルを繰り返す
        do {
            // Repeats at once while the library answers with a delete-all-keys or sync-key
            // in-process code; each try sets cancelRequested again.
            val response = requestRegisterVehicleCancel("cancelRegisterVehicle")
        } while (response.detailCode == DKLib.RES_DETAIL_CODE.INPROCESS_DELETE_FORCED_ALL_KEYS.code
            || response.detailCode == DKLib.RES_DETAIL_CODE.INPROCESS_SYNC_KEY.code
        )
        return@launch
    }

    /**
     * 車両登録キャンセル
     *
     * @param from 呼び出し元メソッド名
     * @return レスポンス
     */
    private fun requestRegisterVehicleCancel(from: String): DKLibResResult {
        Logger.d("registerVehicleCancel requested from $from")
        // Set before the request so the following CANCEL_COMPLETE counts as requested.
        cancelRequested = true
        // 車両登録キャンセル（DigitalKeyLIBリクエスト）
        return dataRepository.registerVehicleCancel()
    }

    /**
     * 自動遷移処理
     */
    private suspend fun autoTransitionDelay() {
        Logger.d("autoTransition")
        // If a BLE link-up came during the 10 s, that path already saved and navigated.
        delay(autoTransitionDelayMillis)
        if (bleConnected) {
            return
        }
        Logger.d("autoTransition execute")
        // Fallback when no link came up: the same save and navigation as the BLE path.
        saveRegisterVehicleResult(keyInfoIdLiveData.value!!)
        postAnimationState()

    }

    /**
     * アニメーション表示からのを開始を指示する。
     *
     */
    private fun postAnimationState() {
        // After removal no further library notifications reach dkIfResult.
        mainViewModel.dkIfEvent.removeObserver(syncKeyObserver)
        // The target receives the current key id.
        navDirections.postValue(CompromiseSender.actionToRegistrationComplete(keyInfoIdLiveData.value!!))
    }

    /**
     * ViewModel → Dialog のメッセージ送信用共通処理
     *
     * 画面Dialogの表示指示を行うLiveDataをイベント発行する。
     * このときユーザーに対する処理中表示の有無もイベントで送る。
     *
     * @param dialogData メッセージID
     */
    private fun postDialog(dialogData: MessageDialog.DialogData?) {
        // Both branches post the dialog; only the pairing case also clears the in-progress flag.
        when (isPairingLiveData.value!!) {
            true -> {
                // ペアリング実行画面の場合、処理中表示を解除した状態で自身がダイアログ表示
                isPairingLiveData.postValue(false)
                this.dialogData.postValue(dialogData)
            }

            false -> {
                // ダイアログ表示
                this.dialogData.postValue(dialogData)
            }
        }
    }

    // レイアウト(データバインディング)から呼ばれる名前
    fun getIsAnimationLiveData() = isAnimationLiveData

    /**
     * Getter called from the layout binding.
     */
    fun getIsPairingLiveData() = isPairingLiveData
}
