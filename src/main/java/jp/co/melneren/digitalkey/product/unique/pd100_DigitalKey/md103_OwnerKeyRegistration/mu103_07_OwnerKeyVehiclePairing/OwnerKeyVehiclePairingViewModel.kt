/*
 * Drives the pairing screen for a provisionally registered owner key. It loads the pending key,
 * counts down until the start button may be enabled, and starts ECU unlock through DKeyManager. It
 * then reacts to DKLib notifications by moving on, cancelling, showing errors or going back to key
 * download. View state lives in SavedStateHandle-backed LiveData, while private flags are shared
 * between the timeout loop in startPairing, the cancel-confirmation handlers and dkIfResult.
 * initPairing or resumePairing must run first, because the observer helpers dereference
 * pairingViewModel. Notifications flow from pairingViewModel.dkIfEvent into handleDkIfResult,
 * which either consumes a pending cancel reply or passes the result on to dkIfResult.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing

import android.net.Uri
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.entities.TemporaryKeyInfo
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.activity.MainViewModel
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DKeyEventNotification
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.EventType
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.DKeyManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.dklib.toErrorResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.livedata.LiveEvent
import logger.Logger
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * ペアリング機能のViewModel
 */
internal class OwnerKeyVehiclePairingViewModel(
    val dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    // 登録進行中か否か
    val registrationProgress = state.getLiveData("registrationProgress", false)
    // スタートペアリングボタンの活性非活性
    val startPairingButtonActive = state.getLiveData("startPairingButtonActive", false)
    // ボタン活性までの残り時間
    val showingStopTime = state.getLiveData("showingStopTime", 0L)
    // 管理用ペアリングか否か
    val isManagementPairing = state.getLiveData("isManagementPairing", false)
    // ペアリングタイマー動作フラグ
    private var isPairingTimerActive: Boolean = true
    // ペアリングタイムアウト発生フラグ
    private var isPairingTimedOut: Boolean = false
    // セールスアウトレットペアリングイベント
    val salesOutletPairingEvent = LiveEvent<Any>()

    /**
     * Set by initPairing or resumePairing. startEventObserver and stopEventObserver use it with
     * !!, so they throw while it is still null.
     */
    var pairingViewModel: MainViewModel? = null

    /**
     * Filled by getDeleteKeyInfo after a link disconnect and written to the temporary key table by
     * registerTemporaryKeyInfo. While it is null, that write only deletes the existing rows.
     */
    var temporaryKeyInfo: TemporaryKeyInfo? = null

    // 仮登録するキー情報ID
    val keyInfoId = state.getLiveData("keyInfoId", "")

    /**
     * Becomes true only when the telema record's platformVersion equals the string "15". A missing
     * telema record gives a null version and therefore false.
     */
    val isUxVehicle = state.getLiveData("isUXVehicle", false)
    /**
     * Exposed through isAnimationLiveData and getIsAnimationLiveData. No code in this class
     * changes it.
     */
    val isAnimation = state.getLiveData("isAnimation", false)

    // DKLibイベント通知のObserver
    var dkIfResultObserver: Observer<DKLibNotResult> =
        Observer<DKLibNotResult> {
            // Each notification starts its own coroutine through handleDkIfResult. A handler that
            // suspends, such as the 10 s auto transition, therefore does not block the handling of
            // later notifications.
            Logger.d("dkIfResultが走っている")
            handleDkIfResult(it) }
        /**
         * The setter is private so the same instance is kept. That matters because removeObserver
         * only detaches the exact object that was passed to observeForever.
         */
        private set

    // DkeyManagerクラス
    private val dKeyController = DKeyManager(keyInfoId, dataRepository)
    // ECU解錠の実行フラグ
    private var isEcuUnlockRunning: Boolean = false
    // キャンセル確認ダイアログ表示中か
    private var isCancelCheckShowing: Boolean = false
    // キャンセル確認ダイアログ表示中に保留したエラーダイアログ
    private var pendingErrorDialog: MessageDialog.DialogData? = null
    // 10秒経過後の自動遷移キャンセルフラグ
    private var isAutoTransitionCanceled: Boolean = false
    // 登録車両キャンセルの電文返答待ちフラグ
    private var isVehicleCancelRequested: Boolean = false
    // 再DL判定フラグ
    private var isPendingCancel: Boolean = false
    // キー削除完了通知を受信したか
    var isKeyDeleteNotified: Boolean = false

    /**
     * ペアリング初期化
     */
    fun initPairing(viewModel: MainViewModel) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Runs on IO and uses only the first temporary key row. When the table is empty, keyInfoId
        // and isUxVehicle keep their previous values. pairingViewModel is set before the query, so
        // it is available even if the query throws.
        Logger.d("initPairing")
        pairingViewModel = viewModel
        // ペアリング待ちの仮登録キー情報を取得
        val keyinfo = dataRepository.getTemporaryKeyInfos()
        if (keyinfo.isNotEmpty()) {
            Logger.d("initPairing keyInfoId: ${keyinfo.first().keyInfoId}")
            Logger.d("initPairing vin: ${keyinfo.first().VIN}")
            // postValue is needed off the main thread. The new id reaches keyInfoId.value later on
            // the main thread, not at once.
            keyInfoId.postValue(keyinfo.first().keyInfoId)
            //　仮登録キー情報のVINからテレマ情報を取得しプラットフォームバージョンチェック
            val registTelemaResult =
                dataRepository.findTelemaInfoByVin(keyinfo.first().VIN)
            val platformversion = registTelemaResult?.platformVersion
            Logger.d("プラットフォームバージョン：${platformversion}")
            // A null platformVersion compares unequal, so a VIN without telema info yields false.
            isUxVehicle.postValue(platformversion == "15")
        }
    }

    /**
     * イベント通知監視設定
     */
    private fun startEventObserver() {
        runMainThread {
            Logger.d("イベント通知の監視を開始")
            // LiveData.observeForever must run on the main thread, hence runMainThread.
            // pairingViewModel must have been set by initPairing or resumePairing first.
            pairingViewModel!!.dkIfEvent.observeForever(dkIfResultObserver)
        }
    }

    /**
     * イベント通知監視解除
     */
    private fun stopEventObserver() {
        runMainThread {
            Logger.d("イベント通知の監視を終了")
            // LiveData ignores removal of an observer that is not registered. The several paths
            // that stop observing more than once therefore do nothing on the second call, though
            // each still needs pairingViewModel to be non-null.
            pairingViewModel!!.dkIfEvent.removeObserver(dkIfResultObserver)
        }
    }

    /**
     * クラス変数を初期化
     * ペアリングをスタートするタイミングでコールし初期化
     */
    private fun resetPairingState() {
        // タイマー動作フラグ リセット
        isPairingTimerActive = true
        // タイムアウト発生フラグ リセット
        isPairingTimedOut = false
        // 電文返答待ちフラグ リセット
        isVehicleCancelRequested = false
        // 再DL判定フラグ リセット
        isPendingCancel = false
    }

    /**
     * ECU解錠タイムアウトタイマー停止
     */
    private fun stopEcuUnlockTimer() {
        // Stops no timer itself. It sends a CancelPairing event to dKeyController.
        // relayCancelPairing also leads here and is called on every REGISTER_VEHICLE outcome that
        // ends pairing.
        Logger.d("stopEcuUnlockTimeoutTimer")
        // ペアリングキャンセルを通知
        dKeyController.onPostDKLibEvent(DKeyEventNotification(EventType.CancelPairing, null))
    }

    /**
     * 再DLが必要のためオーナーキーダウンロード画面へ遷移
     */
    private fun goToOwnerKeyDownload() {
        // temporaryKeyInfoテーブルにキー情報を登録する
        registerTemporaryKeyInfo()
        // registerTemporaryKeyInfo launches its own IO coroutine, so the table write runs
        // alongside the navigation posted below. A row is inserted only if getDeleteKeyInfo has
        // already filled temporaryKeyInfo.
        Logger.d("再DLが必要のためオーナーキーダウンロード画面へ遷移")
        stopEventObserver()
        // ローディング終了に変更
        loading.postValue(false)
        // オーナーキーダウンロード画面へ遷移
        navDirections.postValue(
            MU103_07_PairingCarFragmentDirections.actionOwnerKeyDownload(true)
        )
    }

    /**
     * キャンセル確認ダイアログ表示
     */
    private fun showCancelCheckDialog() {
        // The flag is set before posting. Errors that arrive while the dialog is open are then
        // held by showOrHoldErrorDialog and replayed by pushCancelCheckDialogNegative or
        // pushCancelCheckDialogPositive.
        Logger.d("showCancelCheckDialog")
        Logger.d("キャンセル確認表示フラグ")
        isCancelCheckShowing = true
        // 確認ダイアログ表示
        dialogData.postValue(
                MessageDialog.DialogData(
                "cancelCheck",
                MessageId.DK_C00301,
                MessagePriority.B,
                arrayOf(),
                ScreenType.Screen_3_7fD
            )
        )
    }

    /**
     * ペアリングタイムアウトタイマー停止
     */
    private fun stopPairingTimeoutTimer() {
        // Only clears the flag. The polling loop in startPairing sees it within its next 100 ms
        // delay and leaves withTimeout normally, so isPairingTimedOut stays false.
        Logger.d("stopPairingTimeoutTimer")
        // ペアリングタイムアウト監視をキャンセル
        isPairingTimerActive = false
    }

    /**
     * エラーダイアログの表示または保留
     * ・キャンセル確認ダイアログ表示中はエラーダイアログを保留に保存
     * ・そうでない場合はエラーダイアログを表示
     */
    internal fun showOrHoldErrorDialog(errorDialog: MessageDialog.DialogData?, holdOnly: Boolean = false) {
        // A null dialog is only logged. While the cancel check is open, holdOnly true drops the
        // dialog instead of storing it, so an error held earlier is not overwritten. The timeout
        // error in dkIfResult passes true for this reason.
        Logger.d("showOrHoldErrorDialog")
        if (errorDialog == null) {
            Logger.d("dialogData is null")
        } else if (isCancelCheckShowing) {
            // キャンセル確認ダイアログ表示中
            if (!holdOnly) {
                pendingErrorDialog = errorDialog
            }
        } else {
            // キャンセル確認ダイアログ表示中ではない場合
            // エラーダイアログ表示
            showErrorDialog(errorDialog)
        }
    }

    /**
     * エラーダイアログ表示
     */
    private fun showErrorDialog(errorDialog: MessageDialog.DialogData?){
        // Hiding the progress bar matters for pushStartPairing, which branches on
        // registrationProgress. The next tap then starts a fresh pairing instead of opening the
        // cancel check.
        Logger.d("showErrorDialog")
        // プログレスバーを非表示
        registrationProgress.postValue(false)
        dialogData.postValue(errorDialog)
    }

    /**
     * 登録車両エラーダイアログ表示
     */
    private fun showRegisterVehicleErrorDialog(result: DKLibNotResult) {
        Logger.d("showRegisterVehicleErrorDialog : result =  %s", result.toString())
        // toErrorResult maps the notification to dialog data. showErrorDialog hides progress and
        // posts whatever comes back.
        showErrorDialog(result.toErrorResult())
    }

    /**
     * 内部エラーダイアログ表示
     */
    private fun showInternalErrorDialog() {
        Logger.d("showInternalErrorDialog")
        // Shown when getKeyInfo returns null, that is, when the repository cannot return the key
        // for keyInfoId.
        showErrorDialog(
            MessageDialog.DialogData(
                "error",
                MessageId.DK_E10000,
                MessagePriority.B,
                arrayOf()
            )
        )
    }

    /**
     * 保留中のエラーダイアログをクリア
     */
    private fun clearPendingErrorDialog() {
        // Called at each pairing start, so an error held during an earlier attempt is not replayed
        // later.
        pendingErrorDialog = null
    }

    /**
     * 画面遷移
     */
    private fun goToNextFragment() {
        Logger.d("goToNextFragment")
        // 登録処理中の場合のみ遷移
        if (registrationProgress.value == true) {
            stopEventObserver()
            navDirections.postValue(MU103_07_PairingCarFragmentDirections.actionNext())
        }
    }

    /**
     * 登録車両キャンセル要求
     */
    private fun requestRegisterVehicleCancel(caller: String): DKLibResResult {
        Logger.d("registerVehicleCancel requested from $caller")
        val resultDKLibResResult = dataRepository.registerVehicleCancel()
        // Only a successful request raises the flag, and handleDkIfResult then treats the next
        // REGISTER_VEHICLE notification as the reply. After a failed request the flag stays down
        // and the caller decides which error to show.
        if (resultDKLibResResult.result) {
            // 登録車両キャンセルの電文返答待ちフラグを上げる。
            isVehicleCancelRequested = true
        }
        return resultDKLibResResult
    }

    /**
     * スタートペアリングボタン活性化タイム計算
     */
    private fun calcActiveButtonTime(stopTime: Long): Long {
        Logger.d("calcActiveButtonTime")
        // Positive while stopTime lies ahead; for example, stopTime equal to now plus 2500 gives
        // 2500. Zero or negative once stopTime has passed.
        return stopTime - System.currentTimeMillis()
    }

    /**
     * 10秒経過後に自動遷移
     */
    private suspend fun autoTransitionDelay() {
        Logger.d("autoTransition")
        // Started after a successful REGISTER_VEHICLE. If a BLE connect arrives during the wait,
        // setAutoTransitionCanceled(true) makes this return, so the save and the navigation happen
        // once. Within this class the flag is only ever set to true.
        delay(10000L)
        if (isAutoTransitionCanceled) {
            return
        }
        Logger.d("autoTransition execute")
        // When the key cannot be read, the internal error is shown and the save and navigation are
        // both skipped.
        if (getKeyInfo(keyInfoId.value!!) == null) {
            showInternalErrorDialog()
            return
        }
        // Saves the registration result under the key lock before navigating, so the next screen
        // sees the updated stored key.
        relayEnsureKeyInfo(keyInfoId.value!!)
        goToNextFragment()
    }

    /**
     * 登録キャンセル確認ダイアログ表示
     */
    fun pushCancelRegistrationKey() {
        Logger.d("showCancelRegistrationKeyDialog")
        // Offered only while no registration runs. During pairing this tap does nothing, and the
        // cancel check opened from pushStartPairing is the way to stop.
        if (registrationProgress.value == false) {
            dialogData.postValue(
                MessageDialog.DialogData(
                    "cancel",
                    MessageId.DK_C00002,
                    MessagePriority.B,
                    arrayOf(),
                )
            )
        }
    }

    /**
     * セールスアウトレットペアリング
     */
    fun pushStartSalesOutletPairing() {
        Logger.d("pushStartSalesOutletPairing")
        // Posts null purely as a trigger; the event carries no data.
        salesOutletPairingEvent.postValue(null)
    }

    /**
     * キーを受け取れない
     */
    fun openCantGetKeyPage() {
        Logger.d("pushCantGetKey")
        // The URL comes from the repository's URL info. Uri.parse does not validate it.
        val uri = Uri.parse(dataRepository.getUrlInfo().cantGetKeyUrl)
        uriEvent.postValue(uri)
    }

    /**
     * ペアリングができない
     */
    fun openCantPairingPage() {
        Logger.d("pushCantPairing")
        val uri = Uri.parse(dataRepository.getUrlInfo().cantPairingUrl)
        uriEvent.postValue(uri)
    }

    /**
     * 削除完了通知を受け取ったら通知データを処理
     */
    fun onKeyDeleteCompleted(result: DKeyEventNotification) {
        // Ignores other event types and deletions of other keys. args must be non-null and hold a
        // String under keyInfoId, or !! or the cast throws. Setting isKeyDeleteNotified ends the
        // wait loop in judgeNeedSyncKey early.
        if (result.event != EventType.KeyDeleteCompleted) {
            return
        }

        val param = result.args!!
        val keyInfoId = param["keyInfoId"] as String
        // 自クラスのkeyInfoIdと削除対象のキーIDと一致するときのみ通知を処理させる。
        if (keyInfoId != this.keyInfoId.value) {
            return
        }

        Logger.d("削除完了通知受信")
        // 情報監視側に通知と同等の情報を通知する
        dKeyController.onPostDKLibEvent(result)
        isKeyDeleteNotified = true
    }

    /**
     * キー削除
     */
    fun deleteKey() {
        Logger.d("キーの削除")
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Checks the terms before anything else. Without acceptance, no deletion is attempted
            // and only the delete_key_failure dialog is posted.
            if (!dataRepository.isTermsAccepted()) {
                // 削除失敗時エラーダイアログ表示
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "delete_key_failure",
                        MessageId.DK_E10016,
                        MessagePriority.B,
                        arrayOf()
                    )
                )
                return@launch
            }
            //　キー削除
            val result = dKeyController.deleteKey()
            val errorDialogData = result.dialogData
            // There are three outcomes. Success goes straight to download. A failure with no
            // dialog data counts as accepted and waits for the SYNC_KEY notification, which
            // dkIfResult passes to judgeNeedSyncKey. A failure with dialog data is shown as an
            // error.
            if (result.isSuccess) {
                // 削除処理成功
                Logger.d("削除処理成功")
                // 再DLが必要のためオーナーキーDL画面へ遷移
                goToOwnerKeyDownload()
            } else if (errorDialogData == null) {
                // isSuccessがfalseでもerrorDialogData = nullの場合は処理成功
                Logger.d("削除処理成功（SyncKeyResult待ち）")
            } else {
                // 失敗時
                Logger.d("削除処理失敗")
                // Hides the progress bar through showErrorDialog, then posts a delete_key_failure
                // dialog built from the same error data.
                showErrorDialog(errorDialogData)
                // 削除失敗時エラーダイアログ表示
                dialogData.postValue(
                    MessageDialog.DialogData(
                        "delete_key_failure",
                        errorDialogData,
                    )
                )
            }
        }
    }

    /**
     * 待ち時間が発生している場合のダイアログ表示
     */
    fun showWaitTimeDialogIfNecessary() {
        Logger.d("showWaitTimeDialogIfNecessary")
        // getUptime is the same stop time that setStartPairingButton counts down to. With uptime
        // equal to now plus 5000, DK_C00302 is posted; an uptime in the past posts nothing.
        val uptime = dataRepository.getUptime()
        // 待ち時間が発生しているか判定
        if (System.currentTimeMillis() < uptime) {
            dialogData.postValue(
                MessageDialog.DialogData(
                    "failure",
                    MessageId.DK_C00302,
                    MessagePriority.B,
                    arrayOf()
                )
            )
        }
    }

    /**
     * DKLibイベント通知の処理
     */
    fun handleDkIfResult(result: DKLibNotResult) = viewModelScope.launch(exceptionHandler) {
        // While a cancel reply is awaited and no pairing timeout has occurred, the next
        // REGISTER_VEHICLE notification is consumed as that reply instead of being handled.
        // The flag is cleared first, so later notifications go to dkIfResult again.
        if (isVehicleCancelRequested && result.notType == DKLibNotType.REGISTER_VEHICLE && !isPairingTimedOut) {
            // 登録車両キャンセルの電文返答を受信
            isVehicleCancelRequested = false
            // Observing stops before anything else is done, so no further notification reaches
            // this ViewModel until startPairing registers again.
            stopEventObserver()
            registrationProgress.postValue(false)
            showWaitTimeDialogIfNecessary()
            return@launch
        }
        // 通知種別ごとの処理(登録車両の失敗はエラーダイアログ表示)
        dkIfResult(result)
    }

    /**
     * キー情報取得
     */
    private suspend fun getKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? = withContext(Dispatchers.IO) {
        // On success, param is cast to MyKeyInfo without a check. On failure the result is null,
        // and callers turn that into the internal error dialog.
        val result = dataRepository.getMyKeyInfo(keyInfoId)
        if (result.result) {
            result.param as DKLib.MyKeyInfo
        } else {
            null
        }
    }

    /**
     * キー情報の存在確認
     */
    private suspend fun checkKeyInfo(keyInfoId: String) {
        withContext(Dispatchers.IO) {
            // Only reports a missing key with the internal error and returns nothing, so callers
            // cannot branch on the outcome.
            if (getKeyInfo(keyInfoId) == null) {
                showInternalErrorDialog()
            }
        }
    }

    /**
     * キー情報を取得して後続処理へ
     */
    private fun fetchKeyInfo(keyInfoId: String) {
        // A found key is handed to onKeyInfoObtained, which navigates in its own launch on the
        // main dispatcher. The key itself is only logged there.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val myKeyInfo = getKeyInfo(keyInfoId)
            if (myKeyInfo == null) {
                showInternalErrorDialog()
            } else {
                onKeyInfoObtained(myKeyInfo)
            }
        }
    }

    /**
     * キー情報取得後の処理
     */
    private fun onKeyInfoObtained(myKeyInfo: DKLib.MyKeyInfo) = viewModelScope.launch(exceptionHandler) {
        Logger.d("onKeyInfoObtained : %s", myKeyInfo.toString())
        goToNextFragment()
    }

    /**
     * 削除対象のキー情報を保持
     */
    private fun getDeleteKeyInfo() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Takes a snapshot of the stored key before it is deleted, so goToOwnerKeyDownload can
            // put it back into the temporary key table for re-download. A missing stored key makes
            // the !! throw, and exceptionHandler receives the exception.
            val keyInfo = dataRepository.getStorageKeyInfo(keyInfoId.value!!)
            val telemaInfo = dataRepository.findTelemaInfoByVin(keyInfo?.VIN!!)
            temporaryKeyInfo = TemporaryKeyInfo(
                keyInfo!!.VIN,
                null,
                null,
                keyInfo.vehicleName,
                keyInfo.number,
                keyInfo.vehicleImagePass,
                telemaInfo?.internalMemberId,
                null
            )
            Logger.d("削除対象のキー情報保持 : $temporaryKeyInfo")
        }
    }

    /**
     * 仮登録キー情報を登録
     */
    private fun registerTemporaryKeyInfo() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Existing temporary rows are always deleted first, so at most this one row remains.
            // If temporaryKeyInfo is null, the table ends empty.
            dataRepository.deleteTemporaryKeyInfos()
            val keyInfo = temporaryKeyInfo
            if (keyInfo != null) {
                dataRepository.insertTemporaryKeyInfo(keyInfo)
            }
        }
    }

    /**
     * スタートペアリングボタンの活性化
     */
    private fun setStartPairingButton() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        Logger.d("setStartPairingButton")
        // Runs on IO and blocks its thread between updates. It shows the remaining whole seconds,
        // rounded up, until the repository uptime passes.
        val stopTime = dataRepository.getUptime()
        var remainingTime = calcActiveButtonTime(stopTime)
        if (remainingTime > 0L) {
            do {
                // 残り秒数を表示
                showingStopTime.postValue(remainingTime / 1000L + 1L)
                // Sleeps to the next whole second. Example: 2300 ms left shows 3 and sleeps 300
                // ms. About 2000 ms left shows 3 and sleeps 0 ms, then about 1999 ms left shows 2
                // and sleeps 999 ms.
                Thread.sleep(remainingTime % 1000L)
                remainingTime = calcActiveButtonTime(stopTime)
            } while (remainingTime > 0L)
            // The countdown ends by enabling the button and resetting the shown seconds to 0. An
            // uptime already in the past enables the button at once and leaves showingStopTime
            // untouched.
            startPairingButtonActive.postValue(true)
            showingStopTime.postValue(0L)
        } else {
            startPairingButtonActive.postValue(true)
        }
    }

    /**
     * ペアリング処理開始
     */
    private fun startPairing() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // The order matters. Flags and any held error are reset, and observing starts before ECU
        // unlock so notifications raised by the unlock are not missed. The coroutine then stays in
        // the polling loop until stopPairingTimeoutTimer or the timeout.
        Logger.d("startPairing keyInfoId : ${keyInfoId.value!!}")
        resetPairingState()
        clearPendingErrorDialog()
        startEventObserver()
        // ECU unlock receives the id that TelemaAuthManager returns for the current keyInfoId, not
        // keyInfoId itself.
        val telemaKeyInfoId = TelemaAuthManager.getTelemaPassport(keyInfoId.value!!)
        val result = dKeyController.startEcuUnlock(telemaKeyInfoId)
        // When unlock fails, observing stops. With dialog data, a vehicle cancel is sent and the
        // error shown; while the cancel check is open, the error is stored only if ECU unlock is
        // no longer active. A failure without dialog data ends silently.
        if (!result.isSuccess) {
            stopEventObserver()
            if (result.dialogData != null) {
                requestRegisterVehicleCancel("startPairing (EcuUnlock failed)")
                showOrHoldErrorDialog(result.dialogData, dKeyController.isEcuUnlockActive())
            }
            return@launch
        }
        // withTimeout takes milliseconds, so getPairingTimeout is used as a millisecond value.
        val timeout = dataRepository.getPairingTimeout()
        try {
            Logger.d("ペアリングタイムアウトタイマー開始")
            withTimeout(timeout) {
                // タイマー停止まで待機
                while (isPairingTimerActive) {
                    delay(100L)
                }
            }
            Logger.d("ペアリングタイムアウトタイマー停止")
        } catch (e: TimeoutCancellationException) {
            Logger.d("ペアリング処理タイムアウト")
            // Setting this flag stops handleDkIfResult from consuming the cancel reply. Instead,
            // the timeout branch in dkIfResult handles any non-success REGISTER_VEHICLE that
            // follows.
            isPairingTimedOut = true
            requestRegisterVehicleCancel("startPairing (Pairing Timeout)")
        }
    }

    //進捗状況を変更する
    fun changeProgress() = viewModelScope.launch(exceptionHandler) {
        Logger.d("changeProgress")
        // setStartPairingButton launches its own IO coroutine, so this wrapper finishes at once.
        setStartPairingButton()
    }

    //エラーダイアログのPositiveボタン押下後に実行する処理
    fun pushErrorDialogPositive() = viewModelScope.launch {
        Logger.d("pushErrorDialogPositive")
        // After an error is acknowledged, observing ends and the wait-time dialog appears if the
        // uptime still lies ahead.
        stopEventObserver()
        showWaitTimeDialogIfNecessary()
    }
    /**
     * キャンセルチェックダイアログのNegativeボタン押下処理
     */
    fun pushCancelCheckDialogNegative() = viewModelScope.launch (exceptionHandler){
        Logger.d("pushCancelDialogNegative")
        // The user chose to keep pairing. At most one dialog follows, in this priority: a held
        // error, ECU unlock still active (DK_E00002), pairing timed out (DK_E00003), then a
        // background cancel recorded by dkIfResult (DK_E20007). If none applies, pairing simply
        // continues.
        isCancelCheckShowing = false
        // 保留中のエラーダイアログがある場合
        if (pendingErrorDialog != null) {
            // 保留中のエラーダイアログを表示
            showErrorDialog(pendingErrorDialog)
        } else if (dKeyController.isEcuUnlockActive()) {
            // ECU解錠処理実行中
            showErrorDialog(
                MessageDialog.DialogData(
                    "error",
                    MessageId.DK_E00002,
                    MessagePriority.B,
                    arrayOf()
                )
            )
        }else if (isPairingTimedOut) {
            // ペアリングタイムアウト発生
            showErrorDialog(
                MessageDialog.DialogData(
                    "error",
                    MessageId.DK_E00003,
                    MessagePriority.B,
                    arrayOf()
                )
            )
        } else if (isPendingCancel) {
            // Consumed here, so the background-cancel message is shown once.
            isPendingCancel = false
            // 再DL判定フラグが上がっている場合
            showErrorDialog(
                MessageDialog.DialogData(
                    "error",
                    MessageId.DK_E20007,
                    MessagePriority.B,
                    arrayOf()
                )
            )
        }

    }

    /**
     * キャンセルチェックダイアログのPositiveボタン押下処理
     */
    fun pushCancelCheckDialogPositive() = viewModelScope.launch (exceptionHandler) {
        Logger.d("pushCancelDialogPositive")
        // ペアリングタイムアウト監視キャンセルのため、タイマー停止
        stopPairingTimeoutTimer()
        // The loop in startPairing was stopped just before this, so withTimeout ends normally and
        // isPairingTimedOut stays false. A cancel reply can then still be consumed by
        // handleDkIfResult.
        stopEcuUnlockTimer()
        // Cleared before any error is shown, so showOrHoldErrorDialog no longer holds dialogs from
        // this point on.
        isCancelCheckShowing = false
        // 保留中のエラーダイアログがある場合
        if (pendingErrorDialog != null) {
            showErrorDialog(pendingErrorDialog)
        } else if (isPairingTimedOut || dKeyController.isEcuUnlockActive()) {
            // ペアリングタイムアウト発生済み、もしくはECU解錠処理実行中の場合
            // イベント通知の監視を終了
            stopEventObserver()
            // プログレスバーを非表示
            registrationProgress.postValue(false)
            // When the pairing timed out or ECU unlock is still active, pairing ends locally
            // without sending a vehicle cancel.
            showWaitTimeDialogIfNecessary()
        } else if (isPendingCancel) {
            // A background cancel already ended pairing on the vehicle side, so the user only sees
            // DK_E20007 instead of a new cancel request.
            isPendingCancel = false
            // 再DL判定フラグが上がっている場合
            showErrorDialog(
                MessageDialog.DialogData(
                    "error",
                    MessageId.DK_E20007,
                    MessagePriority.B,
                    arrayOf()
                )
            )
        } else {
            // 登録車両キャンセル実行
            val result = requestRegisterVehicleCancel("pushCancelDialogPositive")
            // Only a failed request shows an error here. On success the progress bar stays visible
            // until the REGISTER_VEHICLE reply arrives.
            if (!result.result) {
                showErrorDialog(result.toResErrorResult())
            }
        }
    }

    /**
     * ペアリング再開
     */
    fun resumePairing(pendingKeyInfoId: String, viewModel: MainViewModel) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Loads the same way as initPairing but first posts the given pendingKeyInfoId. A
        // non-empty temporary key table overrides it with its first row's id.
        Logger.d("resumePairing")
        pairingViewModel = viewModel
        Logger.d("再開")
        Logger.d(pairingViewModel.toString())
        keyInfoId.postValue(pendingKeyInfoId)
        // ペアリング待ちの仮登録キー情報を取得
        val keyinfo = dataRepository.getTemporaryKeyInfos()
        if (keyinfo.isNotEmpty()) {
            Logger.d("saveTemporaryKeyInfoId keyInfoId: ${keyinfo.first().keyInfoId}")
            Logger.d("saveTemporaryKeyInfoId vin: ${keyinfo.first().VIN}")
            keyInfoId.postValue(keyinfo.first().keyInfoId)
            //　仮登録キー情報のVINからテレマ情報を取得しプラットフォームバージョンチェック
            val registTelemaResult =
                dataRepository.findTelemaInfoByVin(keyinfo.first().VIN)
            val platformversion = registTelemaResult?.platformVersion
            Logger.d("プラットフォームバージョン：${platformversion}")
            isUxVehicle.postValue(platformversion == "15")

        }
    }

    /**
     * キー削除失敗時のPositiveBtn
     */
    fun pushDeleteKeyFailureDialogPositive() = viewModelScope.launch {
        Logger.d("pushDeleteKeyFailureDialogPositive")
        // Ends observing and clears the loading indicator after a failed deletion has been
        // acknowledged.
        stopEventObserver()
        loading.postValue(false)
    }

    /**
     * スタートペアリングクリック
     */
    fun pushStartPairing() = viewModelScope.launch (exceptionHandler){
        Logger.d("pushStartPairing")
        // The default false keeps !! from failing. The same button opens the cancel check during
        // pairing and starts pairing otherwise.
        if (registrationProgress.value!!) {
            // 登録処理中に押下された場合
            // キャンセルチェックダイアログ表示処理
            showCancelCheckDialog()
        } else {
            // 未実行時のボタン押下後
            // 管理用ペアリングではない
            isManagementPairing.postValue(false)
            // プログレスバーを表示
            registrationProgress.postValue(true)
            // ペアリング処理開始
            startPairing()
        }
    }

    /**
     * 自動遷移キャンセル設定
     */
    fun setAutoTransitionCanceled(canceled: Boolean) {
        // Set to true by the BLE-connect branch of dkIfResult to stop autoTransitionDelay.
        isAutoTransitionCanceled = canceled
    }

    /**
     * 管理コード読み込み完了時
     */
    fun onCodeScanned(code: String) = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // 管理コードの照合と管理用ペアリングの開始(CheckManagementCodeCoroutine)
        checkManagementCode(this@OwnerKeyVehiclePairingViewModel, code)
    }


    /**
     * Dispatches by notType, and types not listed are ignored. REGISTER_VEHICLE is resolved in
     * order: timeout with a non-success result, cancel complete, registration timeout, link
     * disconnect, other failure, success. BLE_LINK_STATUS is honoured only after a successful
     * registration. SYNC_KEY follows a key deletion.
     */
    private suspend fun dkIfResult(result: DKLibNotResult) {
        Logger.info("dkIfResult : result = %s", result.toString())

        Logger.info("DKからの応答はきている")
        when (result.notType) {
            DKLibNotType.REGISTER_VEHICLE -> {
                when {
                    // After a pairing timeout, every non-success result ends here with DK_E00003.
                    // holdOnly true drops that error while the cancel check is open. A success
                    // after timeout falls through to the normal branches below.
                    isPairingTimedOut() -> {
                        if (result.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                            Logger.info("REGISTER_VEHICLE : PairingTimeout")
                            relayStopPairingTimer()
                            relayCancelPairing()
                            relayShowOrHoldError(MessageDialog.DialogData("error", MessageId.DK_E00003, MessagePriority.B, arrayOf()), true)
                            return
                        }
                    }
                }

                // A cancel-complete result has two readings. If neither a cancel request nor the
                // cancel check is pending, the vehicle cancelled on its own and DK_E20007 is shown
                // at once. Otherwise it counts as the reply to the cancel, and the request flag is
                // cleared.
                if (result.resultCode == DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code) {
                    if (result.detailCode == DKLib.NOT_DETAIL_CODE.CANCEL_COMPLETE.code) {
                        Logger.info("REGISTER_VEHICLE : CancelComplete")
                        relayStopPairingTimer()
                        relayCancelPairing()

                        if (isVehicleCancelRequested().not() && isCancelCheckShowingRelay().not()) {
                            Logger.info("REGISTER_VEHICLE : BackgroundCancel without cancel dialog")
                            relayShowErrorDialog(MessageDialog.DialogData("error", MessageId.DK_E20007, MessagePriority.B, arrayOf()))
                            return
                        } else {
                            Logger.info("REGISTER_VEHICLE : PairingCancelSuccessful or ShowingCancelDialog")
                            setVehicleCancelRequested(false)
                            // When the pairing timed out or ECU unlock is active, this branch only
                            // writes the log line below.
                            if (isPairingTimedOut().not() && dKeyController.isEcuUnlockActive().not()) {
                                if (isCancelCheckShowingRelay()) {
                                    Logger.info("REGISTER_VEHICLE : BackgroundCancel with cancel dialog")
                                    // With the cancel check open, the outcome waits.
                                    // isPendingCancel lets either cancel-check button show
                                    // DK_E20007.
                                    setPendingCancel(true)
                                } else {
                                    Logger.info("REGISTER_VEHICLE : Cancel by app is successful")
                                    // endPairingByApp only removes the observer, so progress and
                                    // the wait-time dialog are handled on the next two lines.
                                    endPairingByApp()
                                    registrationProgress.postValue(false)
                                    showWaitTimeDialogIfNecessary()
                                }
                            } else {
                                Logger.info("REGISTER_VEHICLE : Cancel caused by timeout")
                            }
                            return
                        }
                    }
                }

                // 車両登録タイムアウト
                if (result.detailCode == DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_TIMEOUT_REGISTER.code) {
                    Logger.info("REGISTER_VEHICLE : TimeoutRegister")
                    // Only posts the key id again. The pairing timer and the progress bar keep
                    // running, so the timeout loop in startPairing continues.
                    relaySaveKeyInfoId(keyInfoIdLiveData.value!!)
                } else if (result.detailCode == DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_LINK_DISCONNECT.code) { // BLEリンクが途中で切れた。
                    // Treats the key as needing deletion. It ends pairing, snapshots the stored
                    // key for re-download, and shows or holds the need_delete_key error.
                    Logger.info("REGISTER_VEHICLE : LINK_DISCONNECT")
                    relayStopPairingTimer()
                    relayCancelPairing()
                    relayGetDeleteKeyInfo()
                    relayShowOrHoldError(MessageDialog.DialogData("need_delete_key", MessageId.DK_E20009, MessagePriority.B, arrayOf()))
                } else if (result.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    // Any other failure ends pairing and shows the error mapped from the
                    // notification.
                    relayStopPairingTimer()
                    relayCancelPairing()
                    relayRegisterVehicleError(result)
                } else {
                    Logger.info("REGISTER_VEHICLE : SUCCESS")
                    relayStopPairingTimer()
                    relayCancelPairing()
                    // Marks ECU unlock as running so that BLE_LINK_STATUS is honoured. The 10 s
                    // auto transition then suspends this coroutine, and a BLE connect handled in
                    // another launch can finish first.
                    setEcuUnlockRunning(true)
                    relayAutoTransitionDelay()
                }
            }
            DKLibNotType.BLE_LINK_STATUS -> {
                if (isEcuUnlockRunningRelay()) {
                    // The cast throws if value2 is not a Boolean.
                    val isConnect = result.value2 as Boolean
                    Logger.info("registerVehicle BLE_LINK_STATUS keyInfoId " + this.keyInfoIdLiveData + " isConnect " + isConnect)
                    // Only a connect counts. It cancels the pending auto transition, saves the
                    // result and navigates; a disconnect is ignored.
                    if (isConnect) {
                        setAutoTransitionCanceled(true)
                        relayEnsureKeyInfo(keyInfoIdLiveData.value!!)
                        relayGoToNextFragment()
                    }
                }
            }
            DKLibNotType.SYNC_KEY -> {
                if (result.resultCode != DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    // A null mapping falls back to the DKE_SD999 entry, and the factory result is
                    // forced non-null.
                    val errorResult = result.toErrorResult() ?: DKErrorTable.DkErrorEntry.DKErrorFactory.create(DKErrorTable.DKSDKNotErrorTable.DKE_SD999)!!
                    errorDialog.postValue(MessageDialog.DialogData("delete_key_failure", errorResult))
                } else {
                    val keyInfo = result.value1
                    // A value1 of any other type is ignored.
                    if (keyInfo is DKLib.MyKeyInfo) {
                        // A successful SyncKey carrying the key info decides, in judgeNeedSyncKey,
                        // whether the deletion has finished.
                        relaySetupKeyInfo(keyInfo)
                    }
                }
            }
            else -> {
            }
        }
    }

    private suspend fun judgeNeedSyncKey(myKeyInfo: DKLib.MyKeyInfo) {
        Logger.info("keyStatus : " + myKeyInfo.keyStatus)
        // An INACTIVE or DELETION status means the key is already gone, so the flow goes straight
        // to download without waiting.
        if (myKeyInfo.keyStatus == DKLib.KeyStatus.INACTIVE || myKeyInfo.keyStatus == DKLib.KeyStatus.DELETION) {
            Logger.info("キー削除処理成功")
            relayGoToOwnerKeyDownload()
            return
        }

        // refreshInterval is compared with a millisecond counter. Example: with 3000 the loop runs
        // while checkTime is 0, 1000, 2000 and 3000, so it makes four 1 s delays unless
        // onKeyDeleteCompleted sets the flag first.
        val maxTime = dataRepository.refreshInterval
        var checkTime: Long = 0

        // SyncKeyに対する通知が来ていなくても待機時間内なら時間経過までループしとく(通知待機中)
        while (!isKeyDeleteNotified && maxTime >= checkTime) {
            delay(1000)
            checkTime += 1000
        }

        // SyncKeyの通知が来ているならキーダウンロードへ遷移
        if (isKeyDeleteNotified) {
            // Reset so the next wait for a deletion starts fresh.
            isKeyDeleteNotified = false
            relayGoToOwnerKeyDownload()
            return
        }

        // SyncKeyの通知が来ないままタイムアップした場合、もう一回SyncKey実施
        Logger.info("SyncKey再実施")
        // Retries SyncKey once. Success is only logged, and nothing here waits for the outcome of
        // the retry.
        val result = dataRepository.syncKey(keyInfoIdLiveData.value!!)

        // SyncKeyでエラーだった場合、エラーを表示
        if (result.result.not()) {
            // A null mapping uses the same DKE_SD999 fallback as the SYNC_KEY branch of
            // dkIfResult.
            val errorResult = result.toResErrorResult() ?: DKErrorTable.DkErrorEntry.DKErrorFactory.create(DKErrorTable.DKSDKNotErrorTable.DKE_SD999)!!
            errorDialog.postValue(MessageDialog.DialogData("delete_key_failure", errorResult))
        } else {
            Logger.info("SyncKey再実施 成功")
        }
    }

    private fun saveRegisterVehicleResult(keyInfoId: String, vehicleInfo: String, format: SimpleDateFormat) {
        // Rewrites the stored key with the current time as vehicleInfoUpdatedTime. It marks a BLE
        // IC software update as required and clears the transfer, updating and delay state. The
        // caller's format must accept the fixed string passed to parse, or parse throws. A missing
        // stored key makes the !! throw.
        val storageKeyInfo = dataRepository.getStorageKeyInfo(keyInfoId)!!
        dataRepository.registerStorageKeyInfo(
            storageKeyInfo.copy(
                vehicleInfoUpdatedTime = Date(System.currentTimeMillis()),
                lastCheckBleVersionDate = format.parse("2000/01/01"),
                bleIcSwRequiredUpdateFlag = true,
                bleIcSwTransferredFlag = false,
                bleIcSwUpdatingFlag = false,
                bleIcSwFirmwareUpdateDelayVersion = null,
                bleIcSwFirmwareUpdateDelayFlag = false
            )
        )
    }

    // md103
    // 画面・コルーチン関数(checkManagementCode, saveRegisterVehicleResult, startRegisterVehicle)・
    // DKLib通知処理(dkIfResult)からの呼び名
    val isAnimationLiveData get() = isAnimation
    // データバインディングからの呼び名
    fun getIsAnimationLiveData() = isAnimation
    fun getIsUXVehicle() = isUxVehicle
    val isManagementPairingLiveData get() = isManagementPairing
    val keyInfoIdLiveData get() = keyInfoId
    /**
     * errorDialog and errorDialogLiveData are both the base dialogData, so errors posted through
     * them share one stream with every other dialog here.
     */
    val errorDialog get() = dialogData
    val errorDialogLiveData get() = dialogData

    /**
     * These function-style accessors wrap the private flags for dkIfResult. isPairingTimedOut()
     * shares its name with the property and simply reads it.
     */
    private fun isPairingTimedOut() = isPairingTimedOut
    private fun isVehicleCancelRequested() = isVehicleCancelRequested
    private fun setVehicleCancelRequested(requested: Boolean) { isVehicleCancelRequested = requested }
    private fun isCancelCheckShowingRelay() = isCancelCheckShowing
    private fun setPendingCancel(pending: Boolean) { isPendingCancel = pending }
    private fun isEcuUnlockRunningRelay() = isEcuUnlockRunning
    private fun setEcuUnlockRunning(running: Boolean) { isEcuUnlockRunning = running }
    /**
     * Only removes the observer; it does not change registrationProgress.
     */
    private fun endPairingByApp() = stopEventObserver()

    /**
     * These internal relays open private steps to other code in the same module, each forwarding
     * its arguments unchanged.
     */
    internal fun relayResetPairingState() = resetPairingState()
    internal fun relayClearPendingDialog() = clearPendingErrorDialog()
    internal fun relayShowInternalError() = showInternalErrorDialog()
    internal fun relayStartEventObserver() = startEventObserver()
    internal fun relayShowErrorDialog(errorDialog: MessageDialog.DialogData?) = showErrorDialog(errorDialog)
    internal suspend fun relayGetKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? = getKeyInfo(keyInfoId)
    internal fun relaySaveRegisterVehicleResult(keyInfoId: String, vehicleInfo: String, format: SimpleDateFormat) =
        saveRegisterVehicleResult(keyInfoId, vehicleInfo, format)

    /**
     * These private relays are used by dkIfResult and judgeNeedSyncKey, and each forwards to the
     * private step of the same purpose.
     */
    private fun relayStopPairingTimer() = stopPairingTimeoutTimer()
    private fun relayCancelPairing() = stopEcuUnlockTimer()
    private fun relayShowOrHoldError(errorDialog: MessageDialog.DialogData?, holdOnly: Boolean = false) =
        showOrHoldErrorDialog(errorDialog, holdOnly)
    private fun relayGetDeleteKeyInfo() = getDeleteKeyInfo()
    private fun relayRegisterVehicleError(result: DKLibNotResult) = showRegisterVehicleErrorDialog(result)
    private suspend fun relayAutoTransitionDelay() = autoTransitionDelay()
    /** 車両と接続できた登録済みキーの登録結果をキーロック下で保存する(SaveRegisterVehicleResultCoroutine) */
    private suspend fun relayEnsureKeyInfo(keyInfoId: String) = withContext(Dispatchers.IO) {
        // Runs on IO and calls the package-level saveRegisterVehicleResult with this ViewModel,
        // selected by its full name rather than the three-argument member of the same name.
        jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md103_OwnerKeyRegistration.mu103_07_OwnerKeyVehiclePairing
            .saveRegisterVehicleResult(this@OwnerKeyVehiclePairingViewModel, keyInfoId)
    }
    private fun relayGoToNextFragment() = goToNextFragment()
    /**
     * Passes the key from a successful SYNC_KEY to the deletion check in judgeNeedSyncKey.
     */
    private suspend fun relaySetupKeyInfo(myKeyInfo: DKLib.MyKeyInfo) = judgeNeedSyncKey(myKeyInfo)
    private fun relayGoToOwnerKeyDownload() = goToOwnerKeyDownload()
    /** 仮登録するキー情報IDを保持する */
    internal fun relaySaveKeyInfoId(keyInfoId: String) = this.keyInfoId.postValue(keyInfoId)
}
