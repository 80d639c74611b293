package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.dialog.MessageDialog
import java.net.URLDecoder
import java.util.LinkedHashMap
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.error.DKErrorTable.DkErrorEntry
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.livedata.LiveEvent
import logger.Logger
import login.LoginParams

class SplashViewModel(
    dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {

    // ===========================================================================
    // Public Property
    // ===========================================================================
    lateinit var context: Context
    lateinit var eventHandler: LoginParams

    // ===========================================================================
    // Internal Property
    // ===========================================================================
    private val repository = dataRepository
    /**
     * These values are kept in SavedStateHandle under the listed keys, so they survive process
     * recreation and start from the given defaults.
     */
    private val dialogData2: MutableLiveData<String> = state.getLiveData("updateVersion", "0.0.0")
    private val loginEnabledLiveData: MutableLiveData<Boolean> = state.getLiveData("isNotAppIconTap", false)
    private val termsLiveData: MutableLiveData<Boolean> = state.getLiveData("isInitialized", false)
    private val navigationState: MutableLiveData<Boolean> = state.getLiveData("activated", false)
    /**
     * Plain fields are not saved and reset when the ViewModel is recreated.
     */
    private var pending: Boolean = false
    private var autoLoginEnabled: Boolean = false
    private var launchChecked: Boolean = false
    private var splashStarted: Boolean = false
    private val configMap: MutableMap<String, String> = LinkedHashMap()
    private val errorCode: MutableLiveData<Int> = state.getLiveData("showingView", -1)
    private val intentLiveData: MutableLiveData<Intent> = state.getLiveData("intent")
    private val permissionResult: LiveEvent<LoginParams> = LiveEvent()
    private val errorEvent: LiveEvent<DkErrorEntry> = LiveEvent()
    private val navigationCommand: LiveEvent<MessageDialog.DialogData> = LiveEvent()
    private val termsAgreementEvent: LiveEvent<CustomTabEventData> = LiveEvent()
    private val useCase: LiveEvent<Unit> = LiveEvent()
    private val booleanEvent: LiveEvent<Boolean> = LiveEvent()
    private val navigationEvent: LiveEvent<Pair<String, Bundle?>> = LiveEvent()
    private val initialized: MutableLiveData<Boolean> = state.getLiveData("isLoading", false)
    private val isProgressVisible: LiveEvent<Boolean> = LiveEvent()
    private val isNetworkAvailable: LiveEvent<Boolean> = LiveEvent()
    private var loggedIn: Boolean = false

    /**
     * ログイン処理
     * @param callbySplash Boolean
     * @return DkErrorEntry?
     */
    private suspend fun endLogin(
        callbySplash: Boolean,
        customTab: LiveEvent<CustomTabEventData>?
    ): DkErrorEntry? {
        var ret: DkErrorEntry? = null

        // The coroutine is joined, so endLogin suspends until the block ends, and ret is read only
        // after that. If the block throws, the exception goes to exceptionHandler and ret keeps
        // whatever was last assigned.
        GlobalScope.launch(exceptionHandler) {
            Logger.d("endLogin")
            val (errorEntry, isSuccess) = loginFlow(customTab)
            Logger.d("endLogin error: $errorEntry isSuccess: $isSuccess")
            ret = errorEntry
            // Debug mode and a successful loginFlow both return the loginFlow entry unchanged. The
            // agreement check runs only on failure outside debug.
            if(getRepository().isDebugEnabled()) return@launch
            getRepository().awaitReady()
            // Debug mode is checked again because it may change while awaitReady suspends.
            if(getRepository().isDebugEnabled()) return@launch
            if(isSuccess) return@launch
            Logger.d("endLogin authenticationTelemarketing")
            ret = authenticationTelemarketing(callbySplash)
        }.join()

        Logger.d("endLogin return--> $ret ")
        return ret
    }

    /**
     * 起動時のIntent確認処理
     */
    private fun checkLaunchIntent() {
        Logger.d("起動時操作の操作を確認 ${intentLiveData.value?.action}")
        // ランチャから開かれた場合
        if (intentLiveData.value?.action == Intent.ACTION_MAIN &&
            intentLiveData.value?.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
            loginEnabledLiveData.postValue(false)
            return
        }
        // ブラウザから開かれた場合
        if (intentLiveData.value?.action == Intent.ACTION_VIEW &&
            intentLiveData.value?.categories?.contains(Intent.CATEGORY_BROWSABLE) == true) {
            loginEnabledLiveData.postValue(true)

            // The parsed parameters are only logged here.
            val params = intentLiveData.value?.data?.let { parseQuery(it) }
            Logger.d("ブラウザから開かれた場合 params $params")
            return
        }

        if (intentLiveData.value?.action == "com.google.firebase.MESSAGING_EVENT") {
            // プッシュ通知から開かれた場合
            loginEnabledLiveData.postValue(true)
        }
    }

    /**
     * 規約同意状態チェック
     * @param callbySplash Boolean
     * @return DkErrorEntry?
     */
    private suspend fun authenticationTelemarketing(
        callbySplash: Boolean
    ): DkErrorEntry? {
        Logger.d("selectStart -> ${repository.isFirstRun()}")
        if (!repository.isFirstRun()) {
            var ret: DkErrorEntry? = null
            // runBlocking holds the calling thread until requestAuthUser finishes under the
            // "requestAuthUser" key lock.
            runBlocking {
                getRepository().runWithKeyLock("requestAuthUser") {
                    ret = requestAuthUser(callbySplash)
                }
            }
            return ret
        } else {
            // 規約同意未同意の処理を実施する
            Logger.d("規約同意未同意確認")
            // This branch returns null whatever endLogin reports.
            endLogin(true, null)
        }
        return null
    }

    /**
     * 生体認証画面開始
     */
    private fun checkBioMetric() {
        Logger.d("startSplash checkBioMetric")
        useCase.postValue(Unit)
    }

    /**
     * ログイン結果をイベントで通知する
     */
    private fun logLoginResult(
        autoSuccess: Boolean,
        method: String,
        password1: String,
        password2: String,
        responseParam: String
    ) {
        permissionResult.postValue(
            LoginParams(
                autoSuccess,
                method,
                password1,
                password2,
                responseParam
            )
        )
    }

    /**
     * URLパラメータパース処理
     */
    private fun parseQuery(uri: Uri): MutableMap<String, String> {
        val params: MutableMap<String, String> = mutableMapOf()
        // A null query gives an empty map. The split is at the first "=", so "a=b=c&d" gives
        // {a="b=c"}. Items without "=" are skipped, and a repeated key keeps its last value.
        // URLDecoder also turns "+" into a space.
        val query = uri.query?.split("&".toRegex())?.toTypedArray()
        query?.forEach {
            val index: Int = it.indexOf("=")
            // "=" を含まない要素は読み飛ばす
            if (index < 0) return@forEach
            params[URLDecoder.decode(it.substring(0, index), "UTF-8")] = URLDecoder.decode(it.substring(index + 1), "UTF-8")
        }

        return params
    }
}
