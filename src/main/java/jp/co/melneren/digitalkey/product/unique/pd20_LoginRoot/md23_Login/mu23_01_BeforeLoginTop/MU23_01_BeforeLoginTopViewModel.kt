/*
 * Runs the pre-login top screen: it opens the help page and the authorization page in a browser
 * tab, and it handles the redirect that comes back from that tab. On return, returnFromCustomTabs
 * sends "auth" URIs to returnFromAuth. That method checks the response, trades the code for tokens
 * and fetches the user's sub. It then decides whether this user may continue, and either stores
 * the tokens and navigates on, or logs the stored user out. Results reach the UI through
 * navigationEvent and errorMessage, plus loading, navDirections and uriEvent from BaseViewModel.
 * All of these are set with postValue, because the work runs on the IO dispatcher.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md23_Login.mu23_01_BeforeLoginTop

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.livedata.LiveEvent
import logger.Logger
import app.logging.NavGraphDirections
import app.oneid.OneIdApiErrorResponse as ApiErrorResponse
import app.oneid.OneIdApiNetworkErrorResponse as NetworkErrorResponse
import app.oneid.OneIdApiSuccessResponse as SuccessResponse
import java.util.Date
import jp.co.brivovik.dklib.DKLib
import jp.co.melneren.digitalkey.base.BaseViewModel
import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.repository.remote.oneid.response.ResponseAccessToken
import jp.co.melneren.digitalkey.util.CustomTabEventData
import jp.co.melneren.digitalkey.util.FirebaseAnalyticsHelper
import jp.co.melneren.digitalkey.util.MessageId
import jp.co.melneren.digitalkey.util.ScreenType
import jp.co.melneren.digitalkey.util.error.DKErrorTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Every repository call here runs off the main thread, either in a viewModelScope IO coroutine or
 * inside withContext(Dispatchers.IO). Nested helpers stay on the same dispatcher.
 */
internal open class MU23_01_BeforeLoginTopViewModel(
    private val dataRepository: DataRepository,
    state: SavedStateHandle,
) : BaseViewModel(state) {
    companion object {
    }

    /**
     * Carries the URI to open in a browser tab together with the screen type it belongs to. It is
     * posted only by openAuth.
     */
    val navigationEvent = LiveEvent<CustomTabEventData>()
    /**
     * Pairs an error tag ("MU2301_AUTH_ERROR" or "MU2301_ETC_ERROR") with the message to show. It
     * is posted from background threads.
     */
    val errorMessage = LiveEvent<Pair<String, MessageId>>()

    /**
     * 認可応答パラメータ検証
     * @param uri
     * @return true:認可応答が有効な場合
     *         false:認可応答が無効な場合
     */
    private fun isAuthResponseValid(uri: Uri): Boolean {
        // The response counts as valid only if neither error parameter is set, a device serial is
        // stored, and "state" equals that serial. A code parameter that is present but empty fails
        // the check.
        if (uri.getQueryParameter("error")
                .isNullOrEmpty() && uri.getQueryParameter("errorDescription")
                .isNullOrEmpty()
        ) {
            // An empty stored serial rejects every response, including one whose state is also
            // empty.
            if (dataRepository.getDeviceSerial().isNotEmpty()) {
                if (uri.getQueryParameter("code")
                        ?.isEmpty() != true && dataRepository.getDeviceSerial() == uri.getQueryParameter(
                        "state"
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * ユーザ情報を取得して、sub取得
     * @param accessToken アクセストークン
     * @return String sub
     */
    private fun fetchUserSub(accessToken: String?): String? {
        // Not a suspend function, so it blocks its caller. On failure it posts the error itself
        // and returns null, and returnFromAuth then only clears loading.
        when (val response = dataRepository.requestUserInfo(accessToken)) {
            is SuccessResponse -> {
                Logger.log("success")
                return response.body.sub
            }
            is ApiErrorResponse -> {
                Logger.log("error")
                // The lookup maps the API's HTTP status and message code to a MessageId, using
                // table 3.
                errorMessage.postValue(
                    Pair(
                        "MU2301_AUTH_ERROR", DKErrorTable.ErrorTableLookup.lookup(
                            3,
                            response.httpStatus,
                            response.messageCode
                        )
                    )
                )
                return null
            }
            is NetworkErrorResponse -> {
                Logger.log("network error")
                errorMessage.postValue(
                    Pair(
                        "MU2301_AUTH_ERROR", MessageId.DK_E10002)
                )
                return null
            }
        }
    }

    private suspend fun updateLogoutStatus(status: Boolean) {
        withContext(Dispatchers.IO) {
            dataRepository.updateLogoutStatus(status)
        }
    }

    /**
     * 認証結果を更新
     * @param flg 認証結果
     * @param startLoginProc ログイン処理の利用かどうか
     */
    private suspend fun updateVerificationResult(flg: Boolean, startLoginProc: Boolean) {
        withContext(Dispatchers.IO) {
            dataRepository.updateVerificationResult(flg, startLoginProc)
        }
    }

    /**
     * 前ユーザと同一ユーザかどうかをチェック
     * @param nowSub 取得した sub
     * @return 同一ユーザの場合、return true
     */
    private suspend fun isMatchLastSub(nowSub: String): Boolean {
        return withContext(Dispatchers.IO) {
            // The sub that was saved for the previously logged-in user is compared with the sub
            // just fetched from the user info API.
            val lastSub = dataRepository.getDKUserInfo().sub
            Logger.log("nowSub:$nowSub -- lastSub:$lastSub")
            dataRepository.getUserInfoResponseCacheSub()
            lastSub == nowSub
        }
    }

    private suspend fun getKeyInfo(keyInfoId: String): DKLib.MyKeyInfo? {
        return withContext(Dispatchers.IO) {
            val result = dataRepository.getKeyInfo(keyInfoId)
            // The result flag gates the cast. A failed lookup yields null rather than whatever
            // param holds.
            if (result.result) {
                return@withContext result.param as DKLib.MyKeyInfo?
            }
            return@withContext null
        }
    }

    /**
     * 認証情報を更新
     * @param accessToken
     * @param refreshToken
     */
    private suspend fun updateAuthInfo(
        accessToken: String?,
        refreshToken: String?,
        expiresIn: Int
    ) {
        withContext(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            // The expiry is an absolute time: now plus expiresIn seconds in milliseconds. For
            // example, expiresIn 3600 adds 3,600,000 ms, so the token expires one hour after this
            // call.
            val accessTokenExpireTime = currentTime + (expiresIn * 1000)
            val accessTokenExpiresIn = Date(accessTokenExpireTime)
            Logger.log("accessToken expiresIn: $accessTokenExpiresIn")

            dataRepository.updateDKUserInfoAuthInfo(
                accessToken,
                refreshToken,
                accessTokenExpiresIn
            )
        }
    }

    /**
     * アクセストークン取得APIを呼び出す
     * @param code 認可応答、アカウント連携認証で取得したauthorization code
     * @param redirectUri DigitalKey 側のスキーム
     * @param codeVerifier 認可リクエストで生成したcodeVerifier
     * @return
     */
    private suspend fun callApiAccessToken(
        code: String,
        redirectUri: String,
        codeVerifier: String
    ): Pair<ResponseAccessToken?, MessageId?> {
        return withContext(Dispatchers.IO) {
            Logger.log("callApiAccessToken")
            // Each of the three response kinds becomes a pair with exactly one side filled: the
            // token body on success, or a MessageId on an API error or a network error.
            when (val response = dataRepository.requestAccessToken(code, redirectUri, codeVerifier)
            ) {
                is SuccessResponse -> return@withContext Pair<ResponseAccessToken?, MessageId?>(response.body, null)
                is ApiErrorResponse -> return@withContext Pair(
                    null,
                    DKErrorTable.ErrorTableLookup.lookup(
                        3,
                        response.httpStatus,
                        response.messageCode
                    )
                )
                is NetworkErrorResponse -> return@withContext Pair(null, MessageId.DK_E00000)
            }
        }
    }

    /**
     * アプリ削除後の再ログイン時に、他のユーザIDを用いて認証をしようとしているかを確認する
     * 条件：
     *     A) 他のキーが登録されていない
     *     B) 現在認証しようとしているユーザIDは前回のユーザIDと同じ
     * @param nowSub 取得した sub
     * @return Boolean
     */
    private suspend fun isMatchLastLoginUser(nowSub: String): Boolean {
        return withContext(Dispatchers.IO) {

            val conditionA = !isExistStorageKeyInfoId()
            Logger.log("conditionA --> isExistStorageKeyInfoId $conditionA")

            //現在認証しようとしているユーザIDは前回のユーザIDと同じ
            val conditionB = isMatchLastSub(nowSub)
            Logger.log("conditionB --> isMatchLastSub(nowSub) $conditionB")

            // Returns true when no installed key exists, or when the sub matches the last user, so
            // either condition alone is enough. Condition A is evaluated first and B is still
            // evaluated even when A is already true.
            conditionA || conditionB
        }
    }

    /**
     * 他のキーが登録されているかを確認する
     * @return true:INSTALLED のキーが存在有り
     *         false:存在無し
     */
    private suspend fun isExistStorageKeyInfoId(): Boolean {
        return withContext(Dispatchers.IO) {
            val storageList = dataRepository.getAllStorageKeyInfo()
            // Scans the stored key entries and stops at the first one whose key info reports
            // INSTALLED. Entries whose key info cannot be read are skipped.
            for (storage in storageList) {

                val keyInfo = getKeyInfo(storage.keyInfoId)

                if (null != keyInfo) {
                    if (keyInfo.keyStatus == DKLib.KeyStatus.INSTALLED) {
                        return@withContext true
                    }
                }
            }
            return@withContext false
        }
    }

    /**
     * Returns null on success. A non-null MessageId means the server call failed. In that case the
     * method returns early, and local user data is left untouched.
     */
    private suspend fun startLogOut(): MessageId? {
        return withContext(Dispatchers.IO) {
            Logger.log("startLogOut")
            val userInfo = dataRepository.getDKUserInfo()
            Logger.log("startLogOut $userInfo")
            val refreshToken = userInfo.refreshToken
            // Without an access token or refresh token no server call is made, but local user data
            // is still cleared below.
            if (userInfo.accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
                Logger.log("startLogOut userInfo $userInfo")
            } else {
                Logger.log("ログアウトKPIユーザーID設定")
                // ログアウトKPIユーザーIDにnull設定
                FirebaseAnalyticsHelper.setKpiUserId(null)
                // An empty passport uses token revocation; otherwise the passport and refresh
                // token are sent to the logout API.
                if (userInfo.SPPassPort.isNullOrEmpty()) {
                    Logger.log("startLogOut dataRepository.requestRevoke ")
                    val result = dataRepository.requestRevoke(
                        userInfo.accessToken
                    )
                    if (null != result) {
                        return@withContext result
                    }
                } else {
                    Logger.log("startLogOut dataRepository.requestLogout ")
                    val result = dataRepository.requestLogout(
                        userInfo.SPPassPort, refreshToken
                    )
                    if (null != result) {
                        return@withContext result
                    }
                }
            }
            // The local cleanup runs in this order: verification flags are reset, user data is
            // deleted, and then the logged-out flag is set.
            dataRepository.updateVerificationResult(isVerification = false, isProcessing = false)
            dataRepository.deleteUserDataAfterLogout()
            dataRepository.updateLogoutStatus(true)
            return@withContext null
        }
    }

    /**
     * アカウントのOneID画面から本アプリに戻って来る
     * @param uri
     */
    private suspend fun returnFromAuth(uri: Uri) {
        withContext(Dispatchers.IO) {
            Logger.log("returnFromAuth")
            // Loading is turned on here. Every branch below turns it off again, including the
            // branch where fetchUserSub has already posted its own error.
            loading.postValue(true)
            if (isAuthResponseValid(uri)) {
                Logger.log("認可応答が有効である場合")
                var code = uri.getQueryParameter("code")
                // If the code parameter is absent, an empty string is sent to the token API.
                if (code == null) {
                    code = ""
                }
                // DigitalKey 側のスキーム
                val redirectUri = dataRepository.getDeviceName()
                // 認可リクエストで生成したcodeVerifier
                val codeVerifier = dataRepository.getCodeVerifier()
                // アクセストークン取得APIを呼び出す
                val accessTokenResult = callApiAccessToken(
                    code,
                    redirectUri,
                    codeVerifier
                )
                Logger.log("callApiAccessToken $accessTokenResult")
                val (accessTokenResponse, messageId) = accessTokenResult
                // With no token body, the pair holds the error's MessageId, and that message is
                // shown to the user.
                if (null == accessTokenResponse) {
                    //アクセストークンが取得できていない
                    Logger.log("アクセストークンが取得できていない")
                    errorMessage.postValue(Pair("MU2301_AUTH_ERROR", messageId!!))
                    loading.postValue(false)
                } else {
                    Logger.log("アクセストークンが取得できている場合")
                    val nowSub = fetchUserSub(accessTokenResponse.accessToken)
                    Logger.log("getUserInfoSub ----> $nowSub")
                    // judge is null only when the sub could not be fetched, so that case needs no
                    // further handling beyond clearing loading.
                    val judge: Boolean? = nowSub?.let { isMatchLastLoginUser(it) }
                    Logger.log("judge $judge")
                    if (judge == true) {
                        Logger.log("judge $judge 同一ユーザである場合")
                        // Saving tokens before the verification flags means the stored auth info
                        // is already current when the user is marked verified and logged in.
                        updateAuthInfo(
                            accessTokenResponse.accessToken,
                            accessTokenResponse.refreshToken,
                            accessTokenResponse.expiresIn
                        )
                        // 認証結果を更新
                        updateVerificationResult(true, false)
                        // ログアウト状態を更新
                        updateLogoutStatus(false)

                        // While location tracking is active, wakeup is disabled and the flow goes
                        // to the withdrawal navigation. The method returns here, so the auto-login
                        // branch below never runs.
                        if (dataRepository.isLocationTracking()) {
                            Logger.log("外部ブラウザ起動フラグ")
                            dataRepository.setWakeupEnabled(false)
                            navDirections.postValue(
                                NavGraphDirections.withdrawalNav(
                                    true
                                )
                            )
                            loading.postValue(false)
                            return@withContext
                        }
                        Logger.log("オートログインチェック: ${dataRepository.isAutoLoginRunning()}")
                        // During an auto-login, vibration is turned off and the key detail screen
                        // opens. Otherwise the splash screen is shown with isLoad true.
                        if (dataRepository.isAutoLoginRunning()) {
                            dataRepository.setVibrationEnabled(false)
                            navDirections.postValue(NavGraphDirections.digitalKeyDetailPop())
                        } else {
                            postLoginState(true)
                        }

                        loading.postValue(false)

                    } else if (judge == false) {
                        Logger.log("judge $judge 同一ユーザでない")
                        // A different user is signing in while another key is installed. The
                        // previous user is therefore logged out first, and only a successful
                        // logout leads to the mismatch screen.
                        val logoutResult = startLogOut()
                        Logger.log("logoutResult $logoutResult ")
                        if (null == logoutResult) {
                            Logger.log("logoutResult after goToOneIdNotMatch")
                            Logger.log("saveLoginProcessing false")
                            // Both app-state flags are saved before navigation is posted, so the
                            // next screen sees the updated state.
                            dataRepository.saveAppState(false)
                            dataRepository.saveAppState2(true)
                            postLogoutNavigation()
                        } else {
                            Logger.log("logout fail message:$logoutResult")
                            // If logout fails, the logout error is shown and the user stays on
                            // this screen. The previous user's data remains in place.
                            errorMessage.postValue(Pair("MU2301_AUTH_ERROR", logoutResult))
                        }
                        loading.postValue(false)
                    } else { // else if(judge == null)
                        loading.postValue(false)
                    }
                }
            } else {
                Logger.log("認可応答エラー")
                errorMessage.postValue(Pair("MU2301_AUTH_ERROR", MessageId.DK_E40100))
                loading.postValue(false)
            }
        }
    }

    /**
     * Any exception, like a missing session URL, ends in the generic error built from the default
     * error id. On success the URL goes out through uriEvent.
     */
    fun openHelp() = viewModelScope.launch(Dispatchers.IO) {
        try {
            val url = dataRepository.getSessionUrl()
            if (url == null) {
                errorMessage.postValue(Pair("MU2301_ETC_ERROR", dataRepository.getDefaultErrorId()))
            } else {
                uriEvent.postValue(url)
            }
        } catch (t: Throwable) {
            Logger.logError(t)
            errorMessage.postValue(Pair("MU2301_ETC_ERROR", dataRepository.getDefaultErrorId()))
        }
    }

    /**
     * Builds the authorization URI from the repository. When a prompt is given, it is added as a
     * "prompt" query parameter, and the URI is emitted for a browser tab with screen type
     * Screen_1_5.
     */
    fun openAuth(prompt: String?) = viewModelScope.launch(Dispatchers.IO) {
        try {
            var uri = dataRepository.getExternalAppUri()
            if (uri == null) {
                val defaultErrorId = dataRepository.getDefaultErrorId()
                errorMessage.postValue(Pair("MU2301_ETC_ERROR", defaultErrorId))
            } else {
                if (prompt != null) {
                    uri = uri.buildUpon().appendQueryParameter("prompt", prompt).build()
                }
                navigationEvent.postValue(
                    CustomTabEventData(
                        uri,
                        ScreenType.Screen_1_5
                    )
                )
            }
        } catch (ignored: Throwable) {
            val defaultErrorId = dataRepository.getDefaultErrorId()
            errorMessage.postValue(Pair("MU2301_ETC_ERROR", defaultErrorId))
        }
    }

    /**
     * Gives callers outside this class access to the repository instance passed to the
     * constructor.
     */
    val dataRepositoryAccessor: DataRepository
        get() = dataRepository

    /**
     * Sends navigation to the splash screen, passing the flag through. returnFromAuth calls it
     * with true after a login that is not an auto-login.
     */
    fun postLoginState(signined: Boolean) {
        navDirections.postValue(
            NavGraphDirections.splashNavAlready(
                signined
            )
        )
    }

    /**
     * ログアウトナビゲーション
     */
    private fun postLogoutNavigation() {
        // Used only after a successful logout of a previous user, when the signing-in user did not
        // pass isMatchLastLoginUser.
        navDirections.postValue(
            BeforeLoginTopDirections.actionToOneIdNotMatch()
        )
    }

    /**
     * CustomTabsから本アプリに戻る場合呼び出される。
     * @param uri
     */
    fun returnFromCustomTabs(uri: Uri) {
        // runBlocking makes the caller wait until returnFromAuth finishes. The IO work inside
        // still runs on the IO dispatcher.
        runBlocking {
            Logger.log("returnFromCustomTabs $uri")
            val path = uri.lastPathSegment
            // The URI's last path segment chooses the action. "auth" processes the authorization
            // response, while "return" and any other segment do nothing.
            when (path) {
                "auth" -> {
                    returnFromAuth(uri)
                }
                "return" -> {
                    // 何もしない
                }
            }
        }
    }
    /**
     * アプリバージョン設定
     */
    fun appendVersionSuffix(stringAppVersion:String):String {
        // Appends the fixed literal directly, with no separator: an input of "2.0" gives
        // "2.01.1.12.120".
        val strbuf = StringBuilder()
        strbuf.append(stringAppVersion)
        strbuf.append("1.1.12.120")
        return strbuf.toString()
    }


}
