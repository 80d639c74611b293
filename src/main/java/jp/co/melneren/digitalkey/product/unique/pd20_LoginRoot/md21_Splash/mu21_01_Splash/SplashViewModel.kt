/*
 * Drives the startup (splash) screen: it loads remote configuration, checks for forced or optional
 * app updates, runs the auto-login chain, and posts navigation, dialog and custom-tab events for
 * the fragment to observe. The integer in showingView (backed by errorCode and the saved-state key
 * "showingView") is a state code, and selectStart dispatches on it: 6 runs the init step, 1 checks
 * the permission explanation, 4 runs login, 5 syncs the vehicle and checks BLE, 0, 2 and unlisted
 * codes run startSplash, and 3, 99 and -1 do nothing. The value 99 means a dialog is showing, and
 * every dialog method refuses to post while it is set. Config fetches read URLs from configMap,
 * which initConfigList must fill first. checkAuthUserAsync then saves the responses and sets
 * loading2 so they are not fetched again. The login chain runs in this order: device id, device
 * token, token refresh, endLogin (user info and terms check), then telematics authentication under
 * a repository key lock.
 */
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
import jp.co.melneren.digitalkey.repository.util.TelemaAuthManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.error.DKErrorTable.DkErrorEntry
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.livedata.LiveEvent
import logger.Logger
import login.LoginParams
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.dialog.MessageDialog.DialogData
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.oneid.OneIdSessionManager
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.NavGraphDirections
import android.app.Application
import y3End.HttpErrorResponse
import y3End.NetworkErrorResponse
import y3End.SuccessResponse
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseFwUpdate
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseInitialValue
import jp.co.melneren.digitalkey.util.error.DKErrorTable.DKErrorType
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.repository.local.internal.entity.MessagePriority
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseExternalSystemURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseVehicleImg
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseConstantValue
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseHelpURL
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseOneId
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import app.entities.ConfigApiInfo
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo
import jp.co.melneren.digitalkey.repository.local.internal.entity.SettingInfo
import jp.co.melneren.digitalkey.repository.dklib.DKLibNotResult
import logger.Logger as DebugLog
import app.entities.StorageKeyInfo
/**
 * Several MutableLiveData fields are taken from the SavedStateHandle passed to BaseViewModel, so
 * their values are kept under the string keys shown with each field. The LiveEvent fields are not
 * stored in the SavedStateHandle.
 */
class SplashViewModel(
    dataRepository: DataRepository,
    state: SavedStateHandle
) : BaseViewModel(state) {
    // ===========================================================================
    // Public Property
    // ===========================================================================
    @set:JvmName("assignContext")
    lateinit var context: Context

    /**
     * lateinit, so getLoginParams throws UninitializedPropertyAccessException if it is called
     * before handleLoginParams has assigned a value.
     */
    lateinit var eventHandler: LoginParams

    // ===========================================================================
    // Internal Property
    // ===========================================================================
    internal val repository = dataRepository

    /**
     * Saved under "updateVersion" with the default "0.0.0". checkShowUpdate posts the
     * optional-update version here, and saveNotifiedVersion persists whatever value it holds when
     * the user dismisses the update dialog.
     */
    private val dialogData2: MutableLiveData<String> = state.getLiveData("updateVersion", "0.0.0")

    /**
     * ログインボタンが表示されているか、していないかを保持するLiveData
     * true：表示している false：表示していない
     */
    private val loginEnabledLiveData: MutableLiveData<Boolean> = state.getLiveData("isNotAppIconTap", false)

    private val termsLiveData: MutableLiveData<Boolean> = state.getLiveData("isInitialized", false)

    /**
     * Saved under "activated". UpdateVerificationResultCoroutine sets it to true when
     * startLoginProc is passed, and checkShowTutorial returns false as soon as it is true.
     */
    private val navigationState: MutableLiveData<Boolean> = state.getLiveData("activated", false)

    /**
     * Copied from args.needLogin in initialize and reset by clearState. In selectLogIn, a true
     * value combined with a null refresh token sends the user to manual login instead of
     * auto-login.
     */
    private var pending: Boolean = false

    /**
     * Written by setAutoLoginEnabled and also exposed through isPermission, so both accessors read
     * this one flag.
     */
    private var autoLoginEnabled: Boolean = false

    private var launchChecked: Boolean = false

    private var splashStarted: Boolean = false

    /**
     * Maps each config entry's saveTo name to its URL, and initConfigList fills it. A later entry
     * with the same saveTo overwrites an earlier one. Each request* helper returns null when its
     * key is absent.
     */
    private val configMap: MutableMap<String, String> = LinkedHashMap()

    /**
     * The screen state code, saved under "showingView" with the default -1. showingView returns
     * this same object, so a write through either name changes the other and the saved state.
     */
    private val errorCode: MutableLiveData<Int> = state.getLiveData("showingView", -1)

    /**
     * Saved under "intent" with no default, so it holds null until the screen sets it. In that
     * case checkLaunchIntent matches none of its branches.
     */
    private val intentLiveData: MutableLiveData<Intent> = state.getLiveData("intent")

    /**
     * Carries LoginParams built by logLoginResult. checkShowUpdate fills these with forced or
     * optional update dialog contents.
     */
    private val permissionResult: LiveEvent<LoginParams> = LiveEvent()

    private val errorEvent: LiveEvent<DKErrorTable.DKErrorType> = LiveEvent()

    /**
     * 遷移開始時に発行されるイベントを保持するLiveData
     */
    private val navigationCommand: LiveEvent<MessageDialog.DialogData> = LiveEvent()

    /**
     * The view model's own custom-tab channel. showTermsAgreement uses it when BLE is off, and
     * selectLogIn passes it to asyncLogInAuto.
     */
    private val termsAgreementEvent: LiveEvent<CustomTabEventData> = LiveEvent()

    /**
     * Fired with Unit by checkBioMetric and exposed through getBiometricEvent.
     */
    private val useCase: LiveEvent<Unit> = LiveEvent()

    /**
     * Exposed through getRequestCheckEvent.
     */
    private val booleanEvent: LiveEvent<Boolean> = LiveEvent()

    /**
     * 初期表示時に発行されるイベントを通知するLiveData
     */
    private val navigationEvent: LiveEvent<Pair<String, Bundle?>> = LiveEvent()

    /**
     * Config取得成功フラグ
     * true：はい false：いいえ
     */
    val initialized: MutableLiveData<Boolean> = state.getLiveData("isLoading", false)

    /**
     * プログレスバー表示/非表示フラグ
     */
    private val isProgressVisible: LiveEvent<Boolean> = LiveEvent()

    // ネットワーク接続済みかどうか
    private val isNetworkAvailable: LiveEvent<Boolean> = LiveEvent()

    /**
     * Set through setLoggedIn and read through isTelemaProcessed. No other shown code changes it.
     */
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
        // Captured by the launched block and read only after job.join(), so the caller sees the
        // last value the block assigned.
        var ret: DkErrorEntry? = null

        // The coroutine is joined, so endLogin suspends until the block ends, and ret is read only
        // after that. If the block throws, the exception goes to exceptionHandler and ret is set
        // to an error entry.
        val job = GlobalScope.launch(exceptionHandler) {
            Logger.d("endLogin")
            // The second value is true when getUserInfo posted an error or opened the terms page.
            // It is false on the plain success path and in debug mode.
            val (errorEntry, isSuccess) = getUserInfo(customTab)
            Logger.d("endLogin error: $errorEntry isSuccess: $isSuccess")
            ret = errorEntry as DkErrorEntry?
            if(getRepository().isDebugEnabled()) return@launch
            // awaitReady sits between two debug checks, so debug mode is checked again after the
            // repository becomes ready.
            getRepository().awaitReady()
            if(getRepository().isDebugEnabled()) return@launch
            // When getUserInfo has already ended the flow (error or terms shown), telematics
            // authentication is skipped and ret keeps getUserInfo's error, which is null when only
            // the terms page was shown.
            if(isSuccess) return@launch
            Logger.d("endLogin authenticationTelemarketing")
            // Replaces ret with the telematics result, so on this path getUserInfo's null error
            // does not reach the caller.
            ret = authenticationTelemarketing(callbySplash)
        }
        job.join()
        // The debug-mode returns finish the job normally, so ret stays the value from getUserInfo.
        // Only a failed block takes this branch.
        if (job.isCancelled) ret = DKErrorTable.DKZZErrorTable.DKE_ZZ999_01_01 as DkErrorEntry?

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
            // A start from the launcher icon posts false. selectLogIn requires this false value
            // before it takes the auto-login branch for a registered key.
            loginEnabledLiveData.postValue(false)
            return
        }
        // ブラウザから開かれた場合
        if (intentLiveData.value?.action == Intent.ACTION_VIEW &&
            intentLiveData.value?.categories?.contains(Intent.CATEGORY_BROWSABLE) == true) {
            // A start from a browser link posts true, which keeps selectLogIn off the auto-login
            // branch.
            loginEnabledLiveData.postValue(true)

            // The query parameters are parsed only for logging. Nothing else in this method uses
            // them.
            val params = intentLiveData.value?.data?.let { parseQuery(it) }
            Logger.d("ブラウザから開かれた場合 params $params")
            return
        }

        // The messaging-event action is treated like a browser start. Any other action leaves the
        // value as it was, and the saved default is false.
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
    internal suspend fun authenticationTelemarketing(
        callbySplash: Boolean
    ): DkErrorEntry? {
        Logger.d("selectStart -> ${repository.isFirstRun()}")
        // On any run other than the first, the telematics check runs synchronously: runBlocking
        // holds the calling thread until the repository's "requestAuthUser" key lock has been
        // taken and released.
        if (!repository.isFirstRun()) {
            var ret: DkErrorEntry? = null
            runBlocking {
                getRepository().runWithKeyLock("requestAuthUser") {
                    // Used as an out-parameter. AuthTelemarketingCoroutine writes its outcome into
                    // element, which is read back once it returns.
                    val result = Ref.ObjectRef<DKErrorType?>()
                    AuthTelemarketingCoroutine(result, callbySplash)
                    ret = result.element as DkErrorEntry?
                }
            }
            return ret
        } else {
            // 規約同意未同意の処理を実施する
            Logger.d("規約同意未同意確認")
            // On the first run, this method re-enters the login path through endLogin. Its result
            // is discarded, and this branch always returns null.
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
        // checkShowUpdate passes true as the first argument for a forced update and false for an
        // optional one. The other arguments carry the caption title, description, store button
        // label and store URL, in that order.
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
        // Returns an empty map when the URI has no query.
        val params: MutableMap<String, String> = mutableMapOf()
        // The query is split on "&". Each part is then split at its first "=" only, so "a==2"
        // yields key "a" and value "=2".
        val query = uri.query?.split("&".toRegex())?.toTypedArray()
        query?.forEach {
            val index: Int = it.indexOf("=")
            // "=" を含まない要素は読み飛ばす
            if (index < 0) return@forEach
            // Both sides are URL-decoded as UTF-8, so "+" becomes a space. For example,
            // "a=1&b=x%20y&c" yields {a=1, b="x y"}: "c" has no "=" and is skipped, and a repeated
            // key keeps its last value.
            params[URLDecoder.decode(it.substring(0, index), "UTF-8")] = URLDecoder.decode(it.substring(index + 1), "UTF-8")
        }

        return params
    }

    private var isProcessing: Boolean = false

    /**
     * 表示するメッセージを保持するLiveData
     */
    val message: MutableLiveData<String> = MutableLiveData()

    /**
     * Returns the same LiveData object as errorCode rather than a copy, so it is an alias, not
     * separate state.
     */
    val showingView: MutableLiveData<Int> get() = errorCode

    val resultEvent = LiveEvent<Boolean>()

    internal fun selectLogIn() {
        Logger.d("selectLogIn")
        // ダイアログ表示中 (99) は何もしない (アップデートダイアログの「あとで」は endUpdate から呼ぶ)
        if (showingView.value == 99) return
        // Runs in viewModelScope with the shared exceptionHandler, so the work stops when the view
        // model is cleared.
        viewModelScope.launch(exceptionHandler) {
                // fetchLogoutStatus treats a null library state as true. In that case the user
                // goes to the login screen, unless BLE is off, in which case the OS-settings
                // dialog is shown instead.
                if (fetchLogoutStatus()) {
                    Logger.d("getLogoutStatus() true")
                    if (!checkBleEnabled()) {
                        finishSplash()
                    }
                } else if (repository.isLocationTracking()) {
                    updateAuthFlag(false)
                    showTermsAgreement(null)
                    navDirections.postValue(
                        NavGraphDirections.action(true)
                    )
                } else {
                    val existRegistered =
                        repository.checkExistRegisteredKey(isAuthenticationCheck = true)
                    // Auto-login needs both a registered key and a launcher-icon start. A browser
                    // or push start (true) or an unset value (null) falls through to the else
                    // branch.
                    if (existRegistered && loginEnabledLiveData.value == false) {
                        // キー登録済み　かつ　アイコンタップで起動した場合
                        Logger.d("キー登録済み　かつ　アイコンタップで起動した場合")
                        var refreshToken: Any? = null
                        // The token is read on the IO dispatcher into an outer variable, because a
                        // withContext lambda can assign to a captured var.
                        withContext(Dispatchers.IO) {
                            refreshToken = getRefreshToken()
                        }
                        Logger.d("getRefreshToken ..end needLoginOnAutoLoginProcess :" + pending)
                        // When login is required and no refresh token exists, this goes through
                        // startLogin, then logIn, which sets state 4 and calls selectLogIn again.
                        if (pending && refreshToken == null) {
                            startLogin()
                            return@launch
                        }
                        // The log write runs on the IO dispatcher and completes before
                        // asyncLogInAuto is started.
                        withContext(Dispatchers.IO) { logSelectLogIn() }
                        // 自動ログイン (トークンリフレッシュ、利用者認証) を経てマイページへ
                        asyncLogInAuto(termsAgreementEvent)
                    } else {
                        // When the first-start flag is true and a OneID sub is stored, the terms
                        // page is opened and the method ends. Otherwise it falls through to the
                        // BLE check and the login screen.
                        if (firstStartFlag.value == true) {
                            if ((checkBeforeLogIn())) {
                                Logger.d("初回起動でない　かつ　ログインしたことがある場合")
                                showTermsAgreement(null)
                                return@launch
                            }
                        }
                        Logger.d("チュートリアルを表示する場合処理終了")
                        if (!checkBleEnabled()) {
                            Logger.d("チュートリアルを表示しない場合チュートリアル終了時処理")
                            finishSplash()
                        }
                    }

                }
        }
    }

    private fun showTermsAgreement(event: LiveEvent<CustomTabEventData>?) {
        Logger.d("showTermsAgreement")
        // The vehicle-status refresh runs only when isFeatureEnabled returns true. It happens
        // before the terms URL is built.
        val needTokenRefreshFlag = repository.isFeatureEnabled()
        Logger.d("NeedTokenRefreshFlag : $needTokenRefreshFlag")
        if (needTokenRefreshFlag) {
            Logger.d("トークンリフレッシュ実行")
            repository.refreshVehicleStatus(true)
        }
        val externalSessionUrl = repository.createExternalAppSessionUri()
        val builtUrl = externalSessionUrl.toString()
        // The session URI is converted to a string, passed through
        // OneIdSessionManager.buildCallbackUrl, and parsed back into a Uri so the result can be
        // compared with the original.
        val uri = Uri.parse(OneIdSessionManager.buildCallbackUrl(builtUrl))

        // Uri equality compares the full string form. If the callback builder changed nothing, the
        // plain external-app URI is used instead, and the !! throws NullPointerException when the
        // repository returns null.
        val loggedInUri: Uri = if (uri != externalSessionUrl) {
            Logger.d("セッション済みURL $uri")
            uri

        } else {
            Logger.d("通常ログイン時のURL $uri")
            repository.getExternalAppUri()!!
        }
        // Posts state 5 asynchronously. A later selectStart will then sync the vehicle state and
        // check BLE.
        showingView.postValue(5)
        // With BLE on, the caller's event receives the tab data, and nothing is posted when that
        // event is null. With BLE off, the view model's own termsAgreementEvent is used. Both
        // carry Screen_1_3.
        if (repository.isBleEnabled()) {
            Logger.d("showTermsAgreement call outer")
            event?.postValue(CustomTabEventData(loggedInUri, ScreenType.Screen_1_3))
        } else {
            Logger.d("showTermsAgreement call inner")
            termsAgreementEvent.postValue(CustomTabEventData(loggedInUri, ScreenType.Screen_1_3))
        }
    }

    fun showAutoLoginDialog(data: DialogData) {
        // The state is set with value rather than postValue, so the 99 guard takes effect at once
        // and a second dialog request on the main thread is refused. The dialog data is wrapped
        // under the tag "autoLogin".
        if ((showingView.value ?: -1) != 99) {
            Logger.d("show auto log in dialog : $data")
            showingView.value = 99
            dialogData.postValue(DialogData("autoLogin", data))
        }
    }

    fun selectStart(loginComplete: Boolean, from: String) {
        Logger.d("SplashViewModel selectStart flgLoginComp:$loginComplete from:$from")

        Logger.d("selectStart -> from:$from , flgLoginComp:$loginComplete")

        // The state is seeded only while it is unset. For example, initialize(alreadyLogin = true)
        // on a fresh screen sets 4 and runs login, and false sets 6 and runs the init step. Any
        // saved state is kept.
        if (showingView.value == -1) {
            if (loginComplete) {
                showingView.value = 4
            } else {
                showingView.value = 6
            }
        }

        viewModelScope.launch(exceptionHandler) {
            // The first-start flag is reloaded from the repository on every call, before the state
            // is dispatched.
            firstStartFlag.value = getFirstStartFlag()

            when (showingView.value) {

                // Init step: config, tutorial and permission-explanation checks.
                6 -> {
                    runSplashInitStep()
                }

                // Posts whether the permission usage explanation still needs to be shown.
                1 -> {
                    checkPermissionUsageExplanationFlag()
                }

                0 -> {
                    dispatchFrom("showingView.value -> SHOWING_SPLASH")
                }

                // 99 means a dialog is showing. -1 is unreachable here after the seeding above,
                // unless the state is changed while this coroutine is waiting.
                99, -1 -> {
                    // 何もしない
                }

                // State 2 is set by pushNegativeUpdateDialog after the update dialog is dismissed.
                2 -> {
                    startSplash("selectStart")
                }

                3 -> {
                    // 何もしない
                }

                4 -> {
                    // 利用者認証 (spif/authUser) に送る端末IDをSDKから取得して保存する
                    fetchDeviceId().join()
                    // The device id is stored before endLogin runs, because fetchDeviceId is
                    // joined first. endLogin's error result is not used here.
                    endLogin(true, null)
                }

                5 -> {
                    // The vehicle-state sync always runs. In debug mode the BLE check and the
                    // transition to the login screen are skipped.
                    repository.syncVehicleState()
                    if (repository.isDebugEnabled()) return@launch
                    checkBleWithSplash(true)
                }

                else -> {
                    dispatchFrom("showingView.value -> else")
                }
            }
        }
    }

    fun showErrorDialog(errorData: DKErrorTable.DKErrorType) {
        if ((showingView.value ?: -1) != 99) {
            showingView.value = 99
            Logger.d("show error dialog : $errorData  errorData.needLoginError() ${errorData.needLoginError()}")
            // Errors that require a new login are wrapped under the tag "need_login", and the !!
            // throws if createDialogData returns null. Other errors post createDialogData's result
            // directly.
            if (errorData.needLoginError()) {
                val errorDialog = errorData.createDialogData()!!
                dialogData.postValue(DialogData("need_login", errorDialog))
            } else {
                dialogData.postValue(errorData.createDialogData())
            }
        }
    }

    fun showDialogData(errorDialogData: DialogData) {
        // Like the other dialog methods, this sets 99 synchronously and does nothing while a
        // dialog is already showing.
        if ((showingView.value ?: -1) != 99) {
            showingView.value = 99
            dialogData.postValue(errorDialogData)
        }
    }

    fun initialize(args: SplashFragmentArgs, context: Context) {
        Logger.d("SplashViewModel initialize")
        // pending and the context are set before selectStart runs, because SDK initialization
        // reads context and a lateinit read would throw if it were unset.
        pending = args.needLogin
        setContext(context)
        // Posted asynchronously, so observers may see true after selectStart has started.
        initialized.postValue(true)
        selectStart(args.alreadyLogin, "mainViewModel.permissionsGrantedEvent")
    }

    fun showPermissionDialog(dialogData: DialogData) {
        if ((showingView.value ?: -1) != 99) {
            Logger.d("show permissionDialog dialog : ${dialogData.message}")
            showingView.value = 99
            // this is needed here because the parameter named dialogData hides the inherited
            // LiveData.
            this.dialogData.postValue(dialogData)
        }
    }

    fun showPermissionUsageExplanation() {
        Logger.d("SplashViewModel showPermissionUsageExplanation")
        postStatusFour()
    }

    /**
     * ライブラリ初期化メソッド
     */
    fun initDkCtlLib() {
        // Retries every 1000 ms on the main looper until the result is SUCCESS or
        // ERROR_ALREADY_INITIALIZED. No retry limit is applied.
        val dkLibResResult = repository.initializeDkCtlLib()
        Logger.d("dkCtlLibInitialize $dkLibResResult")
        if (dkLibResResult.resultCode == DKLib.RES_RESULT_CODE.SUCCESS.code
            ||
            dkLibResResult.resultCode == DKLib.RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED.code
        ) {
            Logger.d("制御SDK初期化 - 成功応答")
        } else {
            val mainLooperHandler = Handler(Looper.getMainLooper())
            // Each retry is posted to the main looper, so initializeDkCtlLib is called on the main
            // thread from the second attempt onward.
            mainLooperHandler.postDelayed({
                initDkCtlLib()
            }, 1000)
            Logger.d("制御SDK初期化 - 失敗応答")
        }
    }

    private val splashWaitCounter = MutableLiveData<Boolean>()

    private val sdkPerform = LiveEvent<Boolean>()

               /**
                * SDK初期化
                */
               fun startSdkInitialize(): Boolean {
                   Logger.debug("startSplash startSdkInitialize")

                   // Reads the lateinit context, so setContext (through initialize or
                   // requestCheck) must run first.
                   val dkLibResult = repository.initializeDkLib(context)
                   Logger.debug("dkLibResult $dkLibResult")
                   // Returns true on success and while the SDK is still initializing (its result
                   // notification is still to come); already initialized and every other result
                   // return false.
                   return when (dkLibResult.resultCode) {
                       // 初期化成功応答
                       DKLib.RES_RESULT_CODE.SUCCESS.code -> {
                           Logger.debug("コアSDK初期化 - 成功応答")
                           true
                       }
                       // 初期化処理中エラー応答
                       DKLib.RES_RESULT_CODE.ERROR_INPROCESS.code -> {
                           // ERROR_INPROCESS with any detail code other than
                           // INPROCESS_INITIALIZING is treated as a failure.
                           if (dkLibResult.detailCode != DKLib.RES_DETAIL_CODE.INPROCESS_INITIALIZING.code) {
                               // 初期化処理中でなかった場合
                               Logger.debug("dkLibは、初期化失敗しました。")
                               false
                           } else {
                               // 初期化中であった場合は各アプリの成功応答処理を実行
                               Logger.debug("コアSDK初期化 - 初期化処理中のため、通知受信まで待機")
                               true
                           }
                       }
                       // 初期化済応答
                       DKLib.RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED.code -> {
                           // 各アプリ側は後続処理を実施
                           Logger.debug("コアSDK初期化 - 初期化済応答のため、後続処理を実施")
                           false
                       }
                       // 上記以外
                       else -> {
                           Logger.debug("dkLibは、初期化失敗しました。")
                           false
                       }
                   }
               }

    /**
     * 設定config取得
     */
    private suspend fun requestSettingConfig(): ResponseInitialValue? {
        return withContext(Dispatchers.IO){
            // Returns null at once when the config list had no "setting" entry.
            configMap["setting"] ?: return@withContext null

            // The map is read again with !!, which is sound because the null case returned above.
            // Both HTTP and network errors fall through to the null below.
            when (val result = repository.fetchInitialValues(configMap["setting"]!!)) {
                is SuccessResponse -> {
                    Logger.debug( "成功")
                    return@withContext result.body
                }
                is HttpErrorResponse -> {
                    Logger.debug( "エラー")
                }
                is NetworkErrorResponse -> {
                    Logger.debug( "通信エラー")
                }
            }
            return@withContext null
        }

    }

    /**
     * FWアップデート情報取得
     */
    private suspend fun requestFwUpdate(): ResponseFwUpdate? {
        return withContext(Dispatchers.IO){
            // Returns null when there is no "fw_update" entry. checkAuthUserAsync treats this
            // response as optional on every start.
            configMap["fw_update"] ?: return@withContext null
            when (val result = repository.fetchFirmwareInfo(configMap["fw_update"]!!)) {
                is SuccessResponse -> {
                    Logger.debug( "成功")
                    return@withContext result.body
                }
                is HttpErrorResponse -> {
                    Logger.debug( "エラー")
                }
                is NetworkErrorResponse -> {
                    Logger.debug( "通信エラー")
                }
            }
            return@withContext null
        }

    }

    /**
     * Device情報をセットする
     */
    internal fun fetchDeviceId(): Job {
        // Returns the Job so callers can join it before using the device id. Debug mode reads the
        // id but does not store it.
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val deviceId = repository.getDeviceId()
            Logger.debug("execute SDK getDeviceId result : $deviceId")
            if (repository.isDebugEnabled()) return@launch
            repository.updateDeviceId(deviceId)
        }
    }

    /**
     * 通知済みバージョンを保存する
     */
    private fun saveNotifiedVersion(): Job {
        // pushNegativeUpdateDialog does not join this Job, so endUpdate may run before the version
        // has been saved.
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Throws if dialogData2 holds no value yet.
            repository.saveVersion(dialogData2.value!!)
        }
    }

    /**
     * ユーザ情報取得
     */
    private suspend fun getUserInfo(customTab: LiveEvent<CustomTabEventData>?):Pair<DKErrorType?, Boolean>{
        return withContext(Dispatchers.IO){
            // result is a triple: first is an error or null, second is whether terms agreement is
            // required, and third is the user info with its sub.
            val result = repository.fetchUserInfo()
            // The sub stored before this fetch, used to detect a change of account.
            val old = repository.getDKUserInfo().sub
            Logger.debug("old $old result.third?.sub  ${result.third?.sub }")
            // isRegistered is true when checkExistRegisteredKey(true) returns false.
            val isRegistered = !repository.checkExistRegisteredKey(true)
            // In debug mode the flow continues: the error is returned with false, and no user info
            // or terms flag is stored.
            if (repository.isDebugEnabled()) return@withContext Pair(result.first, false)

            // A change is detected only when an earlier sub exists, it differs from the new one,
            // and a registered key exists. For example, old "A", new "B" and stored keys leave the
            // name info untouched.
            val isUserChanged = (old != null && old != result.third?.sub && !isRegistered)
            if (!isUserChanged) {
                result.third?.let {
                    repository.updateDkUserInfoNameInfo(
                        it
                    )
                }
            }

            // An error is posted to errorEvent and returned with true, before the terms flag is
            // touched.
            result.first?.let { dkErrorType ->
                errorEvent.postValue(dkErrorType)
                Logger.debug("getUserInfo error --- $dkErrorType")
                return@withContext Pair(result.first, true)
            }

            if (!result.second) {
                Logger.debug("規約同意済み確認")
                repository.setTermsAgreementRequired(false)
            }

            // Terms required: the flag is stored and the terms page is opened, with true returned
            // so endLogin skips telematics authentication.
            if (result.second) {
                Logger.debug("showTermsAgreement --- $customTab")
                repository.setTermsAgreementRequired(true)
                showTermsAgreement(customTab)
                return@withContext Pair(result.first, true)
            }

            return@withContext Pair(result.first, false)
        }
    }

    private var isStarted = false

    private var isCompleted = false

    private fun initOffline() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Launched without being joined, so the init step carries on while the state is saved.
        repository.saveAppState2(false)
    }

    private suspend fun checkShowTutorial(): Boolean = withContext(Dispatchers.IO){
        Logger.d("startSplash checkShowTutorial")
        Logger.d( "チュートリアル表示画面確認")
        Logger.d("テストログ: activated - ${navigationState.value}")
        // Once navigationState ("activated") is true, the tutorial is never offered.
        if (navigationState.value == true) {
            return@withContext false
        }
        if (configMap[KEY_TUTORIAL_IMAGE] == null) {
            Logger.d("チュートリアルなし")
            return@withContext false
        }
        // When the tutorial config asks for it, state 3 is posted (selectStart does nothing for 3)
        // and pending, launchChecked and splashStarted are reset before true is returned.
        if (repository.requestTutorialConfig(configMap[KEY_TUTORIAL_IMAGE]!!)) {
            errorCode.postValue(3)
            clearState()
            return@withContext true
        }
        return@withContext false
    }

    /**
     * 自動ログインチェック
     */
    internal suspend fun checkStartUp(): Boolean = withContext(Dispatchers.IO){
        // Returns false only when config handling succeeded or was skipped and the logout status
        // is false. A first-start config failure, or a true or null logout status, returns true.
        if (!checkAuthUserAsync()) {
            if (!fetchLogoutStatus()) {
                return@withContext false
            }
        }
        return@withContext true
    }

    /**
     * トークンリフレッシュ
     */
    private suspend fun autoLoginTokenRefresh() = withContext(Dispatchers.IO){
        // Returns the repository's error entry, with null meaning the refresh succeeded, as
        // globalLogInAuto and logInAuto read it.
        val errorType =
            repository.refreshAutoLogin() // 自動ログインのトークンリフレッシュ

        return@withContext errorType
    }

    /**
     * 外部システム　情報取得
     */
    private suspend fun requestConfigServerInfo() = withContext(Dispatchers.IO){
        // Returns null when there is no externalSystemURL entry, and also on HTTP or network
        // errors.
        val configSiteUrl =
            configMap[KEY_EXTERNAL_SYSTEM_URL] ?: return@withContext null

        var configInfo: ResponseExternalSystemURL? = null
        when (val result = repository.fetchExternalUrls(configSiteUrl)) {
            is SuccessResponse -> {
                Logger.d("成功")
                configInfo = result.body
            }
            is HttpErrorResponse -> {
                Logger.d("エラー")
            }
            is NetworkErrorResponse -> {
                Logger.d("通信エラー")
            }
        }
        return@withContext configInfo
    }

    /**
     * 車両画像URL保存
     */
    private suspend fun saveVehicleImgUrl(responseVehicleImg: ResponseVehicleImg) = withContext(Dispatchers.IO){
        Logger.d("車両画像URL保存")
        // Stores the vehicle image response. The log line afterwards reads a separate repository
        // value.
        repository.storeVehicleImage(responseVehicleImg)
        Logger.d("vehicleImgUrl = ${repository.getStoredCountryCode()}")

    }

    companion object {
        /**
         * Keys in configMap as filled from the config list's saveTo names.
         */
        const val KEY_EXTERNAL_SYSTEM_URL = "externalSystemURL"
        const val KEY_TUTORIAL_IMAGE = "Android-tutorialImage"
    }

    /**
     * コンフィグ情報取得・保存処理
     * 初回起動時に取得失敗した場合はエラーを通知し true を返す
     */
    internal suspend fun checkAuthUserAsync(): Boolean {
        return withContext(Dispatchers.IO) {
            // Once loading2 is true, nothing is fetched again and false is returned, so callers
            // treat it as success.
            if (loading2) return@withContext false
            // The seven requests run one after another on the IO dispatcher. Each returns null
            // when its key is missing or the call fails.
            val responseOneId = requestOneIdConfig()
            val responseConstantsValues = requestSettingConfigConst()
            val responseExternalSystemUrls = requestConfigServerInfo()
            val responseVehicleImg = requestVehicleImg()
            val responseFwUpdate = requestFwUpdate()
            val responseHelpUrl = requestHelpUrl()
            val responseInitialValues = requestSettingConfig()

            // 初回起動の場合
            if (firstStartFlag.value != true) {
                Logger.debug("コンフィグ情報保存 - 初回起動")
                val appVersion = configMap["Android-version"]
                // When no "Android-version" entry exists, the version lookup is made with an empty
                // string. Only a SuccessResponse body counts.
                val configServerInfo = (repository.getConfigServerInfoVersion(appVersion ?: "") as? SuccessResponse)?.body
                // APIfailure処理
                Logger.debug(
                    "responseInitialValues -- $responseInitialValues , $responseExternalSystemUrls , $responseHelpUrl , " +
                            "$responseConstantsValues , $responseVehicleImg" + " " + ""
                )
                // Every response except the firmware update is required here. Any null posts CF999
                // and returns true while loading2 stays false, so the next init step fetches
                // everything again.
                if (responseOneId == null || responseInitialValues == null || responseExternalSystemUrls == null ||
                    responseHelpUrl == null || responseConstantsValues == null || responseVehicleImg == null ||
                    configServerInfo == null
                ) {
                    errorEvent.postValue(DKErrorTable.DKCFErrorTable.DKE_CF999)
                    return@withContext true
                }
                // The saves run in this order, each on the IO dispatcher, and finish before the
                // loaded flag is set.
                saveConfigServerInfoFromOneIdValue(responseOneId)
                saveConfigServerInfoFromApplicationValue(responseConstantsValues)
                saveConfigServerInfoFromExternalSystemURL(responseExternalSystemUrls)
                saveVehicleImgUrl(responseVehicleImg)
                saveHelpUrl(responseHelpUrl)
                responseFwUpdate?.let { saveFwUpdateUrl(it) }
                saveSettingFirst(responseInitialValues)
            } else {
                Logger.debug("コンフィグ情報保存 - 2回目以降")
                responseOneId?.let { saveConfigServerInfoFromOneIdValue(it) }

                responseConstantsValues?.let { saveConfigServerInfoFromApplicationValue(it) }
                responseExternalSystemUrls?.let { saveConfigServerInfoFromExternalSystemURL(it) }
                responseVehicleImg?.let { saveVehicleImgUrl(it) }
                responseFwUpdate?.let { saveFwUpdateUrl(it) }
                responseHelpUrl?.let { saveHelpUrl(it) }
                responseInitialValues?.let { repository.saveContactInfo(it.appSettingInitValue) }
                Logger.debug("requestConfigInitValues true")
            }
            Logger.debug("コンフィグ取得済みフラグ更新：true")
            // Marks the config as loaded, so later calls to this method and to runSplashInitStep
            // skip the fetch.
            setLoading(true)
            return@withContext false
        }
    }

    private val notifyEvent: LiveEvent<Unit> = LiveEvent()

    /**
     * SDKのユーザ通知設定を要求し、BLE機能がOFFであればONに更新する。
     */
    internal suspend fun setUserNotification(): Job {
        // Although declared suspend, it returns the launched Job immediately. bleFunction is
        // switched to true only when it is false after the settings request.
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            logger.Logger.debug("SDKのユーザ通知設定を要求する")
            repository.requestUserNotificationSetting()
            if (repository.bleFunction) {
                return@launch
            }
            logger.Logger.debug("bleFunction状態をtrue(BLE機能ON)に更新")
            repository.bleFunction = true
        }
    }

    private suspend fun requestHelpUrl(): ResponseHelpURL? {
        return withContext(Dispatchers.IO) {
            // The when expression is the value of withContext: the body on success, null
            // otherwise.
            val key = configMap["help"] ?: return@withContext null
            when (val result = repository.getHelpUrl(key)) {
                is SuccessResponse -> {
                    logger.Logger.debug("成功")
                    result.body
                }

                is HttpErrorResponse -> {
                    logger.Logger.debug("エラー")
                    null
                }

                is NetworkErrorResponse -> {
                    logger.Logger.debug("通信エラー")
                    null
                }
            }
        }
    }

    private suspend fun saveConfigServerInfoFromExternalSystemURL(
        responseExternalSystemURL: ResponseExternalSystemURL,
    ) {
        withContext(Dispatchers.IO) {
            logger.Logger.debug("外部サービスURLの保存")
            repository.saveExternalSystemUrl(responseExternalSystemURL)
            // Reads back the repository config only to log the stored URLs.
            val config = repository.config
            logger.Logger.debug("TConnectURL = " + config.tConnectUrl)
            logger.Logger.debug("lexusOwnersURL = " + config.lexusOwnersUrl)
            logger.Logger.debug("OneIDURL = " + config.oneIdUrl)
            logger.Logger.debug("commonURL = " + repository.commonUrl)
            logger.Logger.debug("contractToyotaURL = " + config.contractToyotaURL)
            logger.Logger.debug("contractLexusURL = " + config.contractLexusURL)
            logger.Logger.debug("contractOemURL = " + config.contractOemURL)
        }
    }

    private fun navigateToLogin() {
        // Posts the destination pair that SplashTransition builds. navigateToHome, navigateToTerms
        // and navigateToError work the same way.
        navigationEvent.postValue(SplashTransition.login())
    }

    private fun navigateToHome() {
        navigationEvent.postValue(SplashTransition.home())
    }

    private fun navigateToTerms() {
        navigationEvent.postValue(SplashTransition.terms())
    }

    private suspend fun requestOneIdConfig(): ResponseOneId? {
        return withContext(Dispatchers.IO) {
            // Returns null when the config list had no "OneID" entry. On a first start that null
            // makes checkAuthUserAsync report CF999.
            val key = configMap["OneID"] ?: return@withContext null
            when (val result = repository.getOneId(key)) {
                is SuccessResponse -> {
                    logger.Logger.debug("成功")
                    result.body
                }

                is HttpErrorResponse -> {
                    logger.Logger.debug("エラー")
                    null
                }

                is NetworkErrorResponse -> {
                    logger.Logger.debug("通信エラー")
                    null
                }
            }
        }
    }

    private fun navigateToError() {
        navigationEvent.postValue(SplashTransition.error())
    }

    private suspend fun UpdateVerificationResultCoroutine(
        verification: Boolean,
        startLoginProc: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            // The verification result is always saved. navigationState is set to true only when
            // startLoginProc is true.
            repository.saveVerificationResult(verification)
            if (startLoginProc) {
                navigationState.postValue(true)
            }
        }
    }

    private suspend fun requestSettingConfigConst(): ResponseConstantValue? {
        return withContext(Dispatchers.IO) {
            // Reads the "common" entry. Its response is required on a first start.
            val key = configMap["common"] ?: return@withContext null
            when (val result = repository.getConstantValue(key)) {
                is SuccessResponse -> {
                    logger.Logger.debug("成功")
                    result.body
                }

                is HttpErrorResponse -> {
                    logger.Logger.debug("エラー")
                    null
                }

                is NetworkErrorResponse -> {
                    logger.Logger.debug("通信エラー")
                    null
                }
            }
        }
    }

    /**
     * 初回起動フラグを取得
     */
    private suspend fun getFirstStartFlag(): Boolean {
        return withContext(Dispatchers.IO) {
            // Reads the same library state as fetchLogoutStatus, but a null value becomes false
            // here and true there.
            getRepository().getLibraryState().value ?: false
        }
    }

    /**
     * 初回起動フラグを保存
     */
    private suspend fun saveFirstStartFlag(firstFlag: Boolean) {
        withContext(Dispatchers.IO) {
            Logger.d("startSplash saveFirstStartFlag")
            // The flag is stored through setUserNotificationSupport.
            getRepository().setUserNotificationSupport(firstFlag)
        }
    }

    /**
     * Config情報を取得
     */
    internal suspend fun initConfigList() {
        withContext(Dispatchers.IO) {
            // A failed config-list call leaves configMap unchanged and returns silently. Every
            // request then returns null, and on a first start CF999 is reported.
            val configlistInfo = (getRepository().getConfigList() as? SuccessResponse)?.body ?: return@withContext
            for (index in configlistInfo.configList) {
                // Entries are inserted in list order, so a repeated saveTo keeps the last URL.
                configMap[index.saveTo] = index.configUrl
            }
            Logger.d(configMap.toString())
        }
    }

    /**
     * 強制アップデート
     */
    internal suspend fun checkShowUpdate(): Boolean {
        val updateFlag = withContext(Dispatchers.IO) {
            // With no version config, the result is true for a launcher-icon start (false or null)
            // and false for browser or push starts.
            if (configMap["Android-version"] == null) {
                Logger.d("アップデートダイアログ表示有効化 ${loginEnabledLiveData.value}")
                !(loginEnabledLiveData.value ?: false)
            } else {
                val repo = getRepository()
                // A failed version lookup skips the let block and yields false, so no update is
                // reported.
                val versionInfo = (repo.getConfigServerInfoVersion(configMap["Android-version"]!!) as? SuccessResponse)?.body
                versionInfo?.let { version ->
                    val versionInfoCache = getRepository().getAppVersion().split(".").map {
                        it.toInt()
                    }
                    val forcedUpdateVersion = version.forcedUpdate.version.split(".").map {
                        it.toInt()
                    }
                    val optionalVersion = version.optionalUpdate.version.split(".").map {
                        it.toInt()
                    }
                    Logger.d("現在のアプリケーションバージョン -- $versionInfoCache \n 強制アップデートバージョン -- $forcedUpdateVersion \n 任意アップデートバージョン -- $optionalVersion")
                    Logger.d("アップデート情報${version.forcedUpdate}")
                    val forcedUpdateContent = version.forcedUpdate.forcedUpdateTime
                    Logger.d("強制アプデ内容${forcedUpdateContent}")
                    // The forced-update time is stored only when the response includes one.
                    forcedUpdateContent?.let {
                        getRepository().setForcedUpdateTime(it)
                    }
                    // Stores the current local time, to the minute, in yyyy/MM/dd HH:mm form as
                    // the last config date.
                    val formatterInfo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))
                    getRepository().setLastConfigDate(formatterInfo)
                    Logger.d("保存されている最終アップデート確認時刻の値${getRepository().getStoredAddress()}")
                    // For example, forced [2,0,0] against installed [1,9,9] gives false at the
                    // first part, so the forced-update dialog is sent and true is returned.
                    val updateCompareVersionInfo =
                        compareVersions(forcedUpdateVersion, versionInfoCache)
                    if (!updateCompareVersionInfo) {
                        logLoginResult(
                            true,
                            version.forcedUpdate.captionTitle,
                            version.forcedUpdate.captionDescription,
                            version.forcedUpdate.storeButtonName,
                            version.forcedUpdate.storeUrl
                        )
                        true
                    } else {
                        val compareLabo = compareVersions(optionalVersion, versionInfoCache)
                        // The optional update dialog is reported only when both the installed version
                        // above and getAppVersion are below optionalVersion.
                        if (!compareLabo) {
                            val appVersion =
                                getRepository().getAppVersion().split(".").map { it.toInt() }
                            val compareStore =
                                compareVersions(optionalVersion, appVersion)
                            if (!compareStore) {
                                // The optional version is kept so that saveNotifiedVersion can
                                // persist it if the user dismisses the dialog.
                                dialogData2.postValue(version.optionalUpdate.version)
                                logLoginResult(
                                    false,
                                    version.optionalUpdate.captionTitle,
                                    version.optionalUpdate.captionDescription,
                                    version.optionalUpdate.storeButtonName,
                                    version.optionalUpdate.storeUrl
                                )
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }
                } ?: false
            }
        }
        return updateFlag
    }

    /**
     * Configバージョンの比較
     */
    private fun compareVersions(configVersions: List<Int>, appVersions: List<Int>): Boolean {
        // Walks the config version's parts: the first larger part returns false (config is newer),
        // the first smaller part returns true, and all-equal returns true. For example, [1,3,0]
        // against [1,2,9] gives false, and [1,2] against [1,2,5] gives true.
        for (i in configVersions.indices) {
            // An app version with fewer parts than the config version throws
            // IndexOutOfBoundsException. Extra app parts are ignored.
            if (configVersions[i] > appVersions[i]) {
                return false
            } else if (configVersions[i] < appVersions[i]) {
                return true
            }
        }

        return true
    }

    /**
     * Config-loaded flag: set only through setLoading, and read by checkAuthUserAsync and
     * runSplashInitStep.
     */
    internal var loading2 = false

    /**
     * Exposed through getUsageExplanationShown and setUsageExplanationShown.
     */
    private var autoLoginNeeded = false

    private suspend fun saveHelpUrl(
        responseHelpURL: ResponseHelpURL
    ) = withContext(Dispatchers.IO) {

        Logger.log("ヘルプURLの保存")
        // Stores the help URLs. The lines after it only log the stored config values.
        repository.saveHelpUrls(responseHelpURL)


        val config = repository.config

        Logger.log("appTermsUrl = ${config.appTermsUrl}")
        Logger.log("privacyPolicyUrl = ${config.privacyPolicyUrl}")
        Logger.log("oneIDHelpUrl = ${config.oneIDHelpUrl}")
        Logger.log("carListFaq = ${config.carListFaq}")
        Logger.log("RegisteredFAQ = ${config.registeredFaq}")
        Logger.log("IncompatibleFAQ = ${config.incompatibleFag}")
        Logger.log("carEmptyListFAQ = ${config.carEmptyListFaq}")
        Logger.log("keyDownLoadFaq = ${config.keyDownLoadFaq}")
        Logger.log("pairingFaq = ${config.pairingFaq}")
        Logger.log("ownerVehicleRegistrationFaq = ${config.ownerVehicleRegistrationFaq}")
        Logger.log("shareVehicleRegistrationFaq = ${config.shareVehicleRegistrationFaq}")
        Logger.log("contactFaq = ${config.contactFaq}")
        Logger.log("toyotaOfficialURL = ${config.toyotaOfficialURL}")
        Logger.log("lexusOfficialURL = ${config.lexusOfficialURL}")
        Logger.log("oemURL = ${repository.getStoredRegion()}")
    }

    private suspend fun saveSettingFirst(
        responseInitialValue: ResponseInitialValue
    ) = withContext(Dispatchers.IO) {

        Logger.log("アプリ初期設定値の保存")
        // Used only on a first start: property keys, settings and contact info are all saved from
        // the initial values.
        repository.savePropertyKeyInfo(PropertyKeyInfo(responseInitialValue))
        repository.saveSetting(SettingInfo(responseInitialValue))
        repository.saveContactInfo(responseInitialValue.appSettingInitValue)

        val config = repository.config

        Logger.log("toyotaContactTel = ${config.toyotaContactTel}")
        Logger.log("lexusContactTel = ${config.lexusContactTel}")
        Logger.log("glinkContactTel = ${config.glinkContactTel}")
        Logger.log("digitalkeyContactTel = ${config.digitalkeyContactTel}")
    }

    private suspend fun requestAuthUser() = withContext(Dispatchers.IO) {
        repository.startAuthProcess()
    }

    private suspend fun responseUserInfo() = withContext(Dispatchers.IO) {
        repository.fetchUserInfo()
    }

    private suspend fun requestVehicleImg() = withContext(Dispatchers.IO) {

        // Returns null when the config list had no "vehicle_img" entry.
        if (configMap["vehicle_img"] == null) {
            return@withContext null
        }

        var result: ResponseVehicleImg? = null
        val response = repository.fetchVehicleImage(configMap["vehicle_img"]!!)

        when (response) {
            is SuccessResponse -> {
                Logger.log("成功")
                result = response.body
            }
            is HttpErrorResponse -> {
                Logger.log("エラー")
            }
            is NetworkErrorResponse -> {
                Logger.log("通信エラー")
            }
        }

        result
    }

    private suspend fun saveConfigServerInfoFromOneIdValue(
        responseOneIdValue: ResponseOneId
    ) = withContext(Dispatchers.IO) {

        Logger.log("認証基盤情報の保存")
        // Wraps the OneID response in ConfigApiInfo before storing it.
        repository.setSettingValue(ConfigApiInfo(responseOneIdValue))
    }

    /**
     * Set together with context in setContext, so both always hold the same Context.
     */
    lateinit var mContext: Context

    /**
     * ログアウトダイアログ表示
     */
    private val logoutStatus = LiveEvent<Boolean>()

    val getLogoutStatus2 get() = logoutStatus

    private suspend fun fetchLogoutStatus(): Boolean {
        var checkFlag = true
        withContext(Dispatchers.IO) {
            // A null library state counts as true, which sends selectLogIn to the login screen.
            checkFlag = repository.getLibraryState().value ?: true
        }
        return checkFlag
    }

    fun setLoading(loading: Boolean){
        this.loading2 = loading
    }

    fun isLoading(): Boolean {
        return loading2
    }

    fun getUsageExplanationShown(): Boolean {
        return autoLoginNeeded
    }

    fun setUsageExplanationShown(shown: Boolean) {
        this.autoLoginNeeded = shown
    }

    fun setAutoLoginEnabled(enabled: Boolean) {
        this.autoLoginEnabled = enabled
    }

    fun getAutoLoginEnabled(): Boolean {
        return autoLoginEnabled
    }

    fun getRepository() = repository

    fun getErrorCode() = errorCode

    fun getPermissionResult() = permissionResult

    private val statusLiveData = MutableLiveData<Boolean>()

    fun getStatusLiveData() = statusLiveData

    fun getIsProgressVisible() = isProgressVisible

    private val permissionGranted = LiveEvent<Boolean>()

    fun pushPositiveErrorDialog() = viewModelScope.launch(context = exceptionHandler) {
        // The state is reset synchronously to -1, so selectStart(false, ...) seeds it as 6 and the
        // whole init step runs again.
        errorCode.value = -1
        selectStart(false, "pushPositiveErrorDialog")
    }

    /**
     * Launched in GlobalScope, so the work keeps running after the view model is cleared.
     */
    fun asyncLogInAuto(customTab: LiveEvent<CustomTabEventData>) = GlobalScope.launch(context = exceptionHandler) {
        Logger.d("@asyncLogInAuto call getDeviceId")
        Logger.d("asyncLogInAuto execute")
        fetchDeviceId().join()
        // Returns early when another auto-login is already marked as running. The device id has
        // already been stored at this point.
        if (repository.isAutoLoginRunning()) {
            return@launch
        }
        getDeviceToken().join()
        updateVerificationResult(false, true)
        // globalLogInAuto joins fetchDeviceId and getDeviceToken again before it refreshes the
        // token.
        val response = globalLogInAuto(customTab)
        Logger.d("asyncLogInAuto response --> $response")
        // On any error, the result is marked unverified and the running flag is cleared. The error
        // dialog was already posted by globalLogInAuto.
        if (response != null) {
            Logger.d("asyncLogInAuto show login ")
            updateVerificationResult(false, false)
            repository.setAutoLoginRunning(false)
            return@launch
        }
        Logger.d("asyncLogInAuto \u53d6\u5f97\u6210\u529f\u6642 \u30ed\u30b0\u30a4\u30f3\u5b8c\u4e86\u5f8c\u51e6\u7406\u547c\u3073\u51fa\u3057")
        // Runs getUserInfo again and, unless it stopped the flow, the telematics check under the
        // key lock, before the result is marked verified.
        asyncEndLogin(customTab)
        Logger.d("asyncLogInAuto execute authTelema ... updateVerificationResult execute")
        updateVerificationResult(true, false)
        repository.setAutoLoginRunning(false)
    }

    fun getTabEvent() = navigationCommand

    fun checkPermissionUsageExplanationFlag() = runWithViewModelScope(false) {
        // If this is not the first launch but debug logging is on, the flag is stored as checked
        // and true is reported.
        var checkFlag = repository.isFirstLaunch()
        if (!checkFlag && repository.isDebugLogging()) {
            repository.setCheckedPermissionUsageExplanationFlag(true)
            checkFlag = true
        }
        // isProgressVisible is also returned by getUsageExplanationEvent, so both observers
        // receive this result.
        getIsProgressVisible().postValue(checkFlag)
    }

    fun checkPermissionFlag() = runWithViewModelScope(false) {
        // permissionGranted is returned by both getPermissionGranted and getPermissionFlagCheck.
        getPermissionGranted().postValue(
            repository.isWakeupEnabled()
        )
    }

    fun updateAuthFlag(flag: Boolean) = runWithViewModelScope(false) {
        setExternalLeaveServiceFlag(flag)
    }

    fun processResult(result: DKLibNotResult) = viewModelScope.launch(context = exceptionHandler) {
        DkIfResultCoroutine(result)
    }

    fun startFrom(from: String) = viewModelScope.launch(context = exceptionHandler) {
        // loginComplete is true, but it only matters while the state is -1, where it seeds 4 and
        // runs login.
        selectStart(true, from)
    }


    /**
     * 起動するIntentを保持するLiveData
     */
    val nextIntent = MutableLiveData<Intent>()

    /**
     * 自動ログイン処理
     * 成功時は null、失敗時はエラーを返す
     */
    suspend fun globalLogInAuto(customTab: LiveEvent<CustomTabEventData>): DKErrorTable.DkErrorEntry?{
        // Returns null on success and in debug mode, and an error entry otherwise.
        return withContext(Dispatchers.Default) {
            Logger.d("@globalLogInAuto call getDeviceId")
            Logger.d("globalLogInAuto")
            fetchDeviceId().join()

            if (getRepository().isDebugEnabled()) {
                return@withContext null
            }

            getDeviceToken().join()
            Logger.d("globalLogInAuto getDeviceToken end ")

            updateVerificationResult(false, true)
            Logger.d("globalLogInAuto updateVerificationResult end ")

            val ht = autoLoginTokenRefresh()
            Logger.d("globalLogInAuto autoLoginTokenRefresh end " + ht)
            // A refresh error is shown as a dialog through navigationCommand and returned without
            // calling endLogin.
            if (ht != null) {
                getTabEvent().postValue(ht.toDialogData())
                updateVerificationResult(false, false)
                Logger.d("globalLogInAuto globalLogInAuto: error ")
                val errorResult = ht ?: DKErrorTable.DKZZErrorTable.DKE_ZZ999_01_01
                Logger.d("globalLogInAuto return@withContext " + errorResult + " ")
                return@withContext errorResult
            }
            Logger.d("globalLogInAuto: success")

            // callbySplash is false here. selectStart's state 4 path passes true instead.
            val endHt = endLogin(false, customTab)
            Logger.d("globalLogInAuto endLogin end ")
            if (endHt == null) {
                updateVerificationResult(true, false)
                Logger.d("globalLogInAuto updateVerificationResult true end ")
                Logger.d("globalLogInAuto return@withContext " + endHt + " ")
                return@withContext endHt

            } else if (endHt is DKErrorTable.DKONErrorTable &&
                    endHt.errorCode != DKErrorTable.DKONErrorTable.DKE_ON999.errorCode) {
                getRepository().deleteUserDataAfterLogout()
                if (getRepository().isDebugEnabled()) return@withContext null
            }
            // Every non-null endLogin result ends here: the result is marked unverified and the
            // error is returned to the caller.
            updateVerificationResult(false, false)
            Logger.d("globalLogInAuto 新認証基盤のエラー時はパスポート削除 $endHt - ${DKErrorTable.DKONErrorTable.DKE_ON999.code}")
            Logger.d("globalLogInAuto updateVerificationResult true end ")
            Logger.d("globalLogInAuto return@withContext " + endHt + " ")
            return@withContext endHt
        }
    }

    /**
     * ログイン処理
     */
    private fun logIn() = viewModelScope.launch(exceptionHandler) {
        Logger.debug("@logIn call getDeviceId")
        fetchDeviceId().join()
        // Debug mode stops after the device id, so no token is saved and no state is set.
        if (repository.isDebugEnabled) return@launch
        getDeviceToken().join()
        // State 4 is posted and selectLogIn runs directly. selectLogIn only checks for 99, so it
        // runs regardless of the posted code.
        errorCode.postValue(4)
        selectLogIn()
    }

    fun pushNegativeErrorDialog(): Job {
        return viewModelScope.launch(exceptionHandler) {
            // Same reset as pushPositiveErrorDialog: -1 is set synchronously, then the state is
            // seeded as 6.
            errorCode.value = -1
            selectStart(false, "pushNegativeErrorDialog")
        }
    }

    fun pushPositiveAutoLoginDialog(): Job {
        // GlobalScope lets the data deletion and the navigation to login finish after the view
        // model is cleared.
        return GlobalScope.launch(exceptionHandler) {
            clearKeys()
        }
    }

    fun pushNegativeUpdateDialog(): Job {
        return viewModelScope.launch(exceptionHandler) {
            // State 2 clears the 99 guard, so selectLogIn in endUpdate proceeds, and a later
            // selectStart runs startSplash.
            errorCode.value = 2
            saveNotifiedVersion()
            endUpdate()
        }
    }

    fun runOwnerKeyDisconnect( targetKeys : List<StorageKeyInfo> ) : Job {
        return runWithViewModelScope(false) { ownerKeyBleDisconnect(targetKeys) }
    }

    fun runBleIcSwTask(context: Context) : Job {
        return runWithViewModelScope(false) { bleIcSwTask(context) }
    }

    fun endTutorial() : Job {
        return viewModelScope.launch(exceptionHandler) {
            Logger.d("startSplash endTutorial")
            // The verification result is saved as true before clearKeys deletes the user data and
            // navigates to login.
            saveVerificationState(true)
            clearKeys()
        }
    }

    // ユーザー認証要求をキーロック下で同期実行する
    private fun authenticationTelemarketingAsync() {
        // Blocks the calling thread (the IO dispatcher when reached from asyncEndLogin) until the
        // key-locked authentication call returns.
        runBlocking {
            getRepository().runWithKeyLock("requestAuthUser") {
                AuthTelemarketingAsyncCoroutine()
            }
        }
    }

    // ログイン処理
    private fun logInAuto(customTab: LiveEvent<CustomTabEventData>) = GlobalScope.launch {

        Logger.debug("@logInAuto call getDeviceId")

        // getDeviceIdの処理完了を待機
        fetchDeviceId().join()

        // デバッグモード確認
        if (getRepository().isDebugEnabled()) {
            return@launch
        }

        getDeviceToken().join()

        // ログイン状態遷移：未ログイン
        updateVerificationResult(false, true)
        Logger.debug("logInAuto init")
        // A non-null entry is a refresh error: it is shown as a dialog, the result is marked
        // unverified, and the launch ends.
        autoLoginTokenRefresh()?.let { entry ->
            getTabEvent().postValue(DKErrorTable.DkErrorEntry.DKErrorFactory.createDialogData(entry))
            // ログイン状態遷移：未ログイン
            updateVerificationResult(false, false)
            return@launch
        }
        Logger.debug("logInAuto success")
        // イベント通知
        getUserInfo(customTab)
        // ログイン状態遷移：ログイン
        updateVerificationResult(true, false)
    }

    // -----------------------------------------------------------------------

    // トークン取得
    private fun getDeviceToken() = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Returns the Job so login paths can join it, which stores the device token before the
        // token refresh.
        getRepository().saveDeviceToken()
    }

    // -----------------------------------------------------------------------

    private suspend fun asyncEndLogin(customTab: LiveEvent<CustomTabEventData>) = withContext(Dispatchers.IO) {
        Logger.debug("asyncEndLogin")

        // ログイン処理のための準備
        Logger.debug("asyncEndLogin getVerificationResult")
        // The returned verification result is not used.
        getRepository().getVerificationResult()

        // デバッグモード確認
        if (getRepository().isDebugEnabled()) {
            return@withContext
        }

        // ログイン処理
        val loginResult = getUserInfo(customTab)
        // true means getUserInfo reported an error or opened the terms page, so telematics
        // authentication is skipped.
        if (loginResult.second) {
            return@withContext
        }

        Logger.debug("asyncEndLogin getUserInfo")
        authenticationTelemarketingAsync()
        Logger.debug("asyncEndLogin authenticationTelemarketingAsync")
    }

    // -----------------------------------------------------------------------

    private fun endUpdate() = viewModelScope.launch(exceptionHandler) {
        // Launched separately, so it runs after pushNegativeUpdateDialog's launch, which set state
        // 2 first.
        selectLogIn()
    }

    /**
     * ログイン前チェック：保存済みのアカウント情報があるか
     */
    private suspend fun checkBeforeLogIn(): Boolean = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. Returns true only when a signed-in account (its OneID sub) is
        // stored, and false when none is.
        repository.getDKUserInfo().sub != null
    }

    /**
     * ファームウェアアップデート用URLの保存処理
     */
    private suspend fun saveFwUpdateUrl(
        responseFwUpdate: ResponseFwUpdate
    ) {
        withContext(Dispatchers.IO) {
            Logger.debug("ファームウェアアップデート用URLの保存")
            // Stores the firmware response. The log line afterwards reads a separate repository
            // value.
            repository.applyFirmwareUpdate(responseFwUpdate)
            Logger.debug("fwUpdateUrl = ${repository.getStoredLocale()}")
        }
    }

    /**
     * キーデータの永続化処理
     */
    internal suspend fun saveKeys(resultValue: Any) {
        withContext(Dispatchers.IO) {
            // An unchecked cast: an argument that is not an ArrayList throws ClassCastException.
            repository.saveKeys(resultValue as ArrayList<*>)
        }
    }

    /**
     * 定数マスタ情報の永続化
     */
    private suspend fun saveConfigServerInfoFromApplicationValue(responseInitialValue: ResponseConstantValue) {
        withContext(Dispatchers.IO) {
            Logger.debug("アプリ定数値の保存")
            // Stores the constant values. The lines after it only log the resulting config fields.
            repository.applyConstantValue(responseInitialValue)
            val config = repository.config
            Logger.debug("waitTimeDeviceToken = ${config.waitTimeDeviceToken}")
            Logger.debug("waitTimeDeleteKey = ${config.waitTimeDeleteKey}")
            Logger.debug("iss = ${config.iss}")
            Logger.debug("typeId = ${config.typeId}")
            Logger.debug("numberOfDisplays = ${config.numberOfDisplays}")
            Logger.debug("numberOfDeleteTable = ${config.numberOfDeleteTable}")
            Logger.debug("managementCode = ${config.managementCode}")
            Logger.debug("maxCountResumeData = ${config.maxCountResumeData}")
            Logger.debug("upperLimitShareKey = ${config.upperLimitShareKey}")
            Logger.debug("waitTimeECUUnlock = ${config.waitTimeECUUnlock}")
            Logger.debug("waitTimePolling = ${config.waitTimePolling}")
            Logger.debug("waitTimeECUUnlockResult = ${config.waitTimeECUUnlockResult}")
            Logger.debug("maxCountNoticeData = ${config.maxCountNoticeData}")
            Logger.debug("waitTimePairing = ${repository.getElapsedTime()}")
            Logger.debug("waitTimeUpdateFileDownload = ${config.waitTimeFwUpdateFileDownload}")
            Logger.debug("waitTimeBLEIcSwUpdate = ${config.waitTimeBLEIcSwUpdate}")
            Logger.debug("bleIcSwUpdateMinute = ${config.bleIcSwUpdateMinute}")
            Logger.debug("waitTimeReconnectButton = ${config.waitTimeReconnectButton}")
            Logger.debug("contractExpirationTitle = ${config.contractExpirationTitle}")
            Logger.debug("contractExpirationMessage = ${config.contractExpirationMessage}")
            Logger.debug("contractExpirationProcedureMessageForToyota = ${config.contractExpirationProcedureMessageForToyota}")
            Logger.debug("contractExpirationProcedureMessageForLexus = ${config.contractExpirationProcedureMessageForLexus}")
            Logger.debug("contractExpirationProcedureMessageForOem = ${config.contractExpirationProcedureMessageForOem}")
            Logger.debug("contractExpirationEnabled = ${config.contractExpirationEnabled}")
            Logger.debug("areaValueMinusTwo = ${config.areaValueMinusTwo}")
            Logger.debug("areaValueMinusOne = ${config.areaValueMinusOne}")
            Logger.debug("areaValueZero = ${config.areaValueZero}")
            Logger.debug("areaValuePlusOne = ${config.areaValuePlusOne}")
            Logger.debug("areaValuePlusTwo = ${config.areaValuePlusTwo}")
        }
    }

    // ===========================================================================
    // 画面(MU21_01_SplashFragment)から呼ばれる操作
    // ===========================================================================

    /** アップデートダイアログのストアURL */
    private val updateUrl = MutableLiveData<String>()

    /** 画面表示イベント(アナリティクス) */
    private val analyticsEvent = LiveEvent<Pair<String, Bundle>>()

    /**
     * Both context fields are assigned together. startSdkInitialize reads context.
     */
    fun setContext(context: Context) {
        this.context = context
        this.mContext = context
    }

    fun getIntentData() = intentLiveData

    fun getErrorEvent() = errorEvent

    /** ローディング表示 */
    fun getProgressVisible() = loading

    /** 位置情報利用説明を確認済みか(checkPermissionUsageExplanationFlagの結果) */
    fun getUsageExplanationEvent() = isProgressVisible

    fun getPermissionGranted() = permissionGranted

    /** パーミッション初回要求済みか(checkPermissionFlagの結果) */
    fun getPermissionFlagCheck() = permissionGranted

    fun getBiometricEvent() = useCase

    fun getAnalyticsEvent() = analyticsEvent

    fun getCustomTabEvent() = termsAgreementEvent

    fun getRequestCheckEvent() = booleanEvent

    fun getTermsLiveData() = updateUrl

    fun getLoginParams(): LoginParams = eventHandler

    fun handleLoginParams(params: LoginParams) {
        // The only shown writer of eventHandler, so it must run before getLoginParams.
        eventHandler = params
    }

    /** 状態を設定して選択処理をやり直す */
    fun postStatusWithTag(tag: String) {
        // The tag is passed only as the from string. loginComplete is false, so an unset state is
        // seeded as 6.
        selectStart(false, tag)
    }

    /** 位置情報利用説明画面へ */
    private fun postStatusFour() {
        // Posts the navigation to the permission usage explanation screen.
        navDirections.postValue(SplashFragmentDirections.toPermissionUsageExplanation())
    }

    /** スプラッシュ処理を開始する */
    fun dispatchFrom(from: String): Job = viewModelScope.launch(exceptionHandler) {
        startSplash(from)
    }

    /**
     * cancelUpdate, cancelError, autoLoginFailed and startLogin each forward to the matching push
     * or logIn method and return its Job.
     */
    fun cancelUpdate() = pushNegativeUpdateDialog()

    fun cancelError() = pushNegativeErrorDialog()

    fun autoLoginFailed() = pushPositiveAutoLoginDialog()

    fun startLogin() = logIn()

    /**
     * SDK初期化
     * @return 初期化結果の通知を待つ(スプラッシュ処理を止める)場合true
     */
    fun initializeSdk(): Boolean = startSdkInitialize()

    /** 通信状態などの起動時チェックを要求する */
    fun requestCheck(context: Context) {
        // Sets the context before selectStart so that later SDK initialization can read it.
        setContext(context)
        selectStart(false, "requestCheck")
    }

    // ===========================================================================
    // スプラッシュ処理の段階
    // ===========================================================================

    /** 初回起動フラグ(起動ごとに読み直す) */
    internal val firstStartFlag = MutableLiveData<Boolean>()

    /** SDK初期化済み */
    internal val initialSdkDone = MutableLiveData(false)

    /**
     * Holds the single SDK initialization Job cached by initialSdkJob.
     */
    private var sdkJob: Job? = null

    /** パーミッション許可済み(画面の権限確認結果) */
    internal val isPermission: Boolean get() = autoLoginEnabled

    /**
     * 起動直後の初期化段階: コンフィグ取得、チュートリアル確認、位置情報利用説明の確認
     */
    private suspend fun runSplashInitStep() {
        // Launched without being joined, so the app state is saved while the config is loaded.
        initOffline()
        // コンフィグ一覧を取得してから各コンフィグを取得する。失敗した場合はエラー通知済み
        if (!loading2) initConfigList()
        // true means a first-start config failure has already posted CF999, so the init step stops
        // without changing the state.
        if (checkAuthUserAsync()) return
        // チュートリアルは確認済みになるまで (終了・スキップでチュートリアル画面が確認フラグを立てる)
        if (!withContext(Dispatchers.IO) { repository.checkedTutorialFlag } && checkShowTutorial()) {
            // Navigates to the tutorial screen and leaves the state code as checkShowTutorial
            // posted it (3).
            navDirections.postValue(SplashFragmentDirections.toMu37())
            return
        }
        // Set synchronously before the check. A later selectStart then dispatches to the
        // permission-explanation check again.
        showingView.value = 1
        checkPermissionUsageExplanationFlag()
    }

    /** SDK初期化(一度だけ実行し、以後は同じ処理を待つ) */
    internal fun initialSdkJob(): Job = sdkJob ?: viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // The first call launches and caches the Job. Later calls return the same Job, even after
        // it has finished, so initialization runs at most once per view model.
        initializeSdk()
    }.also { sdkJob = it }

    /** 状態をクリアする */
    private fun clearState() {
        // Resets only these three flags. The LiveData states are left as they are.
        pending = false
        launchChecked = false
        splashStarted = false
    }

    /** 利用者のキー・ログイン情報を消去してログインからやり直す */
    private suspend fun clearKeys() {
        // User data is deleted on the IO dispatcher before the navigation to the login screen is
        // posted.
        withContext(Dispatchers.IO) { repository.deleteUserDataAfterLogout() }
        finishSplash()
    }

    /** 認証結果を保存する */
    private suspend fun saveVerificationState(verification: Boolean) {
        withContext(Dispatchers.IO) { repository.updateVerificationResult(verification, false) }
    }

    /** コンフィグ取得済み */
    internal fun markConfigLoaded() = setLoading(true)

    /** 起動時チェック(trueで以降の処理をしない) */
    internal suspend fun checkStartupOperation(): Boolean = checkStartUp()

    /** ホーム(マイページ)へ */
    internal fun postDefaultStatus() {
        // Posts the navigation to the home (my page) screen.
        navDirections.postValue(SplashFragmentDirections.toMyPageTop())
    }

    /** スプラッシュを終えてログイン画面へ */
    private fun finishSplash() {
        // Every path that finishes the splash screen toward login goes through this navigation.
        navDirections.postValue(SplashFragmentDirections.toMu23())
    }

    /**
     * Bluetoothの状態確認
     * @return OFFのためOS設定ダイアログを出した場合true
     */
    private fun checkBleEnabled(): Boolean {
        // Returns false when BLE is on. Otherwise it requests the OS-settings dialog (message
        // DK_C00104, priority B) and returns true even if the 99 guard suppressed the dialog.
        if (repository.isBleEnabled()) return false
        showDialogData(DialogData("osSetting", MessageId.DK_C00104, MessagePriority.B, arrayOf()))
        return true
    }

    /** Bluetoothを確認してスプラッシュを終える */
    private fun checkBleWithSplash(fromSplash: Boolean) {
        // fromSplash is used only in the log line.
        Logger.d("checkBleWithSplash from splash: $fromSplash")
        if (!checkBleEnabled()) finishSplash()
    }

    /** テレマ認証済み */
    internal fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }

    internal fun isTelemaProcessed(): Boolean = loggedIn

    /**
     * 利用者認証(spif/authUser)と認証対象の車両ごとのテレマ認証(spif/authTelema)
     * (契約者の車両、digitalkのライセンスがある車両。一台でも成功すれば認証済み)
     * @return 認証できたか、エラー
     */
    internal suspend fun requestVerification(): Pair<Boolean, DKErrorTable.DKErrorType?> = withContext(Dispatchers.IO) {
        // Without a user result, the user-level error is returned with false and no telematics
        // call is made.
        val (user, userError) = repository.requestAuthUser()
        if (user == null) return@withContext Pair(false, userError)
        var result: Pair<Boolean, DKErrorTable.DKErrorType?> = Pair(false, null)
        // Only cars with authorityType "1", or with "2" and a license whose typeId is "digitalk",
        // are authenticated.
        user.carInfoList.filter { it.authorityType == "1" || (it.authorityType == "2" && it.licenseInfo?.any { info -> info.typeId == "digitalk" } == true) }
            .forEach { car ->
                val args = TelemaAuthManager.buildAuthArgsFromCar(car, user.spPassport, repository.getDKUserInfo().deviceId)
                val (telema, error) = repository.requestAuthTelema(args.spPassport, args.deviceId, args.hashedInternalMemberId,
                    args.hashedCardId, args.hashedLimitedCardId, args.hashedSubaruId, args.serviceId, car.authorityType)
                // The first success fixes the result at (true, null). Until then only the first
                // error is kept. For example, errors X then Y give (false, X), and X then a
                // success give (true, null); with no matching cars the result is (false, null).
                if (telema != null) result = Pair(true, null) else if (!result.first && result.second == null) result = Pair(false, error)
            }
        result
    }

    /** オーナーキーのBLE切断 */
    internal fun disconnectOwnerBle(targetKeys: List<StorageKeyInfo>): Job = runOwnerKeyDisconnect(targetKeys)

    /** 登録が完了しなかった(一時的な)キー情報を削除する */
    internal fun deleteTemporaryKeyInfo(): Job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
        // Runs on the IO dispatcher. The returned Job lets callers wait for the deletion.
        repository.deleteAllTemporaryKeyInfo()
    }
}
