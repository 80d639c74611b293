package jp.co.melneren.digitalkey.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import app.advice.notification.AdviceNotificationMapper
import app.advice.notification.AdviceResult
import app.dialog.MessageDialog
import app.logging.NavGraphDirections
import app.livedata.LiveEvent
import jp.co.brivovik.dkctllib.DKCtlLib
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.R
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.DKeyEventNotification
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.EventType
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotType
import jp.co.melneren.digitalkey.repository.dklib.DkCtlEventForwarder
import jp.co.melneren.digitalkey.repository.dklib.DkEventForwarder
import jp.co.melneren.digitalkey.repository.dklib.toResErrorResult
import jp.co.melneren.digitalkey.util.CustomTabEventData
import kotlinx.coroutines.Dispatchers
import logger.Logger

/**
 * MainActivityと各画面で共有するViewModel
 * (タイトル・ナビゲーション表示、アナリティクス、カスタムタブ、権限結果、DKLib通知の中継)
 */
class MainViewModel(
    private val context: Context,
    val repository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    /** ツールバーのタイトル(空なら非表示) */
    val title = MutableLiveData<String>()
    /** 戻るボタン表示 */
    val backButtonVisible = MutableLiveData<Boolean>()
    /** ボトムナビゲーション表示 */
    val isBottomNavigationVisible = MutableLiveData<Boolean>()
    /** ナビゲーション非表示 */
    val navHidden = MutableLiveData<Boolean>()
    /** 表示中画面のタイトル(各画面の navigateToSplash の値; ツールバーは title として表示する) */
    val currentUrl get() = title

    /** アナリティクス送信イベント */
    val analyticsEvent = LiveEvent<Pair<String, Bundle>>()
    /** ボトムシートの画面表示イベント(アナリティクスへ送る) */
    val screenView get() = analyticsEvent
    /** カスタムタブ表示イベント */
    val customTabEvent = LiveEvent<CustomTabEventData>()
    /** FCMトークン取得イベント(起動中か) */
    val fcmEvent = LiveEvent<Boolean>()
    /** 未捕捉例外 */
    val errorMessage = LiveEvent<MessageDialog.DialogData>()
    /** 例外通知 */
    val exceptionEvent = LiveEvent<Throwable>()
    /** 遷移エラーダイアログ */
    val transitError = LiveEvent<MessageDialog.DialogData>()
    /** ナビゲーションアップ */
    val navigateUpEvent = LiveEvent<Unit?>()
    /** 権限リクエスト結果 */
    val permissionResult = LiveEvent<Boolean>()
    /** パーミッション初回要求済みフラグ */
    @get:JvmName("permissionFlagEventValue")
    val permissionFlagEvent = LiveEvent<Boolean>()
    /** SDK再初期化要求 */
    val startReinitializeSdkEvent = LiveEvent<Boolean>()
    /** SDK再初期化エラー */
    @get:JvmName("reinitializeErrorEventValue")
    val reinitializeErrorEvent = LiveEvent<MessageDialog.DialogData>()
    /** DKLib通知(DK-IF結果) */
    @get:JvmName("dkIfEventValue")
    val dkIfEvent = LiveEvent<DKLibNotResult>()

    private var dkLibInterface: DkEventForwarder? = null
    private var foreground = false
    private var windowWidth = 0
    private var screenId: String? = null

    fun getDkIfEvent() = dkIfEvent
    fun getReinitializeErrorEvent() = reinitializeErrorEvent
    fun getPermissionFlagEvent() = permissionFlagEvent

    fun hasDkLibInterface(): Boolean = dkLibInterface != null

    /** DKLib・DKCtlLibの通知をdkIfEventへ中継するインターフェースを登録する */
    fun setDkLibInterface() {
        val forwarder = DkEventForwarder(context, repository, dkIfEvent)
        DKLib.getInstance(context).setInterface(forwarder)
        DKCtlLib.getInstance(context).setInterface2(DkCtlEventForwarder(context, repository, dkIfEvent))
        dkLibInterface = forwarder
    }

    /** パーミッション初回要求済みを記録する */
    fun setPermissionRequested() {
        permissionFlagEvent.postValue(true)
    }

    /** フォアグラウンドに復帰したとき(MainActivity.onResume)は表示中の画面へ更新を要求する(キートップはキーを同期する) */
    fun setForeground(isForeground: Boolean) {
        if (isForeground && !foreground) updateRequest.postValue("foreground")
        foreground = isForeground
    }

    fun setWindowWidth(width: Int) {
        windowWidth = width
    }

    /** SDKを再初期化し、失敗時はエラーダイアログを通知する */
    fun reinitializeSdk(activity: MainActivity, start: Boolean) {
        if (!start) return
        runWithViewModelScope(dispatcher = Dispatchers.IO) {
            if (!hasDkLibInterface()) activity.setupDkLibInterface()
            // 共通機能での初期化: スプラッシュはこの初期化の結果通知を処理しない (DkIfResultCoroutine)
            repository.setDkInitializing(true)
            val result = repository.initializeDkLib(activity)
            if (!result.result) result.toResErrorResult()?.let { reinitializeErrorEvent.postValue(MessageDialog.DialogData("sdkinitializationerror", it)) }
        }
    }

    /** SDK状態をリセットする(インターフェースの解除) */
    fun resetSdk() {
        dkLibInterface = null
    }

    fun clearCachedProperties() {
        title.postValue("")
        currentUrl.postValue("")
        screenId = null
    }

    fun handleException(throwable: Throwable) {
        Logger.e(throwable, "exception on screen $screenId")
    }

    fun initScreen(id: String?) {
        screenId = id
    }

    fun onBottomNavSelected(currentItemId: Int?, selectedItemId: Int) {
        Logger.d("bottom nav selected $currentItemId -> $selectedItemId")
        // 選択中のアイテムを再度押下した場合は遷移しない
        if (currentItemId == selectedItemId) return
        when (selectedItemId) {
            R.id.my_page, R.id.preparation_my_page -> NavGraphDirections.myPageTopNav()
            R.id.navigation_announce -> NavGraphDirections.announcementNav(true)
            R.id.preparation_announce -> NavGraphDirections.announcementNav(false)
            R.id.navigation_management -> NavGraphDirections.digitalKeyListNav()
            R.id.navigation_borrow -> NavGraphDirections.keyShareByShare()
            R.id.navigation_register -> NavGraphDirections.keyRegistrationDownloadNav()
            else -> null
        }?.let { navDirections.postValue(it) }
    }

    // md102
    /** 診断情報(ログ)送信の完了通知 */
    val logTransferCompleted = LiveEvent<Unit>()

    /** 表示中画面への更新要求(値は要求元) */
    val updateRequest = LiveEvent<String>()

    /** ブラウザ(カスタムタブ)表示要求 */
    val browserLive get() = customTabEvent

    /** アナリティクス送信要求 */
    val analyticsLive get() = analyticsEvent

    /** 画面固有のURIイベント(ディープリンク等) */
    val customEvent = LiveEvent<android.net.Uri>()

    /** プッシュ通知受信(受信データ保存後にDataRepositoryから通知される) */
    val pushNotificationHolder by lazy { PushNotificationHolder(repository.getKeyStateFlow()) }

    /** ログイン処理の状態通知 */
    val login by lazy { LoginEvents(repository.observeAppState(), repository.getKeyStateFlow()) }

    /**
     * プッシュ通知の受信イベント
     * @property pushNotificationEvent 受信データ保存後に通知される
     */
    class PushNotificationHolder(val pushNotificationEvent: androidx.lifecycle.LiveData<Unit>)

    /**
     * ログイン処理に関するイベント
     * @param appState アプリ状態(ログイン処理中フラグを持つ)
     * @param pushEvent プッシュ通知受信イベント
     */
    class LoginEvents(
        appState: androidx.lifecycle.LiveData<app.entities.AppState>,
        private val pushEvent: androidx.lifecycle.LiveData<Unit>
    ) {
        private var processing: Boolean? = null

        /** ログイン処理中から処理終了に変わったときに通知する */
        val loginFinished = androidx.lifecycle.MediatorLiveData<Unit>().apply {
            addSource(appState) { state ->
                val nowProcessing = state?.loginProcessing ?: return@addSource
                if (processing == true && !nowProcessing) value = Unit
                processing = nowProcessing
            }
        }

        /** フォアグラウンドでのプッシュ通知受信 */
        fun foregroundPush(): androidx.lifecycle.LiveData<Unit> = pushEvent
    }
    // md110
    /** プッシュ受信可否(処理中の画面はfalseにして受信を止める) */
    val receiveEnabled = MutableLiveData(true)

    /** Key情報同期結果通知(DKLibのsyncKeyResult) */
    val syncKeyResult = LiveEvent<DKLibNotResult>().apply {
        addSource(dkIfEvent) { if (it.notType == DKLibNotType.SYNC_KEY) value = it }
    }

    /** デジタルキーイベント通知(鍵情報変更通知・Key情報同期結果で無効になった鍵を削除完了として通知する) */
    val dKeyEvent = LiveEvent<DKeyEventNotification>().apply {
        addSource(dkIfEvent) { result ->
            val keyInfos = when (result.notType) {
                DKLibNotType.KEY_INFO_CHANGE_ALL -> result.value1 as? List<*>
                DKLibNotType.SYNC_KEY -> listOf(result.value1)
                else -> return@addSource
            }
            keyInfos?.filterIsInstance<DKLib.MyKeyInfo>()
                ?.filter { it.keyStatus == DKLib.KeyStatus.INACTIVE }
                ?.forEach { value = DKeyEventNotification(EventType.KeyDeleteCompleted, mapOf("keyInfoId" to it.keyInfoId)) }
        }
    }

    // md113
    init {
        // 画面表示中(stateEventを画面が監視している間)は車両からのアドバイス通知をボトムシートで表示する
        stateEvent.addSource(dkIfEvent) { result ->
            val mapper = AdviceNotificationMapper(repository)
            val build: (() -> AdviceResult)? = when (result.notType) {
                DKLibNotType.ADVICE -> { { mapper.buildDigitalKeyNotification(result) } }
                DKLibNotType.VEHICLE_INFO_ADVICE -> { { mapper.buildVehicleInfoNotification(result) } }
                DKLibNotType.BATTERY_LOW_ALARM -> { { mapper.buildBatteryLowNotification(result) } }
                DKLibNotType.KEY_INFO_CHANGE_ALL -> { { mapper.evaluateKeyInfos((result.value1 as? List<*>)?.filterIsInstance<DKLib.MyKeyInfo>() ?: listOf()) } }
                else -> null
            }
            build ?: return@addSource
            runWithViewModelScope(needLoading = false, dispatcher = Dispatchers.IO) {
                val advice = build()
                if (advice.shouldShow) stateEvent.postValue(advice.advice)
            }
        }
    }

    // md105
    /** 画面ごとに登録したDKLib通知のObserver(登録名 -> Observer) */
    private val resultObservers = mutableMapOf<String, Observer<DKLibNotResult>>()

    /**
     * DKLibの通知(dkIfEvent)を受け取るObserverを登録名で登録する。
     * 同じ登録名で登録済みのObserverは外してから登録する。メインスレッドで呼ぶこと。
     */
    fun addResultObserver(tag: String, onResult: (DKLibNotResult) -> Unit) {
        releaseCallback(tag)
        val observer = Observer<DKLibNotResult> { onResult(it) }
        resultObservers[tag] = observer
        dkIfEvent.observeForever(observer)
    }

    /** 登録名で登録したObserverを外す。メインスレッドで呼ぶこと。 */
    fun releaseCallback(tag: String) {
        resultObservers.remove(tag)?.let { dkIfEvent.removeObserver(it) }
    }

    /** FCMトークンの登録が済んでいるか(登録リトライ待ちでなければ登録済み) */
    fun isFcmRegistered(): Boolean = !repository.isPushTokenRetry()
}
