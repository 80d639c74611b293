/*
 * Runs the key-rotation screen that unlocks the vehicle ECU and pairs the car. The flow goes from
 * the start button, through a timed wait and the library's result notifications, to the final
 * key-info save and navigation. initialize stores the key ID and VIN and installs an observer that
 * forwards each MainViewModel.dkIfEvent notification to dkIfResult. startPairing attaches that
 * observer before calling startEcuUnlock, then waits under withTimeout. dkIfResult routes
 * registration, BLE link and key-sync notifications through plain var flags that these handlers
 * both read and write, and output leaves only through posted LiveData such as dialogData,
 * navDirections, resultPair and uriEvent.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md110_KeyRotation.mu110_10_KeyRotationVehiclePairingEcuUnlock

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import java.text.SimpleDateFormat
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
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import app.logging.NavGraphDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.livedata.LiveEvent
import logger.Logger
import app.entities.StorageKeyInfo
import java.util.Date
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import kotlinx.coroutines.CoroutineScope

/**
 * MU110_10_鍵のローテーション_車両のペアリング・ECUアンロックのViewModel
 *
 */
class KeyRotationVehiclePairingEcuUnlockViewModel(
    val dataRepository: DataRepository,
    state: SavedStateHandle
) :
    BaseViewModel(state) {

    /**
     * Assigned inside initialize's coroutine. addVehicleObserver and removeVehicleObserver
     * dereference it, so they throw UninitializedPropertyAccessException if called before that
     * assignment has run.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * This no-op default is replaced in initialize with one that forwards to dkIfResult.
     */
    var resultObserver: Observer<DKLibNotResult> = Observer { }
    lateinit var syncKeyDialogResult: DKLibNotResult
    /**
     * True only while startPairing's withTimeout wait is running. The timeout handler and
     * pushCancelDialogPositive clear it, isPairingActive reports it, and setPairingActive
     * overwrites it.
     */
    var pairingTimeoutFlag = false
    /**
     * Set true on timeout after a cancel has already been sent, so a later cancelRegisterVehicle
     * skips its own cancel loop. startPairing and resetPairing clear it.
     */
    var cancelPending = false
    /**
     * Read once, after the ten-second auto-transition delay; when true, completePairing and
     * navigation are both skipped.
     */
    var autoTransitionCancelled = false
    /**
     * Written by showCancelCheckDialog and cleared by startPairing and resetPairing.
     */
    var cancelCheckShown = false
    var pendingSyncKey = false
    /**
     * Set true on every registerVehicleCancelWithFrom call and not reset anywhere in this class.
     */
    var registerVehicleCancelRequested = false

    // 数字表示部分StopTime
    val showingStopTime: MutableLiveData<Long> = state.getLiveData("showingStopTime", 0L)

    // KeyInformationID
    val keyInfoId: MutableLiveData<String> = state.getLiveData("keyInfoId", "")

    // VIN
    private val vin: MutableLiveData<String> = state.getLiveData("vin", "")

    // 次画面へ遷移
    val resultLiveEvent = LiveEvent<Any?>()

    // DKlib管理クラス
    val dKeyManager = DKeyManager(keyInfoId, dataRepository)

    // アニメーション状態
    val isAnimation: MutableLiveData<Boolean> = state.getLiveData("isAnimation", false)

    // UXタイプの車両かどうか
    val isUXVehicle: MutableLiveData<Boolean> = state.getLiveData("isUXVehicle", false)

    // 連携進捗
    val registrationProgress: MutableLiveData<Boolean> = state.getLiveData("registrationProgress", false)

    // デジタルキー管理から連携しているかどうか
    val isManagementPairing: MutableLiveData<Boolean> = state.getLiveData("isManagementPairing", false)

    // デジタルキー詳細から連携しているかどうか
    val isFromDigitalKeyDetail: MutableLiveData<Boolean> = state.getLiveData("isFromDigitalKeyDetail", false)
    //  連携開始ボタン活性状態
    val startPairingButtonActive: MutableLiveData<Boolean> = state.getLiveData("startPairingButtonActive", false)

    companion object

    /** 仮のキー情報設定 */
    private fun saveTemporaryKeyInfoId(dkId: String) {
        Logger.log("saveTemporaryKeyInfoId")
        // postValue delivers on the main thread later, so keyInfoId.value read right after this
        // call can still hold the previous ID.
        keyInfoId.postValue(dkId)
    }

    /**
     * 車両連携期間Vin情報設定
     * @param vin: 車両のVIN
     */
    private fun saveTemporaryVin(vin: String) {
        Logger.log("saveTemporaryVin: $vin")
        this.vin.postValue(vin)
        // When no telema info exists for the VIN, shareInfo is null, type becomes null and
        // isUXVehicle is posted false.
        val shareInfo = dataRepository.getTelemaInfoByVin(vin)
        val type = shareInfo?.authorityType.also { Logger.log("プラットフォームバージョン：$it") }
        // Only an authorityType exactly equal to the string "15" marks the vehicle as UX; any
        // other value, including null, gives false.
        isUXVehicle.postValue(type == "15")
    }

    /**
     * 初期化
     * @param keyInfoId: 仮鍵ID
     * @param vin: 車両のVIN
     * @param isFromDigitalKey: デジタルキー詳細から連携しているかどうか
     * @param viewModel: MainViewModel
     */
    fun initialize(keyInfoId: String, vin: String, isFromDigitalKey: Boolean, viewModel: MainViewModel) {
        // All setup runs on Dispatchers.Default, so the LiveData values appear only after the
        // posted updates reach the main thread.
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            saveTemporaryKeyInfoId(keyInfoId)
            saveTemporaryVin(vin)
            mainViewModel = viewModel
            // DKlibのリザルト値の監視
            resultObserver = Observer {
                Logger.log("dkIfResultが走っている")
                dkIfResult(it)
            }
            // Until navigation happens, a back press runs the full onClickBackEvent, which
            // detaches the observer and chooses the destination.
            setBackPressedCallback { onClickBackEvent() }
            isFromDigitalKeyDetail.postValue(isFromDigitalKey)
        }
    }

    /** 次画面へ遷移 */
    private fun goToNextFragment(): Job =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // After leaving for the next screen, a back press only pops, so onClickBackEvent's
            // navigation is not replayed.
            setBackPressedCallback { getPopBackStack().postValue(null) }
            // The !! holds because keyInfoId was created from SavedStateHandle with an
            // empty-string default rather than null.
            navDirections.postValue(
                MU110_10_KeyRotationVehiclePairingEcuUnlockFragmentDirections.actionToNext(keyInfoId.value!!)
            )
        }

    /**
     *  キー情報の取得
     */
    private suspend fun getMyKeyInfo(keyInfoID: String): DKLib.MyKeyInfo =
        withContext(Dispatchers.Default) {
            dKeyManager.getMyKeyInfo(keyInfoID)
        }

    /** 鍵情報の確認 */
    private fun checkMyKeyInfo(keyInfoId: String) {
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // The returned key info is discarded. If the fetch throws, the coroutine ends in
            // exceptionHandler and completePairing is not reached.
            getMyKeyInfo(keyInfoId)
            completePairing(keyInfoId)
        }
    }

    /** コードを受け取った時の処理 */
    fun onReceiveCode(code: String): Job =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // 入力された管理コードを照合し、一致すれば車両登録を開始する
            CheckManagementCodeCoroutine(code, this@KeyRotationVehiclePairingEcuUnlockViewModel)()
        }

    /** 車両連携開始ボタン処理 */
    fun pushStartPairing(): Job =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            Logger.log("pushStartPairing")
            // The same button toggles: while progress is true it only asks whether to cancel,
            // otherwise it starts pairing. The !! is covered by the false default.
            if (registrationProgress.value!!) {
                showCancelCheckDialog()
            } else {
                // Marks this pairing as started from the button rather than from the
                // management-code path that pairingState reports.
                isManagementPairing.postValue(false)
                registrationProgress.postValue(true)
                startPairing()
            }
        }

    /** 車両連携開始処理 */
    private fun startPairing(): Job =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            Logger.log("startPairing")
            // ECUアンロックが開始する車両登録の通知を受けるため、先に監視を始める
            withContext(Dispatchers.Main) { addVehicleObserver(this) }
            // API実施(ECUアンロック後に車両登録を開始する)
            val authToken = TelemaAuthManager.getTelemaPassport(keyInfoId.value!!)
            val result = dKeyManager.startEcuUnlock(authToken)
            // If the unlock or the registration's start fails, progress is cleared and the failure
            // dialog is shown. The timer never starts.
            if (!result.isSuccess) {
                withContext(Dispatchers.Main) { removeVehicleObserver(this) }
                registrationProgress.postValue(false)
                result.dialogData?.let { dialogData.postValue(it) }
                return@launch
            }

            // Read before the flags are reset so the timeout value is fixed for this attempt.
            val pairingTimeHvk3H = dataRepository.getLastSyncTime()
            // Fresh state for each attempt: the timer counts as active, and earlier cancel and
            // cancel-check markers are cleared.
            pairingTimeoutFlag = true
            cancelPending = false
            cancelCheckShown = false
            try {
                Logger.log("ペアリング失敗待機タイマースタート")
                // getLastSyncTime() is used as the timeout in milliseconds. The car's registration
                // result (dkIfResult: on success the ten-second transition to MU110_08) or the end
                // of the progress ends the wait; if the timeout comes first, pairing is cancelled.
                withTimeout(pairingTimeHvk3H) {
                    StartPairingWaitCoroutine(this@KeyRotationVehiclePairingEcuUnlockViewModel)()
                }
            } catch (e: TimeoutCancellationException) {
                Logger.log("ペアリングタイムアウトのため、タイムアウトフラグをtrueにし、ペアリングキャンセル実施")
                // The timer flag is cleared and cancelPending is set before the cancel request, so
                // a following cancelRegisterVehicle does not send its cancel loop again.
                pairingTimeoutFlag = false
                cancelPending = true
                registerVehicleCancelWithFrom("TimeoutCancellationException catch")
                // The observer is detached last, after the cancel request has returned, so no
                // further notifications reach dkIfResult.
                withContext(Dispatchers.Main) { removeVehicleObserver(this) }
            }
        }

    /** 自動遷移待機処理 */
    private suspend fun autoTransitionDelay() {
        Logger.log("autoTransition")
        // 自動遷移待機
        delay(10000)
        // delay is cancellable, so clearing viewModelScope ends the wait here. Otherwise
        // autoTransitionCancelled decides whether anything happens after ten seconds.
        if (autoTransitionCancelled) return
        Logger.log("autoTransition execute")
        val id = keyInfoId.value!!
        // completePairing suspends until the storage update, user-info update and key sync finish;
        // only then is navigation launched.
        completePairing(id)
        goToNextFragment()
    }

    /** 車両連携完了時の鍵情報の更新 */
    internal suspend fun completePairing(keyInfoId: String) {
        withContext(Dispatchers.Default + exceptionHandler) {
            // Missing storage info only skips the BLE reset; the user-info update and key sync
            // still run.
            dataRepository.getStorageKeyInfo(keyInfoId)?.let { registerStorageKeyInfo(it) }
            updateDKUserInfoKeyInfoId(keyInfoId)
            syncAllKeysIfNeeded()
        }
    }

    /** 鍵情報の登録 */
    private suspend fun registerStorageKeyInfo(storageKeyInfo: StorageKeyInfo) {
        withContext(Dispatchers.Default) {
            // Parsing uses the default locale and time zone, so the date is midnight of 2000/01/01
            // local time.
            val format = SimpleDateFormat("yyyy/MM/dd")
            // copy keeps every other field and resets only the BLE IC software state: version and
            // delay version cleared, update required, transferred, updating and delay flags off,
            // and the last-check date pushed far back.
            dataRepository.saveStorageKeyInfo(
                storageKeyInfo.copy(
                    bleIcSwVersion = null,
                    lastCheckBleVersionDate = format.parse("2000/01/01"),
                    bleIcSwRequiredUpdateFlag = true,
                    bleIcSwTransferredFlag = false,
                    bleIcSwUpdatingFlag = false,
                    bleIcSwFirmwareUpdateDelayVersion = null,
                    bleIcSwFirmwareUpdateDelayFlag = false
                )
            )
        }
    }

    /** ユーザー情報のキー情報IDの更新 */
    private suspend fun updateDKUserInfoKeyInfoId(kInfoId: String) {
        withContext(Dispatchers.Default) {
            dataRepository.updateDKUserInfoKeyInfoId(kInfoId)
        }
    }

    /** cantGetKeyボタン処理 */
    @Suppress("HardCodedStringLiteral")
    fun pushCantGetKey() {
        Logger.log("pushCantGetKey")
        // Each FAQ link is read from the config when pressed and emitted through uriEvent;
        // Uri.parse does not validate the string.
        val config = dataRepository.getConfig()
        val url = Uri.parse(config.keyDownLoadFaq)
        uriEvent.postValue(url)
    }

    /** cantPairingボタン処理 */
    @Suppress("HardCodedStringLiteral")
    fun pushCantPairing() {
        Logger.log("pushCantPairing")
        val config = dataRepository.getConfig()
        val url = Uri.parse(config.pairingFaq)
        uriEvent.postValue(url)
    }

    /** startSalesOutletPairingボタン処理 */
    fun pushStartSalesOutletPairing() {
        Logger.log("pushStartSalesOutletPairing")
        // The null payload carries no data; only the emission itself signals the screen.
        resultLiveEvent.postValue(null)
    }

    /**
     * 車両連携のキャンセルとキーの同期を実行
     * 1. 車両連携キャンセルを実行
     * 2. 同期キーに失敗した場合、待機してリトライ
     * 3. リトライにも失敗した場合エラーダイアログを表示
     */
    private fun syncAllKeysIfNeeded() {
        // キー同期
        Logger.log("syncKey実施")
        // A cancel request precedes each sync attempt, both the first and the retry.
        registerVehicleCancelWithFrom("syncAllKeys 1")
        val result = dataRepository.syncAllKeys()
        Logger.log("${result.resultCode}")
        // This is the RES (response) success code, not the NOT (notification) code that dkIfResult
        // compares against.
        val successCodeNumber = DKLib.RES_RESULT_CODE.SUCCESS.code
        if (result.resultCode != successCodeNumber) {
            // 再実行
            Logger.log("再開")
            // Only one retry, after a blocking 1 s wait. A second failure cancels the pairing and
            // shows the retry's own error.
            Thread.sleep(1000)
            registerVehicleCancelWithFrom("syncAllKeys 2")
            val retryResult = dataRepository.syncAllKeys()
            if (retryResult.resultCode != successCodeNumber) {
                // エラーダイアログ表示
                cancelRegisterVehicle()
                showErrorDialog(retryResult.toResErrorResult())
            }
        }
    }

    /** バックキー、バックボタンイベント */
    fun onClickBackEvent(): Job =
        runWithViewModelScope(false) {
            // A repeated press reported by isDoublePress returns with no effect at all.
            if (isDoublePress()) return@runWithViewModelScope
            // The observer is detached on every back path, before the destination is chosen.
            runMainThread { removeVehicleObserver(this) }
            // isFromDigitalKeyDetail selects the destination: back to the key detail with its
            // stored name, or a null resultPair that pops the stack.
            if (isFromDigitalKeyDetail.value!!) {
                Logger.log("ここのkeyInfoID-- " + keyInfoId.value)
                // Requires stored key info with a non-null keyName; otherwise the !! below throws
                // and navigation does not happen.
                val keyName = dataRepository.getStorageKeyInfo(keyInfoId.value!!)?.keyName
                Logger.log("ここのkeyName-- " + keyName)
                setBackPressedCallback { getPopBackStack().postValue(null) }
                navDirections.postValue(
                    NavGraphDirections.digitalKeyDetailPopNav(keyInfoId.value!!, "", keyName!!)
                )
            } else {
                setBackPressedCallback { getPopBackStack().postValue(null) }
                resultPair.postValue(null)
            }
        }

    /** 車両連携中断ボタン処理 */
    fun pushCancelDialogPositive(): Job =
        viewModelScope.launch(exceptionHandler) {
            Logger.log("pushCancelDialogPositive")
            // The CancelPairing event goes through dKeyManager first; then the timer flag is
            // cleared and the vehicle cancel is launched.
            dKeyManager.notifyEvent(
                DKeyEventNotification(
                    EventType.CancelPairing,
                    null
                )
            )
            pairingTimeoutFlag = false
            cancelRegisterVehicle()
        }

    /** 連携開始ボタンの活性化処理 */
    fun changeProgress(): Job =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            Logger.log("changeProgress")
            // The button is disabled first, and setStartPairingButton then blocks this coroutine's
            // thread until the deadline passes.
            startPairingButtonActive.postValue(false)
            setStartPairingButton()
        }

    /*
     * 車両連携のキャンセルと車両連携APIのエラーダイアログを表示する
     * @param result : DKLibNotResult(車両連携API,リフレッシュAPI,車両解除APIから返ってくる結果通知)
     */
    private fun showRegisterVehicleErrorDialog(result: DKLibNotResult) {
        Logger.log("showRegisterVehicleErrorDialog : result =  %s", result.toString())
        // The cancel runs in its own coroutine, and the dialog is posted without waiting for it.
        cancelRegisterVehicle()
        // エラーチェック表示
        showErrorDialog(result.toErrorResult())
    }

    /*
     * DKlibのリザルト値の処理
     * @param result : DKLibNotResult(車両連携API,リフレッシュAPI,車両解除APIから返ってくる結果通知)
     */
    fun onDkIfResult(result: DKLibNotResult): Job =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            // A successful result produces no action. Only non-success codes cancel pairing and
            // show the error; notifications without a result code (the BLE link) are none.
            if (result.resultCode != null && result.resultCode != DKLib.RES_RESULT_CODE.SUCCESS.code) {
                // A null resultCode and the RES success code both fall through, so only explicit
                // non-success codes cancel pairing.
                showRegisterVehicleErrorDialog(result)
            }
        }

    /*
     * 車両連携キャンセル実施
     */
    private fun cancelRegisterVehicle(): Job =
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            Logger.log("cancelRegisterVehicle")
            // Progress is posted false only when it is currently true, which avoids a redundant
            // update.
            if (registrationProgress.value!!) {
                registrationProgress.postValue(false)
            }
            // When the timeout path has already sent a cancel (cancelPending), no further cancel
            // is sent here.
            if (!cancelPending) {
                // 削除・同期処理中の間はキャンセルを繰り返す
                do {
                    // Repeats immediately while the library reports a delete-all-keys or key-sync
                    // operation in progress; any other detail code ends the loop.
                    val result = registerVehicleCancelWithFrom("cancelRegisterVehicle")
                } while (result.detailCode == DKLib.RES_DETAIL_CODE.INPROCESS_DELETE_FORCED_ALL_KEYS.code ||
                    result.detailCode == DKLib.RES_DETAIL_CODE.INPROCESS_SYNC_KEY.code
                )
            }
            // The observer is detached whether or not the cancel loop ran.
            withContext(Dispatchers.Main) { removeVehicleObserver(this) }
        }

    /*
     * 車両連携キャンセル確認表示
     */
    private fun showCancelCheckDialog() {
        Logger.log("showCancelCheckDialog")
        Logger.log("キャンセル確認表示フラグ")
        // Marks that the cancel confirmation is open; the dialogId "cancel_check" is what
        // distinguishes this dialog from the "failure" and "error" ones.
        cancelCheckShown = true
        dialogData.postValue(
            MessageDialog.DialogData(
                dialogId = "cancel_check",
                messageId = MessageId.DK_C00301,
                priority = MessagePriority.B,
                arg = arrayOf(),
                screenType = ScreenType.Screen_10_10jD
            )
        )
    }

    /*
     * 失敗ダイアログの表示
     */
    fun showFailureDialog() {
        Logger.log("showFailureDialog")
        dialogData.postValue(
            MessageDialog.DialogData(
                dialogId = "failure",
                messageId = MessageId.DK_C00302,
                priority = MessagePriority.B,
                arg = arrayOf()
            )
        )
    }

    /*
     * 内部エラーダイアログの表示
     */
    internal fun showInternalErrorDialog() {
        Logger.log("showInternalErrorDialog")
        showErrorDialog(
            MessageDialog.DialogData(
                dialogId = "error",
                messageId = MessageId.DK_E10000,
                priority = MessagePriority.B,
                arg = arrayOf()
            )
        )
    }

    /*
     * 車両連携セットアップ画面のアクティブボタン設定
     */
    private fun setStartPairingButton() {
        Logger.log("setStartPairingButton")
        // The uptime value is treated as an absolute deadline in epoch milliseconds, since
        // calcActiveButtonTime subtracts System.currentTimeMillis from it.
        val pairingTime = dataRepository.getUptime()
        var time = calcActiveButtonTime(pairingTime)
        if (time <= 0) {
            startPairingButtonActive.postValue(true)
        } else {
            // タイマーセット
            do {
                // タイマー上で表示するもの(分)
                val min = time / 60000 + 1
                showingStopTime.postValue(min)
                // Thread.sleep blocks the Default-dispatcher thread for the sub-minute remainder,
                // so the displayed minute steps down once per pass.
                Thread.sleep(time % 60000)
                time = calcActiveButtonTime(pairingTime)
            } while (time > 0) // タイマー完了
            startPairingButtonActive.postValue(true)
            // Zero clears the countdown once the button becomes active.
            showingStopTime.postValue(0L)
        }
    }

    /*
     * ボタンのアクティブ状態計算
     * @param validTime: アクティブになる時間
     * @return Long ミリ秒
     */
    private fun calcActiveButtonTime(validTime: Long): Long {
        Logger.log("calcActiveButtonTime")
        // A positive value is the time remaining in milliseconds; zero or negative means the
        // deadline has passed.
        return validTime - System.currentTimeMillis()
    }

    /*
     * エラーダイアログを表示する
     * @param data : エラーダイアログの設定項目
     */
    private fun showErrorDialog(data: MessageDialog.DialogData?) {
        Logger.log("showErrorDialog")
        // 連携進捗を完了へ
        registrationProgress.postValue(false)
        // ダイアログを表示する
        dialogData.postValue(data)
    }

    /**
     *  車両連携のサービス中断
     */
    private fun registerVehicleCancelWithFrom(from: String): DKLibResResult {
        Logger.log("registerVehicleCancel requested from $from")
        // Set on every cancel request; the cancel's result clears isRegisterCancelPending.
        registerVehicleCancelRequested = true
        // Marks the upcoming FAILURE_CANCELED notification as expected: dkIfResult then skips the
        // E20007 dialog and clears this flag.
        isRegisterCancelPending = true
        // Returns synchronously, which lets cancelRegisterVehicle inspect the detail code and
        // decide whether to repeat.
        return dataRepository.registerVehicleCancel()
    }



    // VehicleNotResultObserverの追加
    internal val addVehicleObserver = object : (CoroutineScope) -> Unit {
        // observeForever must be called on the main thread, which is why callers switch to
        // Dispatchers.Main or run from viewModelScope. Adding the same observer twice has no
        // further effect.
        override fun invoke(scope: CoroutineScope) {
            mainViewModel.dkIfEvent.observeForever(resultObserver)
        }
    }

    // VehicleNotResultObserverの削除
    internal val removeVehicleObserver = object : (CoroutineScope) -> Unit {
        override fun invoke(scope: CoroutineScope) {
            // Removing an observer that is not attached does nothing, so repeated detaches from
            // the timeout, cancel and back paths are harmless.
            mainViewModel.dkIfEvent.removeObserver(resultObserver)
        }
    }


    /** レジスタ中 */
    internal var isRegistering = false

    /** 登録処理キャンセル後トランザクション終了待ち */
    internal var isRegisterCancelPending = false

    /** 登録処理キャンセル後トランザクション終了待ち解除後キャンセル要求があったか */
    internal var isRegisterCancelled = false

    /** 保留中の登録結果 */
    internal var pendingResult: DKLibNotResult? = null

    /** BLE接続完了フラグ */
    internal var isBleBondCompleted: Boolean = false

    /** 結果待ち状態 */
    internal var isWaitingForResult: Boolean = false

    /**
     * Each notification starts its own coroutine on viewModelScope's main dispatcher. While one
     * handler is suspended in autoTransitionDelay, later notifications are still handled.
     */
    internal fun dkIfResult(result: DKLibNotResult) = viewModelScope.launch {
        Logger.d("dkIfResult : result = %s", result.toString())
        when (result.notType) {
            DKLibNotType.BLE_LINK_STATUS -> {
                // BLE link notifications count only after a registration success
                // (isWaitingForResult) and before the bond is recorded; all others are dropped.
                if (!isBleWaiting()) {
                    return@launch
                }
                // value2 is cast directly to Boolean, so a BLE notification carrying anything else
                // throws ClassCastException.
                val isConnect = result.value2 as Boolean
                Logger.d("registerVehicle BLE_LINK_STATUS keyInfoId $keyInfoId isConnect $isConnect")
                if (!isConnect) {
                    // 継続
                    return@launch
                }

                // Set before saving so isBleWaiting turns false, and any later BLE notifications
                // are ignored.
                isBleBondCompleted = true
                // BLE通信完了
                registerVehicleAfterBle(keyInfoId.value!!)
                finishRegisterVehicle()
            }
            DKLibNotType.REGISTER_VEHICLE -> {
                // While registering, any non-success result without a prior isRegisterCancelled
                // posts E00003. The branches below then still run and may post another dialog.
                if (isRegistering) {
                    if (result.resultCode !=
                        DKLib.NOT_RESULT_CODE.SUCCESS.code && !isRegisterCancelled
                    ) {
                        isBusy.postValue(false)
                        dialogData.postValue(
                            MessageDialog.DialogData(
                                "error",
                                MessageId.DK_E00003,
                                MessagePriority.B,
                                emptyArray(),
                            ),
                        )
                    }
                }
                // Success ends registering and opens the BLE wait; onRegisterVehicleSuccess
                // decides between saving right away and the auto-transition.
                if (result.resultCode == DKLib.NOT_RESULT_CODE.SUCCESS.code) {
                    isRegistering = false
                    isWaitingForResult = true
                    onRegisterVehicleSuccess()
                    return@launch
                } else if (result.detailCode ==
                    DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_TIMEOUT_REGISTER.code
                ) {
                    // The timeout detail code is checked before the canceled result code, so a
                    // timeout always takes the failure-dialog path.
                    onRegisterVehicleTimeout(keyInfoId.value!!)
                    return@launch
                } else if (result.resultCode !=
                    DKLib.NOT_RESULT_CODE.FAILURE_CANCELED.code
                ) {
                    // For the vehicle-execution-other detail code, the error is held in
                    // pendingResult and shown only after key sync reports back.
                    if (result.detailCode ==
                        DKLib.NOT_DETAIL_CODE.REGISTER_VEHICLE_VEHICLE_EXECUTION_OTHER.code
                    ) {
                        handleCancelResult(result)
                        onRegisterCancelled()
                        return@launch
                    }
                    isRegistering = false
                    showRegisterError(result)
                    return@launch
                }
                // Reached only when resultCode is FAILURE_CANCELED.
                Logger.d("CANCEL_COMPLETE")
                isRegistering = false
                // 登録処理中バックグランド押下にした場合などで、キャンセル要求がなかった場合
                if (!isRegisterCancelPending) {
                    Logger.d("\u767b\u9332\u51e6\u7406\u4e2d\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9\u306b\u3057\u305f\u5834\u5408\u306a\u3069\u3001\u30ad\u30e3\u30f3\u30bb\u30eb\u8981\u8acb\u304c\u306a\u304b\u3063\u305f\u5834\u5408")
                    val data = MessageDialog.DialogData(
                        "failure",
                        MessageId.DK_E20007,
                        MessagePriority.B,
                        emptyArray(),
                    )
                    showErrorDialog(data)
                }
                // Cleared in both cases so the next canceled notification is judged on its own
                // request.
                isRegisterCancelPending = false
            }
            DKLibNotType.SYNC_ALL_KEYS -> {
                // A key-sync notification releases a held registration error once, then clears it;
                // without one it only ends the busy state.
                if (pendingResult != null) {
                    showRegisterError(pendingResult!!)
                    pendingResult = null
                } else if (isBusy.value!!) {
                    isBusy.postValue(false)
                }
            }
            else -> {
            }
        }
    }

    internal fun startRegisterVehicle(keyInfoId: String) = viewModelScope.launch {
        Logger.d("startRegisterVehicle: keyInfoId = $keyInfoId")
        // The observer is attached before registration starts, so its first notification cannot be
        // missed.
        addVehicleObserver(this)
        val resultVehicle = dataRepository.registerVehicleStart(keyInfoId)
        Logger.d(resultVehicle.toString())
        // A false start result shows the response's error dialog; a true one waits for
        // notifications.
        if (!resultVehicle.result) {
            Logger.d("startRegisterVehicle -- resultVehicle.result = false")
            showErrorDialog(resultVehicle.toResErrorResult())
        }
    }

    internal suspend fun getKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? = withContext(Dispatchers.IO) {
        Logger.d("MU106_04_OwnerKeyDeleteViewModel keyInfoId=%s", keyInfoId)
        val keyInfoResult = dataRepository.getMyKeyInfo(keyInfoId)
        // Returns the cast parameter on success and null on any failure result.
        if (keyInfoResult.result) {
            keyInfoResult.param as DKLib.MyKeyInfo
        } else {
            null
        }
    }

    internal suspend fun saveRegisterVehicleResult(keyInfoId: String, vehicleInfo: String) {
        val format = SimpleDateFormat("yyyy/MM/dd")
        withContext(Dispatchers.IO) {
            // The read-modify-write of the stored key info runs inside the repository's key lock.
            dataRepository.runWithKeyLockWait("updateStorageKeyInfo") {
                // Requires stored key info for this ID; the !! throws otherwise.
                val keyInfo = dataRepository.getStorageKeyInfo(keyInfoId)!!
                // Stamps the vehicle-info update time with now and applies the same BLE IC
                // software reset as registerStorageKeyInfo.
                val newKeyInfo = keyInfo.copy(
                    vehicleInfoUpdatedTime = Date(System.currentTimeMillis()),
                    bleIcSwVersion = null,
                    lastCheckBleVersionDate = format.parse("2000/01/01"),
                    bleIcSwRequiredUpdateFlag = true,
                    bleIcSwTransferredFlag = false,
                    bleIcSwUpdatingFlag = false,
                    bleIcSwFirmwareUpdateDelayVersion = null,
                    bleIcSwFirmwareUpdateDelayFlag = false,
                )
                dataRepository.registerStorageKeyInfo(newKeyInfo)
            }
        }
    }

    private fun showRegisterError(result: DKLibNotResult) {
        // toErrorResult can yield null, which is passed on to dialogData unchanged.
        val errorResult = result.toErrorResult()
        Logger.d("RegisterVehicle error: " + errorResult?.messageIdStr)
        showErrorDialog(errorResult)
    }

    /** 処理中(登録結果・キー同期の通知待ち) */
    val isBusy: MutableLiveData<Boolean> = state.getLiveData("isBusy", false)

    /** バックキー押下時の処理(初期化で設定し、遷移後は前画面へ戻るだけにする) */
    private var backPressedCallback: () -> Unit = { onClickBackEvent() }

    fun setBackPressedCallback(callback: () -> Unit) {
        // Replaced in initialize, on navigation and in onClickBackEvent; onBackPressed always runs
        // the latest callback.
        backPressedCallback = callback
    }

    /** バックキー押下 */
    fun onBackPressed() = backPressedCallback()

    /** 前画面へ戻るイベント(nullを渡すと戻る) */
    fun getPopBackStack() = resultPair

    /** ダイアログの結果で前画面へ戻るイベント */
    fun resultState() = resultPair

    /** 管理コードでの連携状態 */
    fun pairingState() = isManagementPairing

    /** 連携を止め、連携開始ボタンを再び活性化する */
    fun stopPairing() = changeProgress()

    /** ペアリング待機タイマーの動作中か */
    fun isPairingActive(): Boolean = pairingTimeoutFlag

    fun setPairingActive(active: Boolean) {
        // Overwrites the timer flag without touching the running withTimeout wait.
        pairingTimeoutFlag = active
    }

    /** 前回の連携要求の状態を消す */
    fun resetPairing() {
        // pairingTimeoutFlag is left unchanged here.
        cancelPending = false
        cancelCheckShown = false
    }

    /** 連携を終了する(ECUアンロックを止め、車両連携をキャンセルする) */
    fun finishPairing(): Job = pushCancelDialogPositive()

    /** 連携が終わったか(車両登録の成功、または連携進捗の終了) */
    fun isPairingFinished(): Boolean = isWaitingForResult || isBleBondCompleted || registrationProgress.value != true

    /** 車両登録成功後、BLE接続の通知を待っているか */
    internal fun isBleWaiting(): Boolean = isWaitingForResult && !isBleBondCompleted

    /** BLE接続完了後、登録結果を保存する */
    internal fun registerVehicleAfterBle(keyInfoId: String): Job =
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            SaveRegisterVehicleResultCoroutine(keyInfoId, this@KeyRotationVehiclePairingEcuUnlockViewModel)()
        }

    /** 車両登録の待機を終える */
    internal fun finishRegisterVehicle() {
        // Ends the BLE wait, so isBleWaiting turns false and isPairingFinished depends on the
        // remaining two conditions.
        isWaitingForResult = false
        isBusy.postValue(false)
    }

    /** 車両登録成功: BLE接続済みならそのまま結果を保存する(未接続なら自動遷移を待ち、通知の監視を終える) */
    internal suspend fun onRegisterVehicleSuccess() {
        Logger.d("registerVehicle success bleBondCompleted=$isBleBondCompleted")
        // If the BLE bond arrived first, the save runs immediately. Otherwise the ten-second
        // transition runs, and a BLE notification during it can still trigger the save.
        if (isBleBondCompleted) {
            registerVehicleAfterBle(keyInfoId.value!!)
            finishRegisterVehicle()
        } else {
            autoTransitionDelay()
            // The observer stays attached for the whole ten-second wait and is detached only
            // afterwards.
            removeVehicleObserver(viewModelScope)
        }
    }

    /** 車両登録タイムアウト */
    internal fun onRegisterVehicleTimeout(keyInfoId: String) {
        Logger.d("registerVehicle timeout keyInfoId=$keyInfoId")
        // Clears both registering and busy before posting the failure dialog, so the timeout is
        // final for this attempt.
        isRegistering = false
        isBusy.postValue(false)
        showFailureDialog()
    }

    /** 車両側で中断された登録結果を、キー同期の通知まで保留する */
    internal fun handleCancelResult(result: DKLibNotResult) {
        pendingResult = result
        // Busy stays true until a SYNC_ALL_KEYS notification shows the held error.
        isBusy.postValue(true)
    }

    /** 登録中断後、キーを同期する(同期通知で保留中のエラーを表示する) */
    internal fun onRegisterCancelled() {
        isRegistering = false
        // Suppresses the E00003 dialog for later non-success registration notifications; nothing
        // in this class resets it.
        isRegisterCancelled = true
        val result = dataRepository.syncAllKeys()
        // If the sync request fails at once, the held error is shown now. pendingResult is
        // non-null because handleCancelResult set it just before in dkIfResult.
        if (!result.result) showRegisterError(pendingResult!!)
    }

    // レイアウト(データバインディング)から呼ばれる名前
    /** 車両連携開始・中断ボタン */
    fun onPairingClick() = pushStartPairing()

    /** キーを受け取れない場合のリンク */
    fun onFirstLinkClick() = pushCantGetKey()

    /** 車両連携できない場合のリンク */
    fun onSecondLinkClick() = pushCantPairing()

    /** 販売店での車両連携(管理コード入力) */
    fun onDescriptionClick() = pushStartSalesOutletPairing()
}
