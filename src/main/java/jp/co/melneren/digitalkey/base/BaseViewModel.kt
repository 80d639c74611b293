/*
 * Serves as the shared base for screen ViewModels. It exposes one-shot LiveEvent channels
 * (navigation, dialogs, URIs, results) and SavedStateHandle-backed LiveData that fragments
 * observe, and it launches work in viewModelScope under one common exception handler.
 * runWithViewModelScope wraps a block with the loading flag. The BLE methods walk the key list and
 * call setVehicleConnectAccept on each key that needs a change. isWaitDisplayingMessage decides
 * whether a new dialog may appear over the one already shown, and stores some of them as
 * WaitMessage rows. Stored items are drained through isSavedWaitPushData, then isSavedWaitMessage,
 * then showWaitMessaging, and deleteWaitData removes entries by date and restarts that chain.
 */
package jp.co.melneren.digitalkey.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog
import app.entities.WaitMessage
import java.io.Serializable
import java.sql.Timestamp
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.dKey.KeyDataRepository
import jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md111_Agreement.mu111_Agreement.AgreementPushManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibResGetApiResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibResResult
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessageType
import jp.co.melneren.digitalkey.util.error.OneIdException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.livedata.LiveEvent
import logger.Logger
import navigation.DigitalKeyDirections

abstract class BaseViewModel(state: SavedStateHandle) : ViewModel() {

    /**
     * Double-press window for isDoublePress: a press less than 1000 ms after the last accepted
     * press counts as a double press.
     */
    private val delayMillis: Long = 1000L
    /**
     * Epoch millis of the last accepted press. It starts at 0, so the first call is never a double
     * press, and it is updated only on accepted presses, so rapid repeated taps do not push the
     * window forward.
     */
    private var lastPressTime: Long = 0

    companion object

    /**
     * 画面遷移イベント
     */
    val navDirections = LiveEvent<androidx.navigation.NavDirections>()

    /**
     * Fragment終了時の値返却イベント
     */
    val resultPair = LiveEvent<Pair<String, Serializable?>?>()

    /**
     * メッセージダイアログ表示イベント
     */
    val dialogData = LiveEvent<MessageDialog.DialogData>()
    /**
     * オプションダイアログ表示イベント
     */
    val stateEvent = LiveEvent<BaseBottomSheetDialogFragment>()

    /**
     * 外部遷移(URL)イベント
     */
    val uriEvent = LiveEvent<Uri>()

    /**
     * 値渡しイベント
     */
    val stringEvent = LiveEvent<String>()

    /**
     * メッセージダイアログイベント
     */
    var dialogEvent = LiveEvent<MessageDialog>()
        /**
         * Reassignment stays inside this class; outside code can only observe or post to the
         * current event object.
         */
        private set

    /**
     * ローディング
     */
    var loading: MutableLiveData<Boolean> = state.getLiveData("loading")
        /**
         * Comes from the SavedStateHandle key "loading", so the value survives process recreation;
         * observers read it to show or hide the spinner.
         */
        private set

    /**
     * 外部遷移実行時のUrl
     */
    val storeUri: MutableLiveData<String> = state.getLiveData<String>("storeUri", "")

    /** 例外ハンドラ */
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        loading.postValue(false)
        // Loading is cleared first so a failed coroutine never leaves the spinner on. Any
        // throwable other than OneIdException is logged and thrown again; OneIdException becomes a
        // dialog instead.
        if (throwable !is OneIdException) {
            Logger.e(throwable, "CoroutineExceptionHandler got $throwable with suppressed ${throwable.suppressed}")
            // Rethrowing from the handler passes the failure on instead of swallowing it.
            throw throwable
        } else {
            // A OneIdException is turned into a "need_login_oneid_error" dialog that carries the
            // exception's data.
            Logger.d("CoroutineExceptionHandler OneIdErrorException")
            dialogData.postValue(
                MessageDialog.DialogData(
                    "need_login_oneid_error",
                    throwable.data
                )
            )
        }
    }

    /**
     * ViewModelScopeを使用する
     * @param needLoading ローディング処理を行うか
     * @param dispatcher 実行スレッド(デフォルト Default)
     * @param block 実行コルーチン
     */
    fun runWithViewModelScope(
        needLoading: Boolean = true,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(dispatcher + exceptionHandler) {
        // The finally block clears loading even when block() throws or the Job is cancelled; the
        // exception handler clears it as well.
        try {
            Logger.d("blockUI -->")
            // postValue is required because the default dispatcher is a background thread, and
            // setValue may only run on the main thread.
            if (needLoading) loading.postValue(true)
            block()
        } finally {
            if (needLoading) loading.postValue(false)
            Logger.d("<-- blockUI")
        }
    }

    /**
     * BLE接続状態を変更する
     * 登録済みで、現在の接続可否状態が変更したい状態と異なる鍵ごとに変更する
     * 2本目以降の鍵は変更前に100ms待機する
     * 変更に失敗した鍵があった場合はエラーダイアログを表示する
     * @param dataRepository DataRepository
     * @param connectFlag BLE接続状態
     */
    open suspend fun changeBleConnectStatus(dataRepository: DataRepository, connectFlag: Boolean) {
        // Fetches the key list, changes the accept state of each registered key whose state
        // differs from connectFlag, and posts at most one error dialog after the loop.
        Logger.d("call changeBleConnectStatus")
        // Collects failures across all keys so that a single dialog is posted at the end rather
        // than one per key.
        var errorflag = false
        // Holds the result of the most recent call; it is read only when errorflag is set, which
        // means at least one call assigned it.
        lateinit var resBleAccept: DKLibResResult
        val keyDataList: DKLibResGetApiResult =
            KeyDataRepository.ActionKeyDownloadToKeyDetail.getMyKeyInfoList(dataRepository)
        // When fetching the key list fails, no key is changed and no dialog is posted.
        if (keyDataList.result) {
            // Counts the keys that are actually changed. It starts at 1 so the first change is not
            // delayed.
            var targetCount = 1
            // Unchecked cast of param to a MyKeyInfo list; a ClassCastException would reach
            // exceptionHandler.
            for (data: DKLib.MyKeyInfo in (keyDataList.param as List<DKLib.MyKeyInfo>)) {
                Logger.d("setvehicleConnnectAccept\u3092\u6295\u3052\u3088\u3046\u3068\u3057\u3066\u3044\u308b")
                Logger.d("keyStatus:" + data.keyStatus +" - \u5909\u66f4\u3057\u305f\u3044\u72b6\u614b:" + connectFlag + " - \u73fe\u5728\u306e\u63a5\u7d9a\u53ef\u5426\u72b6\u614b:" + data.isVehicleConnectAccept)
                // Example: with connectFlag=false, a registered key at isVehicleConnectAccept=true
                // is changed, while a key already at false, or an unregistered key, is skipped.
                if (data.bleRegister && connectFlag != data.isVehicleConnectAccept) {
                    Logger.d(targetCount.toString() + "\u672c\u76ee\u306e\u30ad\u30fc")
                    // From the second changed key on, each call waits 100 ms first; changing three
                    // keys adds 200 ms in total.
                    if (targetCount != 1) {
                        Logger.d("100ms\u5f85\u6a5f")
                        delay(100)
                        Logger.d("100ms\u5f85\u6a5f\u7d42\u308f\u308a")
                    }
                    // Runs synchronously inside this suspend function, so the keys are changed one
                    // after another.
                    resBleAccept = fetchKeyStatus(dataRepository, data.keyInfoId, connectFlag)
                    // Logs the state read from the list before the call, not a refreshed value.
                    Logger.d("\u63a5\u7d9a\u72b6\u614b\u78ba\u8a8d: " + data.isVehicleConnectAccept)
                    if (!resBleAccept.result) {
                        errorflag = true
                    }
                    // Incremented only for changed keys, so skipped keys never trigger the 100 ms
                    // wait.
                    targetCount += 1
                } else {
                    Logger.d("\u767b\u9332\u3055\u308c\u3066\u3044\u306a\u3044\u8eca\u4e21\u304b\u3001\u73fe\u5728\u306e\u63a5\u7d9a\u53ef\u5426\u72b6\u614b\u3068\u63a5\u7d9a\u3057\u305f\u3044\u72b6\u614b\u304c\u540c\u3058\u306a\u305f\u3081\u5909\u66f4\u306a\u3057")
                }
            }
        }
        // One dialog covers any number of failed keys, built from the last result obtained.
        if (errorflag) {
            dialogData.postValue(resBleAccept.toResErrorResult())
        }
    }

    /**
     * 特定の鍵だけ切断しないでBLE接続状態を変更する
     * 登録済みで、現在の接続状態が変更したい状態と異なり、指定したkeyInfoId以外の鍵ごとに変更する
     * 2本目以降の鍵は変更前に100ms待機する
     * 変更に失敗した鍵があった場合はエラーダイアログを表示する
     * @param dataRepository DataRepository
     * @param connectFlag BLE接続状態
     * @param keyInfoId 変更しない鍵の鍵情報ID
     */
    open suspend fun changeBleConnectStatusKeyInfo(dataRepository: DataRepository, connectFlag: Boolean, keyInfoId: String) {
        // Follows the same flow as changeBleConnectStatus but leaves the key matching keyInfoId
        // untouched.
        Logger.d("\u7279\u5b9a\u306e\u9375\u3060\u3051\u5207\u65ad\u3057\u306a\u3044")
        var errorflag = false
        lateinit var resBleAccept: DKLibResResult
        val keyDataList: DKLibResGetApiResult =
             KeyDataRepository.ActionKeyDownloadToKeyDetail.getMyKeyInfoList(dataRepository)
        if (keyDataList.result) {
            var targetCount = 1
            for (data: DKLib.MyKeyInfo in (keyDataList.param as List<DKLib.MyKeyInfo>)) {
                Logger.d("setVehicleConnectAccept")
                Logger.d("\u30ad\u30fc\u7a2e\u5225" + data.keyKind + "\u9375\u306e\u767b\u9332\u72b6\u614b: " + data.bleRegister + " - \u5909\u66f4\u3057\u305f\u3044\u63a5\u7d9a\u72b6\u614b:" + connectFlag + " - \u73fe\u5728\u306e\u63a5\u7d9a\u72b6\u614b:" + data.isVehicleConnectAccept)
                Logger.d("\u6307\u5b9a\u3057\u305fkeyInfoId" + keyInfoId)
                Logger.d("\u4eca\u53d6\u5f97\u3057\u3066\u3044\u308bkeyInfoId" + data.keyInfoId)
                // Example: with keyInfoId "A", key A is skipped even when its state differs, and
                // every other registered, differing key is changed.
                if (data.bleRegister && connectFlag != data.isVehicleConnectAccept && data.keyInfoId != keyInfoId) {
                    Logger.d("\u63a5\u7d9a\u89e3\u9664")
                    Logger.d(targetCount.toString() + "\u672c\u76ee\u306e\u30ad\u30fc")
                    if (targetCount != 1) {
                        Logger.d("100ms\u5f85\u6a5f")
                        delay(100)
                    }
                    resBleAccept = fetchKeyStatus(dataRepository, data.keyInfoId, connectFlag)
                    Logger.d("\u63a5\u7d9a\u72b6\u614b\u78ba\u8a8d: " + data.isVehicleConnectAccept)
                    if (!resBleAccept.result) {
                        errorflag = true
                    }
                    targetCount += 1
                } else {
                    Logger.d("\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3055\u308c\u3066\u3044\u306a\u3044\u304b\u3001\u63a5\u7d9a\u72b6\u614b\u304c\u3059\u3067\u306b\u6307\u5b9a\u3057\u305f\u72b6\u614b\u3068\u540c\u3058\u304b\u3001keyInfoId\u304c\u6307\u5b9a\u3057\u305f\u3082\u306e\u306e\u5834\u5408")
                }
            }
        }
        if (errorflag) {
            dialogData.postValue(resBleAccept.toResErrorResult())
        }
    }

    /**
     * アプリ詳細画面起動Intent
     * @param context Context
     * @return Intent
     */
    fun createAppDetailsIntent(context: Context): Intent {
        // Opens the system app-details settings page for this package through a "package:" URI.
        return Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${context.packageName}")
        )

    }

    /**
     * 全通知設定画面起動Intent
     * @param context Context
     * @return Intent
     */
    fun createNotificationSettingsIntent(context: Context): Intent {
        // Sets both the legacy extras app_package/app_uid and EXTRA_APP_PACKAGE, so settings
        // screens of different Android versions can identify this app.
        return Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra("app_package", context.packageName)
            putExtra("app_uid", context.applicationInfo.uid)
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
    }

    /**
     * ダイアログ表示判定
     * @param iExecFunction 機能実行中フラグ
     * @param messageType 表示中ダイアログ種別
     * @param messagePriority 表示中ダイアログ表示優先度
     * @param isShownMessageFlag 表示中flag
     * @param dialogData 後発ダイアログメッセージ設定値
     * @param dataRepository DB操作
     * @return Boolean 表示・非表示
     */
    fun isWaitDisplayingMessage(
        iExecFunction: Boolean,
        messageType: String,
        messagePriority: Int,
        isShownMessageFlag: Boolean,
        dialogData: MessageDialog.DialogData,
        dataRepository: DataRepository
    ): Boolean {
        // Returns true to show the later dialog (dialogData) over the one currently shown
        // (messageType/messagePriority) and false to suppress it. Some combinations also save the
        // current push as a WaitMessage.
        Logger.d("iExecFunction: " + iExecFunction)
        // While a function is running, only a later ABNORMALITY dialog gets past this check.
        if (iExecFunction && dialogData.messageType != MessageType.ABNORMALITY.type) {
            return false
        }
        // While an ABNORMALITY dialog is shown, no later dialog is shown.
        if (messageType == MessageType.ABNORMALITY.type) {
            return false
        }
        Logger.d("isShownMessageFlag: " + isShownMessageFlag)
        // When nothing is shown, the branches are skipped and the method reaches the final true.
        if (isShownMessageFlag) {
            Logger.d("表示中のダイアログ種別: $messageType" + " - 後発のダイアログ種別: ${dialogData.messageType}")
            Logger.d("表示中のダイアログの表示優先度: $messagePriority" + " - 後発のダイアログの表示優先度: ${dialogData.priority.number}")
            // A later function dialog (DK_D) wins over a shown DK_D only on priority, and always
            // over MODAL, PUSH and ERROR.
            if (dialogData.messageType == MessageType.DK_D.type) {
                Logger.d("後発：各機能でのダイアログ")
                if (messageType == MessageType.DK_D.type) {
                    Logger.d("先発：各機能でのダイアログ")
                    // Example: later priority 2 over shown 3 gives false; 3 over 3 gives true.
                    return dialogData.priority.number >= messagePriority
                } else if (messageType == MessageType.MODAL.type) {
                    Logger.d("先発：アドバイス通知")
                    return true
                } else if (messageType == MessageType.PUSH.type) {
                    Logger.d("先発：プッシュ通知")
                    // Fire-and-forget insert that keeps the displaced push for later. It records
                    // the shown dialog's type and priority together with dialogData's date, title
                    // and message.
                    viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
                        dataRepository.registerWaitMessage(
                            WaitMessage(
                                waitMessageDate = dialogData.waitMessageDate,
                                waitMessageType = messageType,
                                waitMessagePriority = messagePriority,
                                waitMessageId = dialogData.title,
                                waitMessageDetail = dialogData.message,
                                waitMessageTaskId = null
                            )
                        )
                    }
                    // Returns true without waiting for the insert to finish.
                    return true
                } else if (messageType == MessageType.ERROR.type) {
                    Logger.d("先発：エラーダイアログ")
                    return true
                }
            } else if (dialogData.messageType == MessageType.MODAL.type) {
                // A later advice notice (MODAL) never replaces a DK_D, is compared on priority
                // against MODAL or PUSH, and replaces an ERROR.
                Logger.d("後発:アドバイス通知")
                if (messageType == MessageType.DK_D.type) {
                    Logger.d("先発：各機能でのダイアログ")
                    return false
                } else if (messageType == MessageType.MODAL.type || messageType == MessageType.PUSH.type) {
                    Logger.d("先発：アドバイス通知、プッシュ通知")
                    // The same numeric rule as for DK_D: a later number greater than or equal to
                    // the shown one wins.
                    return dialogData.priority.number >= messagePriority
                } else if (messageType == MessageType.ERROR.type) {
                    Logger.d("先発：エラーダイアログ")
                    return true
                }
            } else if (dialogData.messageType == MessageType.ERROR.type) {
                // A later error is shown only over another error. Over a push it is suppressed,
                // but the push is still saved as a WaitMessage.
                Logger.d("後発:エラーダイアログ")
                if (messageType == MessageType.DK_D.type) {
                    Logger.d("先発：各機能でのダイアログ")
                    return false
                } else if (messageType == MessageType.PUSH.type) {
                    Logger.d("先発：プッシュ通知")
                    // Stores the WaitMessage in the same way as the DK_D-over-PUSH branch.
                    viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
                        dataRepository.registerWaitMessage(
                            WaitMessage(
                                waitMessageDate = dialogData.waitMessageDate,
                                waitMessageType = messageType,
                                waitMessagePriority = messagePriority,
                                waitMessageId = dialogData.title,
                                waitMessageDetail = dialogData.message,
                                waitMessageTaskId = null
                            )
                        )
                    }
                    // Returns false even though a WaitMessage was queued.
                    return false
                } else if (messageType == MessageType.MODAL.type) {
                    Logger.d("先発：アドバイス通知")
                    return false
                } else if (messageType == MessageType.ERROR.type) {
                    Logger.d("先発：エラーダイアログ")
                    return true
                }
            }
            // A later ABNORMALITY dialog is shown over anything.
            if (dialogData.messageType == MessageType.ABNORMALITY.type) {
                Logger.d("後発：異常発生通知受信")
                return true
            }
        }
        // Reached when nothing is shown or when no branch matched, such as an unknown type; the
        // later dialog is shown.
        return true
    }

    /**
     * 連打抑止
     * @return Boolean true:連打判定 false:非連打判定
     */
    fun isDoublePress(): Boolean {
        // Elapsed time since the last accepted press decides the result; a press at exactly 1000
        // ms is accepted.
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastPressTime < delayMillis) {
            val timestamp = Timestamp(lastPressTime)
            Logger.d("doublePrevention 連打と判定 前回押下:$timestamp delayMillis:$delayMillis")
            true
        } else {
            // Only an accepted press resets the window.
            lastPressTime = System.currentTimeMillis()
            false
        }
    }

    /**
     * DKeySplashFragmentに画面遷移
     */
    fun navigateToSplash() {
        Logger.d("画面遷移: transitionSplash")
        // Posts the navigation graph's directions so the observing fragment navigates to the
        // splash screen.
        navDirections.postValue(DigitalKeyDirections.NavGraphDirections.directions())
    }

    /**
     * URIの最終パスセグメントが"leave"か判定する
     * @param uri Deeplink
     * @return true:最終パスセグメントが"leave"/false:その他
     */
    fun isLeaveServiceUri(uri: Uri): Boolean {
        Logger.d("checkExternalLeaveService $uri")
        // When the URI has no path segments, lastPathSegment is null and the comparison gives
        // false.
        return (uri.lastPathSegment == "leave")
    }

    /**
     * 車両接続可否を設定する
     * @param dataRepository DataRepository
     * @param keyInfoId 鍵情報ID
     * @param accept BLE接続指示状態
     * @return APIの実行結果
     */
    internal fun fetchKeyStatus(dataRepository: DataRepository, keyInfoId: String, accept: Boolean): DKLibResResult {
        // Blocking call on the repository; the BLE loops rely on getting the result before moving
        // to the next key.
        return dataRepository.setVehicleConnectAccept(keyInfoId, accept)
    }

    /**
     * 外部退会サービスフラグを設定する
     * @param dataRepository DataRepository
     * @param flag 設定する値
     * @return 実行Job
     */
    fun setExternalLeaveServiceFlag(
        dataRepository: DataRepository,
        flag: Boolean
    ): Job {
        // Writes the flag through setWakeupEnabled on the Default dispatcher without toggling
        // loading.
        return runWithViewModelScope(
            needLoading = false
        ) { dataRepository.setWakeupEnabled(flag) }
    }

    /**
     * ウェイトプッシュ,ウェイトダイアログ表示処理の開始呼び出し元
     */
    fun isSavedWaitPushData(dataRepository: DataRepository) {
        // Stored push data takes precedence. Posting Unit to the key state flow lets its observers
        // process it, and wait messages are checked only when no push data is stored.
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            Logger.d("WaitPushData: " + dataRepository.getWaitPushData())
            if (!dataRepository.getWaitPushData().isEmpty()) {
                Logger.d("isSavedWaitPushData")
                dataRepository.getKeyStateFlow().postValue(Unit)
            } else {
                isSavedWaitMessage(dataRepository)
            }
        }
    }

    /**
     * ウェイトプッシュ,ウェイトダイアログ表示処理の中継
     */
    open fun isSavedWaitMessage(
        dataRepository: DataRepository
    ) {
        // Checks for stored wait messages and passes to showWaitMessaging only when at least one
        // exists.
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            Logger.d("WaitMessage: " + dataRepository.getAllWaitMessage())
            if (!dataRepository.getAllWaitMessage().isEmpty()) {
                Logger.d("isSavedWaitMessage")
                showWaitMessaging(dataRepository)
            } else {
                Logger.d("保存しているダイアログなし")
            }
        }
    }

    /**
     * メインスレッドで実行する
     * @param mainThread 実行処理
     *
     */
    fun runMainThread(mainThread: (CoroutineScope.() -> Unit)) {
        // Runs the lambda on the main thread for work that must touch UI objects; failures still
        // go through exceptionHandler.
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            mainThread()
        }
    }

    /**
     * ウェイトダイアログ表示処理
     */
    open fun showWaitMessaging(dataRepository: DataRepository) {
        // first() throws on an empty list; isSavedWaitMessage checks for emptiness before calling
        // this.
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            val message = dataRepository.getAllWaitMessage().first()
            // Only the oldest-first element is shown. It gets fixed priority B and id "success",
            // and a missing detail becomes an empty message.
            dialogData.postValue(
                MessageDialog.DialogData(
                    id = "success",
                    title = message.waitMessageId,
                    message = message.waitMessageDetail ?: "",
                    "",
                    messageType = message.waitMessageType,
                    waitMessageDate = message.waitMessageDate,
                    priority = MessagePriority.B,
                    positiveButton = ("OK"),
                    null,
                )
            )
        }
    }

    /**
     * 退会サービスフラグをfalseにする
     */
    fun resetExternalLeaveServiceFlag(dataRepository: DataRepository) {
        // Runs synchronously on the caller's thread, unlike the wait-data helpers.
        dataRepository.setLeaveServiceFlag(false)
    }

    /**
     * 合意通知受信時の処理
     *
     * @param dataRepository DataRepository
     * @param keyInfoId ユーザーが選択中のキー
     * @param fragment ダイアログを表示するFragment
     * @return 起動したJob
     */
    fun onReceiveAgreementNotify(
        dataRepository: DataRepository,
        keyInfoId: String, fragment: BaseScreenFragment
    ): Job {
        // No dispatcher is given, so the coroutine runs on viewModelScope's main dispatcher, where
        // show() with childFragmentManager is allowed.
        return viewModelScope.launch(exceptionHandler) {
            AgreementPushManager()
                .onReceiveAgreementNotify(dataRepository, keyInfoId, uriEvent)
                .show(fragment.childFragmentManager, "dialog")
        }
    }

    /**
     * WaitMessageとWaitPushDataを削除する
     */
    fun deleteWaitData(dataRepository: DataRepository, messageDate: String) {
        // Deletes push data and wait messages whose waitMessageDate matches, then restarts the
        // display chain so the next stored item can appear.
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            Logger.d("messageDate: " + messageDate)
            val pushDataList = dataRepository.getWaitPushData()
            Logger.d("pushDataList: " + pushDataList)
            // Deletes at most once per matching element; each call deletes by date, so duplicates
            // with the same date cause repeated deletes.
            for (pushData in pushDataList) {
                if (pushData.waitMessageDate == messageDate) {
                    Logger.d("WaitPushData削除")
                    dataRepository.deleteWaitPushData(messageDate)
                }
            }
            // The message list is read after the push deletions, so both stores are cleaned in
            // this order.
            val messageList = dataRepository.getAllWaitMessage()
            Logger.d("messageList: " + messageList)
            for (message in messageList) {
                if (message.waitMessageDate == messageDate) {
                    Logger.d("WaitMessagePush削除")
                    dataRepository.deleteWaitMessage(messageDate)
                }
            }
            // Starts the chain again to show whatever remains in storage, or logs that nothing is
            // stored.
            isSavedWaitPushData(dataRepository)
        }
    }

}
