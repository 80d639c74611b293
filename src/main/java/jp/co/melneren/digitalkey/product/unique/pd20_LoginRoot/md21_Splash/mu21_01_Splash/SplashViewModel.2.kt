package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md21_Splash.mu21_01_Splash

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dialog.UiState.DialogData
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.oneid.OneIdSessionManager
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.LiveEvent
import logger.Logger
import app.logging.NavGraphDirections

class SplashViewModel :
    BaseViewModel() {

    /** Login is required during the auto login process. */
    private var pending: Boolean = false

    private var isProcessing: Boolean = false

    val repository: DataRepository = DataRepository.instance

    val message: MutableLiveData<String> = MutableLiveData()

    private val configMap: Map<String, String> = emptyMap()

    val showingView = MutableLiveData<Int>()

    val termsAgreementEvent = LiveEvent<CustomTabEventData>()

    val initialized = MutableLiveData<Boolean>()

    val resultEvent = LiveEvent<Boolean>()

    private fun selectLogIn() {
        Logger.d("selectLogIn")
        viewModelScope.launch(exceptionHandler) {
                if (fetchLogoutStatus()) {
                    Logger.d("getLogoutStatus() true")
                    if (!checkBleEnabled()) {
                        finishSplash()
                    }
                } else if (repository.isLocationTracking()) {
                    updateAuthFlag(false)
                    startCustomTab(null)
                    navDirections.postValue(
                        NavGraphDirections.action(true)
                    )
                } else {
                    val existRegistered =
                        repository.checkExistRegisteredKey(isAuthenticationCheck = true)
                    if (existRegistered && notificationSettingFlag.value == false) {
                        // キー登録済み　かつ　アイコンタップで起動した場合
                        Logger.d("キー登録済み　かつ　アイコンタップで起動した場合")
                        var refreshToken: Any? = null
                        withContext(Dispatchers.IO) {
                            // The refresh token is read off the main thread. If login is pending
                            // and no token exists, the flow starts a fresh login and stops there.
                            refreshToken = getRefreshToken()
                        }
                        Logger.d("getRefreshToken ..end needLoginOnAutoLoginProcess :" + pending)
                        if (pending && refreshToken == null) {
                            startLogin()
                            return@launch
                        }
                        withContext(Dispatchers.IO) { logSelectLogIn(this@SplashViewModel) }
                        postDefaultStatus()
                    } else {
                        if (firstStartFlag.value == true) {
                            if ((checkPendingLogin())) {
                                Logger.d("初回起動でない　かつ　ログインしたことがある場合")
                                startCustomTab(null)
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
        val needTokenRefreshFlag = repository.isFeatureEnabled()
        Logger.d("NeedTokenRefreshFlag : $needTokenRefreshFlag")
        if (needTokenRefreshFlag) {
            Logger.d("トークンリフレッシュ実行")
            repository.refreshVehicleStatus(true)
        }
        val externalSessionUrl = repository.createExternalAppSessionUri()
        val builtUrl = externalSessionUrl.toString()
        val uri = Uri.parse(OneIdSessionManager.buildCallbackUrl(builtUrl))

        // The session URL is used only when building the callback URL changed it. Otherwise the
        // plain external app URI is used, and it must be non-null here.
        val loggedInUri: Uri = if (uri != externalSessionUrl) {
            Logger.d("セッション済みURL $uri")
            uri

        } else {
            Logger.d("通常ログイン時のURL $uri")
            repository.getExternalAppUri()!!
        }
        showingView.postValue(5)
        // With BLE enabled the tab is sent through the caller's event, and nothing is sent if that
        // event is null. Otherwise it goes through this model's own event.
        if (repository.isBleEnabled()) {
            Logger.d("showTermsAgreement call outer")
            event?.postValue(CustomTabEventData(loggedInUri, ScreenType.Screen_1_3))
        } else {
            Logger.d("showTermsAgreement call inner")
            termsAgreementEvent.postValue(CustomTabEventData(loggedInUri, ScreenType.Screen_1_3))
        }
    }

    fun showAutoLoginDialog(data: DialogData) {
        // The value 99 marks a dialog as showing, so a second dialog request is dropped until
        // showingView changes. It is set with setValue, so this must run on the main thread and
        // takes effect at once, before the posted dialog data arrives.
        if ((showingView.value ?: -1) != 99) {
            Logger.d("show auto log in dialog : $data")
            showingView.value = 99
            dialogData.postValue(DialogData("autoLogin", data))
        }
    }

    fun selectStart(loginComplete: Boolean, from: String) {
        Logger.d("SplashViewModel selectStart flgLoginComp:$loginComplete from:$from")

        Logger.d("selectStart -> from:$from , flgLoginComp:$loginComplete")

        // -1 means no screen state yet: a completed login maps to 4 (finish login) and anything
        // else to 6 (run the init step).
        if (showingView.value == -1) {
            if (loginComplete) {
                showingView.value = 4
            } else {
                showingView.value = 6
            }
        }

        viewModelScope.launch(exceptionHandler) {
            // Loaded before the when so that every branch, including the login selection, sees the
            // current first-start flag.
            firstStartFlag.value = fetchFirstStartFlag()

            when (showingView.value) {

                6 -> {
                    runSplashInitStep()
                }

                1 -> {
                    checkPermissionUsageExplanationFlag()
                }

                0 -> {
                    dispatchFrom("showingView.value -> SHOWING_SPLASH")
                }

                // A dialog is open (99) or the state is still unset, so nothing is started until
                // it is dismissed or set.
                99, -1 -> {
                    // 何もしない
                }

                2 -> {
                    startSplash()
                }

                3 -> {
                    // 何もしない
                }

                4 -> {
                    onLoginCompleted(true, null)
                }

                5 -> {
                    repository.syncVehicleState()
                    // In debug mode the vehicle state is still synced, but the BLE check with
                    // splash is skipped.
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
            // Errors that need a login are wrapped with the "need_login" tag so the dialog result
            // can be told apart. Their dialog data must be non-null.
            if (errorData.needLoginError()) {
                val errorDialog = errorData.createDialogData()!!
                dialogData.postValue(DialogData("need_login", errorDialog))
            } else {
                dialogData.postValue(errorData.createDialogData())
            }
        }
    }

    fun showDialogData(errorDialogData: DialogData) {
        if ((showingView.value ?: -1) != 99) {
            showingView.value = 99
            dialogData.postValue(errorDialogData)
        }
    }

    fun initialize(args: SplashFragmentArgs, context: Context) {
        Logger.d("SplashViewModel initialize")
        // Must be set before selectStart, because the login flow reads pending to decide whether a
        // missing refresh token forces a new login.
        pending = args.needLogin
        setContext(context)
        initialized.postValue(true)
        selectStart(args.alreadyLogin, "mainViewModel.permissionsGrantedEvent")
    }

    fun showPermissionDialog(dialogData: DialogData) {
        if ((showingView.value ?: -1) != 99) {
            Logger.d("show permissionDialog dialog : ${dialogData.message}")
            showingView.value = 99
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
        val dkLibResResult = repository.initializeDkLib()
        Logger.d("dkCtlLibInitialize $dkLibResResult")
        // ERROR_ALREADY_INITIALIZED counts as success, so calling this again after a successful
        // init is harmless.
        if (dkLibResResult.resultCode == DKLib.RES_RESULT_CODE.SUCCESS.code
            ||
            dkLibResResult.resultCode == DKLib.RES_RESULT_CODE.ERROR_ALREADY_INITIALIZED.code
        ) {
            Logger.d("制御SDK初期化 - 成功応答")
        } else {
            // Any other result retries the initial check on the main thread after 1000 ms, so a
            // persistent failure keeps repeating it once a second.
            val mainLooperHandler = Handler(Looper.getMainLooper())
            mainLooperHandler.postDelayed({
                launchInitialCheck()
            }, 1000)
            Logger.d("制御SDK初期化 - 失敗応答")
        }
    }
}
