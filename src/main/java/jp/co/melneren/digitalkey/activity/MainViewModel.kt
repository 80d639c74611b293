package jp.co.melneren.digitalkey.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.dialog.MessageDialog
import app.livedata.LiveEvent
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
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
    /** 表示中画面のURL */
    val currentUrl = MutableLiveData<String>()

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
    val permissionFlagEvent = LiveEvent<Boolean>()
    /** SDK再初期化要求 */
    val startReinitializeSdkEvent = LiveEvent<Boolean>()
    /** SDK再初期化エラー */
    val reinitializeErrorEvent = LiveEvent<MessageDialog.DialogData>()
    /** DKLib通知(DK-IF結果) */
    val dkIfEvent = LiveEvent<DKLibNotResult>()

    private var dkLibInterface: DkEventForwarder? = null
    private var foreground = false
    private var windowWidth = 0
    private var screenId: String? = null

    fun getDkIfEvent() = dkIfEvent
    fun getReinitializeErrorEvent() = reinitializeErrorEvent
    fun getPermissionFlagEvent() = permissionFlagEvent

    fun hasDkLibInterface(): Boolean = dkLibInterface != null

    /** DKLibの通知をdkIfEventへ中継するインターフェースを登録する */
    fun setDkLibInterface() {
        val forwarder = DkEventForwarder(context, repository, dkIfEvent)
        DKLib.getInstance(context).setInterface(forwarder)
        dkLibInterface = forwarder
    }

    /** パーミッション初回要求済みを記録する */
    fun setPermissionRequested() {
        permissionFlagEvent.postValue(true)
    }

    fun setForeground(isForeground: Boolean) {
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
    }

    // md103
    /** 画面ごとに登録されたDKLib通知のコールバック(キー: 登録名) */
    private val dkIfCallbacks = mutableMapOf<String, androidx.lifecycle.Observer<DKLibNotResult>>()

    /**
     * DKLib通知(dkIfEvent)を受け取るコールバックを登録名で登録する。同じ名前の登録は置き換える。
     * メインスレッドから呼ぶこと
     */
    fun registerCallback(name: String, callback: (DKLibNotResult) -> Unit) {
        unregisterCallback(name)
        val observer = androidx.lifecycle.Observer<DKLibNotResult> { callback(it) }
        dkIfCallbacks[name] = observer
        dkIfEvent.observeForever(observer)
    }

    /**
     * 登録名のコールバックを解除する。未登録なら何もしない。メインスレッドから呼ぶこと
     */
    fun unregisterCallback(name: String) {
        dkIfCallbacks.remove(name)?.let { dkIfEvent.removeObserver(it) }
    }
}
